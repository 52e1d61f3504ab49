/*
 * Shows one reading-guide row with title, author, HTML introduction, creation date and cover
 * image, and makes the author name clickable. A click with an empty author id shows a toast. Any
 * other id opens AuthorDetailsActivity with the id as the "authorid" extra.
 */
package com.example.reader.viewholder;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.activity.AuthorDetailsActivity;
import com.example.reader.bean.ReadGuideBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *  导读列表
 */
public class GuideViewHolder extends BaseViewHolder<ReadGuideBean.ResultBean.ReadguideBean> {

    private TextView title;

    private TextView tv_author;

    private ImageView image;

    private TextView brief;

    private TextView time;


    public GuideViewHolder(ViewGroup parent) {
        super(parent, R.layout.fragment_video_item2);

        title = (TextView) $(R.id.tv_title);

        tv_author = (TextView) $(R.id.tv_author);

        image = (ImageView) $(R.id.iv_head);

        brief = (TextView) $(R.id.tv_content);

        time = (TextView) $(R.id.tv_time);

    }

    @Override
    public void setData(final ReadGuideBean.ResultBean.ReadguideBean bean) {
        title.setText(bean.getTitle());

        tv_author.setText(bean.getReadGuideAuthor());

        // The introduction is parsed as HTML, so its tags become formatting instead of visible
        // text.
        brief.setText(Html.fromHtml(bean.getIntroduction()));

        time.setText(bean.getCreatDate());

        ImageLoader.getInstance().displayImage(Global.BaseUrl + bean.getConverPic(), image, ImageLoaderOptions.options);

        // The listener is replaced on each bind and captures this bind's bean, so a recycled
        // holder opens the author of the row it currently shows.
        tv_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact empty string takes the toast branch; "".equals(null) is false, so
                // a null id goes to the else branch and is put into the intent as is.
                if("".equals(bean.getAuthorid())){
                    Toast.makeText(getContext(),"无此作者信息",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);

                    intent.putExtra("authorid", bean.getAuthorid());

                    // The activity is started from the holder's context, with no result expected.
                    getContext().startActivity(intent);
                }


            }
        });
    }
}
