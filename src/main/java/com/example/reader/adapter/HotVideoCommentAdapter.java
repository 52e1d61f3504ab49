package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.VideoHotCommentBean;
import com.example.reader.viewholder.HotVideoCommentViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 视频的热门评论列表，resid 为视频的ID
 */
public class HotVideoCommentAdapter extends RecyclerArrayAdapter<VideoHotCommentBean.ResultBean> {

    private final String resid;

    public HotVideoCommentAdapter(Context context, String resid) {
        super(context);
        this.resid = resid;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotVideoCommentViewHolder(parent, resid);
    }
}
