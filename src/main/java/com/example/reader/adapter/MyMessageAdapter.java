package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.MyMessageBean;
import com.example.reader.viewholder.MyMessageViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 我的消息列表
 */
public class MyMessageAdapter extends RecyclerArrayAdapter<MyMessageBean.ResultBean> {

    public MyMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMessageViewHolder(parent);
    }
}
