/*
 * Binds a news item from the home data into a row: title, date, a summary rendered from HTML and a
 * banner image loaded from the base URL.
 */
package com.example.reader.viewholder;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.HomeBean;
import com.example.reader.common.Global;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImformationViewHolder extends BaseViewHolder<HomeBean.ResultBean.NeweventsBean.NewsBean> {
    private TextView brief=$(R.id.brief);
    private ImageView image=$(R.id.image);
    private TextView title=$(R.id.title);
    private TextView time=$(R.id.time);
    public ImformationViewHolder(ViewGroup parent) {
        super(parent, R.layout.fragment_home_item3);
    }

    @Override
    public void setData(HomeBean.ResultBean.NeweventsBean.NewsBean bn) {
        // The content is parsed as HTML, so tags in it render as styled text instead of appearing
        // literally.
        brief.setText(Html.fromHtml(bn.getN_Content()));
        time.setText(bn.getCreateDate());
        title.setText(bn.getTitle());
        // No options object is passed, so the image loader uses its default display options.
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bn.getBannerPic(),image);
    }
}
