/*
 * Supplies recently-viewed book rows to an EasyRecyclerView. The base array adapter holds the
 * RecentlyBean results, and every row view, whatever its view type, is a new RecentlyViewHolder.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.RecentlyBean;
import com.example.reader.viewholder.RecentlyViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 最近浏览的图书列表
 */
public class RecentlyAdapter extends RecyclerArrayAdapter<RecentlyBean.ResultBean> {

    public RecentlyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentlyViewHolder(parent);
    }
}
