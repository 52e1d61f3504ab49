/*
 * Reuses HomeTopAdapter for the video page's banner and overrides only pageIntent. The intent for
 * a page carries that banner's picture address under the "webUrl" key.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.content.Intent;

import com.example.reader.activity.VideoTopActivity;
import com.example.reader.bean.VideoHomeBean;

import java.util.List;

/**
 * 视频页轮播图：urls 为图片地址，点击一页用 VideoTopActivity 显示该图（它自己加 Global.videoUrl）。
 */
public class VideoTopAdapter extends HomeTopAdapter {

    private final List<VideoHomeBean.ResultBean.BannerBean> banner;

    public VideoTopAdapter(List<String> urls, Context context, List<VideoHomeBean.ResultBean.BannerBean> banner) {
        super(urls, context, null);
        this.banner = banner;
    }

    @Override
    protected Intent pageIntent(int position) {
        Intent intent = new Intent(context, VideoTopActivity.class);
        // Indexes banner by page position, so banner must line up with urls and be at least as
        // long as them, or get throws.
        intent.putExtra("webUrl", banner.get(position).getPicurl());
        return intent;
    }
}
