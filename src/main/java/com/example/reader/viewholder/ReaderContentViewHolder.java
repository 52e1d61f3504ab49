/*
 * Binds a book into a list row. The row shows its title, author, introduction, score, comment
 * count, a star rating and a cover image. The score string feeds both a text label and the star
 * bar.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.ReadListBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.view.RatingBar;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ReaderContentViewHolder extends BaseViewHolder<ReadListBean.ResultBean> {
    private int type;
    private TextView tv_title =$(R.id.tv_title);
    private final ImageView iv_icon =$(R.id.iv_icon);
    private final TextView tv_author =$(R.id.tv_author);
    private final TextView tv_press =$(R.id.tv_press);
    private final ImageView iv_sound =$(R.id.iv_sound);
    private final RatingBar ratingBar = $(R.id.rb);
    private final TextView tv_level = $(R.id.tv_level);
    private final TextView tv_count = $(R.id.tv_count);
    /**
     * type is stored but not read in setData.
     */
    public ReaderContentViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.activity_head_item);
        this.type=type;
    }

    @Override
    public void setData(ReadListBean.ResultBean bn) {
        tv_title.setText(bn.getName());
        tv_author.setText("作者："+bn.getAuthor());
        tv_press.setText("简介："+bn.getBookContent());
        // The same score string is shown with a suffix and parsed as a float below; for example,
        // "4.5" shows as "4.5分" and gives 4.5 stars.
        tv_level.setText(bn.getReaderScore()+"分");
        // The comment count is shown with the "条" suffix, so 12 reads "12条".
        tv_count.setText(bn.getCmtCount()+"条");
        ratingBar.setStar(Float.parseFloat(bn.getReaderScore()));
        ratingBar.setClickable(false);
        // The cover is loaded from Global.imageUrl plus the file path, not from BaseUrl as in the
        // comment rows.
        ImageLoader.getInstance().displayImage(Global.imageUrl+bn.getFilePath(), iv_icon, ImageLoaderOptions.options);
    }
}
