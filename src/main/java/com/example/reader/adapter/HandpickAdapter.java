package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.ActiveBean;
import com.example.reader.viewholder.HandpickViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 活动列表
 */
public class HandpickAdapter extends RecyclerArrayAdapter<ActiveBean.ResultBean> {

    public HandpickAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HandpickViewHolder(parent);
    }
}
