package com.example.reader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：每行由 layoutId 生成，子类在 convert 中绑定一条数据。
 */
public abstract class MyBaseRecycleviewAdapter<T> extends RecyclerView.Adapter<MyBaseViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<T> list;

    public MyBaseRecycleviewAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public abstract void convert(MyBaseViewHolder holder, T item);

    @Override
    public MyBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyBaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {
        convert(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
