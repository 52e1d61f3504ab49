/*
 * Shows a static about screen. onCreate inflates the layout, binds the title bar views, then sets
 * the title text, and a tap on the title bar's back button finishes the activity through the click
 * binding.
 */
package com.example.reader.activity.personcenter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView so the views exist. It also has to come before the
        // setText call below, which reads the bound field.
        ButterKnife.bind(this);

        titlebarTitleTxtv.setText("关于天鹅阅读");
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }


}
