package com.example.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.SoundHomeBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        SoundHomeBean.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_author)).setText(bean.getAuthor());
        ImageLoader.getInstance().displayImage(Global.localUrl + bean.getCover(),
                (ImageView) convertView.findViewById(R.id.iv_cover), ImageLoaderOptions.options);
        return convertView;
    }
}
