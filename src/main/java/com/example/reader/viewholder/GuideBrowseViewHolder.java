/*
 * Shows one browse-guide row: name, author, book content rendered from HTML, and a cover image
 * loaded from Global.BaseUrl plus the bean's relative file path.
 */
package com.example.reader.viewholder;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.GuideBrowseBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *  浏览引导页
 */
public class GuideBrowseViewHolder extends BaseViewHolder<GuideBrowseBean.ResultBean> {

    private TextView title;

    private TextView tv_author;

    private ImageView image;

    private TextView brief;

    public GuideBrowseViewHolder(ViewGroup parent) {
        super(parent, R.layout.browse_guide_item);

        title = (TextView) $(R.id.tv_title);

        tv_author = (TextView) $(R.id.tv_author);

        image = (ImageView) $(R.id.iv_head);

        brief = (TextView) $(R.id.tv_content);

    }

    @Override
    public void setData(GuideBrowseBean.ResultBean bean) {
        title.setText(bean.getName());

        tv_author.setText(bean.getAuthor());

        // Html.fromHtml turns the content's markup into styled text, so tags are not shown as raw
        // characters.
        brief.setText(Html.fromHtml(bean.getBookContent()));

        // The file path is relative, so the base URL is prefixed before ImageLoader fetches it
        // into the shared display options.
        ImageLoader.getInstance().displayImage(Global.BaseUrl + bean.getFilePath(), image, ImageLoaderOptions.options);

    }
}
