package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.DiscussBean;
import com.example.reader.viewholder.CommentHomeViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 详情页的评论列表，resid 为所评论内容的ID
 */
public class CommentHomeAdapter extends RecyclerArrayAdapter<DiscussBean> {

    private final String resid;

    public CommentHomeAdapter(Context context, String resid) {
        super(context);
        this.resid = resid;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHomeViewHolder(parent, resid);
    }
}
