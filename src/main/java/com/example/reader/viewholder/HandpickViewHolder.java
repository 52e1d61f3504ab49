/*
 * Shows one activity row: rounded cover, area, a date range, participant count and title. Status 1
 * or 2 is shown as running, with a participant text, a visible action image and a light-blue date
 * background. Any other status is shown as ended, with a summary text, a hidden action image and a
 * grey date background.
 */
package com.example.reader.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.ActiveBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *  活动
 */
public class HandpickViewHolder extends BaseViewHolder<ActiveBean.ResultBean> {
    private TextView title;

    private final ImageView iv_icon;

    private final TextView tv_area;

    private final TextView time;

    private final TextView tv_people;

    private final ImageView iv_action;

    public HandpickViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_active_item);

        title = (TextView) $(R.id.tv_title);

        iv_icon = (ImageView) $(R.id.iv_icon);

        tv_area = (TextView) $(R.id.tv_area);

        time = (TextView) $(R.id.tv_time);

        tv_people = (TextView) $(R.id.tv_people);

        iv_action = (ImageView) $(R.id.iv_action);

    }

    @Override
    public void setData(ActiveBean.ResultBean bean) {
        // round_options is used here instead of the plain options, giving the cover its rounded
        // look.
        ImageLoader.getInstance().displayImage(Global.BaseUrl + bean.getCoverPic(), iv_icon, ImageLoaderOptions.round_options);

        tv_area.setText(bean.getArea());

        // Start and end dates are joined by "至", so "A" and "B" display as "A至B".
        time.setText(bean.getAStartDate() + "至" + bean.getAEndDate());

        // Both branches set the text, the image visibility and the background, so a recycled
        // holder never keeps the previous row's state.
        if (bean.getActivityStatus() == 1 || bean.getActivityStatus() == 2) {
            tv_people.setText("参与活动" + bean.getJoinInPreson() + "人");

            iv_action.setVisibility(View.VISIBLE);

            time.setBackgroundColor(Color.parseColor("#C8EDF5"));
        } else {
            tv_people.setText("活动结束，参与活动总共" + bean.getJoinInPreson() + "人");

            // GONE also frees the image's layout space, unlike INVISIBLE.
            iv_action.setVisibility(View.GONE);

            time.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }

        title.setText(bean.getName());
    }
}
