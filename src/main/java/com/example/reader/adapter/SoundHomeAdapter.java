/*
 * Turns the audiobook home list into grid cells, mirroring NewBookAdapter. Counts and items come
 * straight from the list by position. getView delegates to NewBookAdapter.cell, differing only in
 * taking the cover path from getCover and the base from Global.localUrl.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.reader.bean.SoundHomeBean;
import com.example.reader.common.Global;

import java.util.List;

/**
 * 有声书首页的网格：书名、作者和封面（Global.localUrl）。
 */
public class SoundHomeAdapter extends BaseAdapter {

    private final Context context;
    private final List<SoundHomeBean.ListBean> list;

    public SoundHomeAdapter(Context context, List<SoundHomeBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SoundHomeBean.ListBean bean = list.get(position);
        return NewBookAdapter.cell(context, convertView, parent, bean.getName(), bean.getAuthor(), Global.localUrl + bean.getCover());
    }
}
