package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.CollectBean;
import com.example.reader.viewholder.CollectViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 我的收藏列表；每行可把自己从本适配器中删除
 */
public class CollectAdapter extends RecyclerArrayAdapter<CollectBean.ResultBean> {

    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(parent, this);
    }
}
