/*
 * Fills one row of a first-read list with the item's name, introduction, author label and cover
 * image. The image path is appended to the shared base URL.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.FristReadBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FirstReadViewHolder extends BaseViewHolder<FristReadBean.ResultBean> {
    private TextView name = (TextView) $(R.id.my_feedback_item_name_text);
    private final TextView brief = (TextView) $(R.id.my_feedback_item_brief_text);
    private TextView author = (TextView) $(R.id.tv_author);
    private final ImageView icon = (ImageView) $(R.id.my_feedback_item_img);
    public FirstReadViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_collect_item);
    }

    @Override
    public void setData(FristReadBean.ResultBean bean) {
        name.setText(bean.getName());
        // Every newline is removed so the introduction shows as one run of text; for example,
        // "a\nb" becomes "ab".
        String s = bean.getIntroduction().replaceAll("\n", "");
        brief.setText(s);
        // The user name gets the fixed label prefix, so a user name "X" is shown as "作者：X".
        author.setText("作者："+bean.getUserName());
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bean.getCoverPic(), icon, ImageLoaderOptions.options);
    }
}
