/*
 * Fills a points-history row with the level name, the action that earned the points, its date and
 * the score.
 */
package com.example.reader.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.bean.LevelBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class LevelViewHolder extends BaseViewHolder<LevelBean.ResultBean> {
    private TextView name=$(R.id.my_integral_levle_item_name_text);
    private final TextView tv_action =$(R.id.tv_action);
    private final TextView tv_time =$(R.id.my_integral_levle_item_date_text);
    private final TextView tv_score =$(R.id.my_integral_levle_item_points_text);
    public LevelViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_my_integral_levle_item);
    }

    @Override
    public void setData(LevelBean.ResultBean bn) {
        name.setText(bn.getName());
        tv_action.setText(bn.getScoreName());
        tv_time.setText(bn.getCreateDate());
        // The score gets a leading plus and a space, so a score of 5 reads "+ 5".
        tv_score.setText("+ "+bn.getScore());

    }
}
