/*
 * Binds an audio item into a sound-list row: title, author, description, score, duration, a star
 * rating and a cover image. The star bar is turned non-clickable after every bind.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.SoundListBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.view.RatingBar;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SoundListViewHolder extends BaseViewHolder<SoundListBean.ListBean> {
    private TextView tv_title =$(R.id.tv_title);
    private final ImageView iv_icon =$(R.id.iv_icon);
    private final TextView tv_author =$(R.id.tv_author);
    private final TextView tv_press =$(R.id.tv_press);
    private final ImageView iv_sound =$(R.id.iv_sound);
    private final RatingBar ratingBar = $(R.id.rb);
    private final TextView tv_level = $(R.id.tv_level);
    private final TextView tv_time = $(R.id.tv_time);
    public SoundListViewHolder(ViewGroup parent) {
        super(parent, R.layout.sound_list_item);
    }

    @Override
    public void setData(SoundListBean.ListBean bn) {
        tv_title.setText(bn.getName());
        tv_author.setText("作者："+bn.getAuthor());
        tv_press.setText("简介："+bn.getDesc());
        // The score appears as text with the "分" suffix and, on the next lines, as stars.
        tv_level.setText(bn.getScore()+"分");
        // The duration string is shown exactly as received, with no formatting.
        tv_time.setText(bn.getTimeLenth());
        // Parsed as a float, so a fractional score such as "4.5" shows four and a half stars.
        ratingBar.setStar(Float.parseFloat(bn.getScore()));
        ratingBar.setClickable(false);
        // The cover is loaded from Global.localUrl plus the cover path, not from imageUrl as in
        // the book rows.
        ImageLoader.getInstance().displayImage(Global.localUrl+bn.getCover(), iv_icon, ImageLoaderOptions.options);
    }
}
