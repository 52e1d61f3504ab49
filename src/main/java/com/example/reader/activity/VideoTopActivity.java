/*
 * Shows one image: the relative path from the "webUrl" extra is prefixed with Global.videoUrl and
 * loaded into the layout's ImageView by Universal Image Loader.
 */
package com.example.reader.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.example.reader.R;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoTopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_top);
        ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
        // If the extra is missing it is null, and the concatenation turns it into the text "null".
        String weburl = getIntent().getStringExtra("webUrl");
        ImageLoader.getInstance().displayImage(Global.videoUrl + weburl, iv_photo, ImageLoaderOptions.options);
    }
}
