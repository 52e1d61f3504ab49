package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.informationListBean;
import com.example.reader.viewholder.Imformation2ViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 资讯列表
 */
public class ImformationAdapter extends RecyclerArrayAdapter<informationListBean.ResultBean> {

    public ImformationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Imformation2ViewHolder(parent);
    }
}
