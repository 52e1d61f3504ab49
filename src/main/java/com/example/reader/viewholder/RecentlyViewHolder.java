/*
 * Fills a recently-read book row with the book's name, author, summary and cover image.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.RecentlyBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecentlyViewHolder extends BaseViewHolder<RecentlyBean.ResultBean> {
    private TextView name=$(R.id.my_feedback_item_name_text);
    private final TextView author=$(R.id.my_feedback_item_author_text);
    private final TextView brief=$(R.id.my_feedback_item_brief_text);
    private final ImageView icon=$(R.id.my_feedback_item_img);
    public RecentlyViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_my_feedback_item);
    }

    @Override
    public void setData(RecentlyBean.ResultBean bn) {
        name.setText(bn.getName());
        author.setText(bn.getAuthor());
        brief.setText(bn.getBookContent());
        // The cover URL is Global.imageUrl plus the file path, drawn with the general display
        // options.
        ImageLoader.getInstance().displayImage(Global.imageUrl+bn.getFilePath(),icon, ImageLoaderOptions.options);
    }
}
