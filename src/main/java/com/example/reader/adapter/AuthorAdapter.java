package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.AuthorDetailsBean;
import com.example.reader.viewholder.AuthorViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 作者详情页的导读列表
 */
public class AuthorAdapter extends RecyclerArrayAdapter<AuthorDetailsBean.ResultBean.ReadguideBean> {

    public AuthorAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuthorViewHolder(parent);
    }
}
