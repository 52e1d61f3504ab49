/*
 * Binds one reading-guide entry into a list row, showing its title, author name, HTML-rendered
 * introduction, date and cover image. Tapping the author name opens that author's details screen.
 * The views are looked up once per holder and reused on every bind.
 */
package com.example.reader.viewholder;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.AuthorDetailsActivity;
import com.example.reader.bean.AuthorGuideBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AuthorGuideViewHolder extends BaseViewHolder<AuthorGuideBean.ResultBean> {
    /**
     * These initializers run after the super constructor has received the layout id, so the row's
     * views can already be looked up here.
     */
    private TextView title = (TextView) $(R.id.tv_title);
    private TextView tv_author = (TextView) $(R.id.tv_author);
    private ImageView image = (ImageView) $(R.id.iv_head);
    private TextView brief = (TextView) $(R.id.tv_content);
    private TextView time = (TextView) $(R.id.tv_time);

    public AuthorGuideViewHolder(ViewGroup parent) {
        super(parent, R.layout.fragment_video_item2);
    }

    @Override
    public void setData(final AuthorGuideBean.ResultBean bean) {
        title.setText(bean.getTitle());
        tv_author.setText(bean.getReadGuideAuthor());
        // The introduction is parsed as HTML, so markup in it shows as styled text instead of raw
        // tags.
        brief.setText(Html.fromHtml(bean.getIntroduction()));
        time.setText(bean.getCreatDate());
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bean.getConverPic(), image, ImageLoaderOptions.options);
        //点击作者名字，跳至作者详情页
        tv_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is set on every bind and captures that bind's bean, so a reused
                // row opens the author it currently shows.
                Intent intent=new Intent(getContext(),AuthorDetailsActivity.class);
                intent.putExtra("authorid",bean.getAuthorid());
                getContext().startActivity(intent);
            }
        });
    }
}
