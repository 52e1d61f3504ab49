/*
 * Supplies audiobook list rows to an EasyRecyclerView. The base array adapter holds the
 * SoundListBean entries, and every row view, whatever its view type, is a new SoundListViewHolder.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.SoundListBean;
import com.example.reader.viewholder.SoundListViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 有声书列表
 */
public class SoundListAdapter extends RecyclerArrayAdapter<SoundListBean.ListBean> {

    public SoundListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundListViewHolder(parent);
    }
}
