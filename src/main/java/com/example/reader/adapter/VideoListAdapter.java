/*
 * Supplies video list rows to an EasyRecyclerView. The base array adapter holds the VideoListBean
 * entries, and every row view, whatever its view type, is a new VideoListViewHolder.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.VideoListBean;
import com.example.reader.viewholder.VideoListViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 视频列表
 */
public class VideoListAdapter extends RecyclerArrayAdapter<VideoListBean.ListBean> {

    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListViewHolder(parent);
    }
}
