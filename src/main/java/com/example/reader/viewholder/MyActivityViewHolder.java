/*
 * Binds one activity into a list row. The row shows its name, a time range, an introduction, three
 * counts, a status badge and a cover image. Note that fenNum is given the zan count and cangNum
 * the collection count.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.MyActionBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyActivityViewHolder extends BaseViewHolder<MyActionBean.ResultBean> {
    private final TextView nameText=$(R.id.activity_fragment_layout_activity_name_text);
    private final TextView briefText=$(R.id.activity_fragment_layout_jianjie_text);
    private final TextView canNum=$(R.id.activity_fragment_layout_num_text);
    private final TextView fenNum=$(R.id.activity_fragment_layout_fenxiang_text);
    private final TextView cangNum=$(R.id.activity_fragment_layout_dianzan_text);
    private final ImageView statusImg= $(R.id.activity_fragment_layout_status_img);
    private final ImageView headImg= $(R.id.activity_fragment_layout_book_img);
    private final TextView time= $(R.id.activity_fragment_layout_time_text);

    public MyActivityViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_fragment_layout_item);
    }

    @Override
    public void setData(MyActionBean.ResultBean bn) {
        nameText.setText(bn.getName());
        // The text is the label prefix, then the start value, the separator character, and the end
        // value, with no spaces added between them.
        time.setText("时间:"+bn.getAStartDate()+"至"+bn.getAEndDate());
        briefText.setText(bn.getIntroduction());
        canNum.setText(bn.getJoinInPreson());
        fenNum.setText(bn.getZanCount());
        cangNum.setText(bn.getCollectionCount());
        // Only status "2" picks img41; every other value, including null, picks img42, since
        // "2".equals(null) is false.
        if ("2".equals(bn.getActivityStatus())){
            statusImg.setImageResource(R.drawable.img41);
        }else {
            statusImg.setImageResource(R.drawable.img42);
        }
        // The cover URL is the base URL plus the cover path, drawn with the general display
        // options.
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bn.getCoverPic(),headImg, ImageLoaderOptions.options);
    }
}
