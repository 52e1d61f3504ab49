/*
 * Turns a list of new-book entries into grid cells for an AdapterView. getCount and getItem read
 * the list by position. getView takes the entry at a position and passes its name, author and a
 * cover URL to the static cell builder. SoundHomeAdapter calls the same builder, so both grids
 * share one layout and one way of loading images.
 */
package com.example.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.NewBookBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新书网格：书名、作者和封面（Global.imageUrl）。
 */
public class NewBookAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so edits to the caller's list appear once the view is
     * refreshed.
     */
    private final List<NewBookBean.ResultBean.BooklistBean> list;

    public NewBookAdapter(Context context, List<NewBookBean.ResultBean.BooklistBean> list) {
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
        NewBookBean.ResultBean.BooklistBean bean = list.get(position);
        return cell(context, convertView, parent, bean.getName(), bean.getAuthor(), Global.imageUrl + bean.getFilePath());
    }

    /** A grid cell (R.layout.grid_item) showing a book's name, author and cover. */
    static View cell(Context context, View convertView, ViewGroup parent, String name, String author, String cover) {
        // A recycled cell is refilled in place. A new one is inflated with attachToRoot false
        // because the AdapterView adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_author)).setText(author);
        ImageLoader.getInstance().displayImage(cover, (ImageView) convertView.findViewById(R.id.iv_cover), ImageLoaderOptions.options);
        return convertView;
    }
}
