package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.AuthorGuideBean;
import com.example.reader.viewholder.AuthorGuideViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 作者的导读列表
 */
public class AuthorGuideAdapter extends RecyclerArrayAdapter<AuthorGuideBean.ResultBean> {

    public AuthorGuideAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuthorGuideViewHolder(parent);
    }
}
