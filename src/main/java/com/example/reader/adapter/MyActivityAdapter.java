package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.MyActionBean;
import com.example.reader.viewholder.MyActivityViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 我的活动列表
 */
public class MyActivityAdapter extends RecyclerArrayAdapter<MyActionBean.ResultBean> {

    public MyActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyActivityViewHolder(parent);
    }
}
