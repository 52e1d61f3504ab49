package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.DiscussBean;
import com.example.reader.viewholder.CommentViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 评论列表，resid 为所评论内容的ID
 */
public class CommentAdapter extends RecyclerArrayAdapter<DiscussBean> {

    private final String resid;

    public CommentAdapter(Context context, String resid) {
        super(context);
        this.resid = resid;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent, resid);
    }
}
