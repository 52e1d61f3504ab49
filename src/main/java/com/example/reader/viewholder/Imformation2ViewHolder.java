/*
 * Fills a news-list row from an informationListBean.ResultBean with its title, introduction text
 * and creation date.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.informationListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class Imformation2ViewHolder extends BaseViewHolder<informationListBean.ResultBean> {
    private TextView tv_title =$(R.id.tv_title);
    private final TextView tv_content =$(R.id.tv_content);
    private final TextView tv_time =$(R.id.tv_time);

    public Imformation2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_information_item);
    }

    @Override
    public void setData(informationListBean.ResultBean bn) {
        // Each bind overwrites all three fields, so a reused row keeps no text from its previous
        // item.
        tv_title.setText(bn.getTitle());
        tv_content.setText(bn.getN_Introduction());
        tv_time.setText(bn.getCreateDate());
    }
}
