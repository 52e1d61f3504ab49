/*
 * Builds three shared image display option sets from one builder, which differ only in shape:
 * plain, corners rounded by 10, and circular. The fields are static and not final, so a caller
 * that reassigns one changes it for every later load.
 */
package com.example.reader.common;

import com.example.reader.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The display options of every image the screens load: plain covers, rounded covers and round avatars.
 */
public class ImageLoaderOptions {
    public static DisplayImageOptions options = builder().build();

    public static DisplayImageOptions round_options = builder().displayer(new RoundedBitmapDisplayer(10)).build();

    public static DisplayImageOptions round = builder().displayer(new CircleBitmapDisplayer()).build();

    /**
     * Each call returns a fresh builder, so adding a displayer for one set leaves the others
     * plain. Loading, an empty address and a failure all show the same placeholder, and images are
     * cached in memory and on disk.
     */
    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rect_noweb)
                .showImageForEmptyUri(R.drawable.rect_noweb)
                .showImageOnFail(R.drawable.rect_noweb)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
