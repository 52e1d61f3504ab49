/*
 * Shows the points-rules page: onCreate inflates the layout, binds the title view with ButterKnife
 * and sets its text, and the title-bar back button finishes the activity.
 */
package com.example.reader.activity.personcenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;

public class RuleActivity extends BaseActivity {

    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // Must come after setContentView so the title view exists when it is looked up.
        ButterKnife.bind(this);
        titlebarTitleTxtv.setText("积分规则");

    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }
}
