/*
 * Binds one video list entry into a row: the title goes into the text view. The thumbnail is
 * loaded by joining the video base URL with the entry's picture path.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.VideoListBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoListViewHolder extends BaseViewHolder<VideoListBean.ListBean> {

    private TextView tv_title;
    private final ImageView iv_video;

    public VideoListViewHolder(ViewGroup parent) {
        super(parent, R.layout.video_list_item);
        tv_title=$(R.id.tv_title);
        iv_video=$(R.id.iv_video);
    }

    @Override
    public void setData(VideoListBean.ListBean data) {
        tv_title.setText(data.getTitle());
        // The picture path is appended directly to the base URL, so it must be relative to that
        // base.
        ImageLoader.getInstance().displayImage(Global.videoUrl+data.getPic(),iv_video, ImageLoaderOptions.options);
    }
}
