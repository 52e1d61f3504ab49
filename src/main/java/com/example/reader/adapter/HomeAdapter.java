package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.HomeBean;
import com.example.reader.viewholder.ImformationViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 首页的资讯列表
 */
public class HomeAdapter extends RecyclerArrayAdapter<HomeBean.ResultBean.NeweventsBean.NewsBean> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImformationViewHolder(parent);
    }
}
