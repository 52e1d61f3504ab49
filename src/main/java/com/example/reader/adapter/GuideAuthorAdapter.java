package com.example.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.reader.R;

/**
 * 领读人网格：没有数据来源，显示固定数目的占位格子。
 */
public class GuideAuthorAdapter extends BaseAdapter {

    private static final int COUNT = 9;

    private final Context context;

    public GuideAuthorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            ((ImageView) convertView.findViewById(R.id.iv_cover)).setImageResource(R.drawable.rect_noweb);
        }
        return convertView;
    }
}
