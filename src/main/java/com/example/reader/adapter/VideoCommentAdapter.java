/*
 * Supplies comment rows for one video to an EasyRecyclerView. Every VideoCommentViewHolder it
 * creates receives the video id fixed at construction.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.VideoPlayBean;
import com.example.reader.viewholder.VideoCommentViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 视频的评论列表，id 为视频的ID
 */
public class VideoCommentAdapter extends RecyclerArrayAdapter<VideoPlayBean.CommentBean> {

    /**
     * Not changed after construction, so one adapter serves one video.
     */
    private final String id;

    public VideoCommentAdapter(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentViewHolder(parent, id);
    }
}
