package com.example.reader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * MyBaseRecycleviewAdapter 的一行：按 id 取行内的控件。
 */
public class MyBaseViewHolder extends RecyclerView.ViewHolder {

    public MyBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }
}
