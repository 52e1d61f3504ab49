package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.FollowBean;
import com.example.reader.viewholder.FollowViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 我的关注列表；每行可把自己从本适配器中删除
 */
public class FollowAdapter extends RecyclerArrayAdapter<FollowBean.ResultBean> {

    public FollowAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowViewHolder(parent, this);
    }
}
