/*
 * Fills one row of an author's related-reading list with a guide's title, introduction, date and
 * cover image. The image path is appended to the shared base URL.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.AuthorDetailsBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 作者相关阅读Holder
 */
public class AuthorViewHolder extends BaseViewHolder<AuthorDetailsBean.ResultBean.ReadguideBean> {
    private TextView tv_name = (TextView) $(R.id.tv_name);
    private final TextView tv_intro = (TextView) $(R.id.tv_intro);
    private final TextView tv_time = (TextView) $(R.id.tv_time);
    private final ImageView iv_img = (ImageView) $(R.id.iv_img);

    public AuthorViewHolder(ViewGroup parent) {
        super(parent,R.layout.activity_author_item);
    }

    @Override
    public void setData(AuthorDetailsBean.ResultBean.ReadguideBean bean) {
        tv_name.setText(bean.getTitle());
        // The introduction is set as plain text here, unlike the reading-guide rows, so any markup
        // in it shows as written.
        tv_intro.setText(bean.getIntroduction());
        tv_time.setText(bean.getCreateDate());
        // The cover loads asynchronously into iv_img, using the shared display options.
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bean.getConverPic(), iv_img, ImageLoaderOptions.options);
    }
}
