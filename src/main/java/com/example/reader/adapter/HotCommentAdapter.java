package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.HotCommentBean;
import com.example.reader.viewholder.HotCommentViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 热门评论列表，resid 为所评论内容的ID
 */
public class HotCommentAdapter extends RecyclerArrayAdapter<HotCommentBean.ResultBean> {

    private final String resid;

    public HotCommentAdapter(Context context, String resid) {
        super(context);
        this.resid = resid;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotCommentViewHolder(parent, resid);
    }
}
