package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.FristReadBean;
import com.example.reader.viewholder.FirstReadViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 我的抢先读列表
 */
public class FirstReadAdapter extends RecyclerArrayAdapter<FristReadBean.ResultBean> {

    public FirstReadAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FirstReadViewHolder(parent);
    }
}
