package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.LevelBean;
import com.example.reader.viewholder.LevelViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 积分记录列表
 */
public class LevelAdapter extends RecyclerArrayAdapter<LevelBean.ResultBean> {

    public LevelAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(parent);
    }
}
