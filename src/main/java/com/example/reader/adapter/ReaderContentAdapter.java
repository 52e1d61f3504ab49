/*
 * Supplies category book-list rows to an EasyRecyclerView. The items live in the base array
 * adapter, and each row view is a ReaderContentViewHolder built with the category type fixed at
 * construction.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.ReadListBean;
import com.example.reader.viewholder.ReaderContentViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 分类书单，type 为所属分类（0 亲子、1 少儿、2 青少）
 */
public class ReaderContentAdapter extends RecyclerArrayAdapter<ReadListBean.ResultBean> {

    /**
     * Every holder this adapter creates gets this same value.
     */
    private final int type;

    public ReaderContentAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReaderContentViewHolder(parent, type);
    }
}
