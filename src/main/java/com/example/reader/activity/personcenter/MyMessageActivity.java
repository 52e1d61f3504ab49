/*
 * Shows a titled message screen whose pages come from a MessageInnerTabAdapter in a ViewPager. A
 * TabPageIndicator tab strip and an UnderlinePageIndicatorEx are both driven by that pager. The
 * back button finishes the activity. requestData builds a GET request for the message action and
 * the current page.
 */
package com.example.reader.activity.personcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.adapter.MessageInnerTabAdapter;
import com.example.reader.bean.SearchResultBean;
import com.example.reader.common.Global;
import com.example.reader.fragment.AllActivityFragment;
import com.example.reader.view.UnderlinePageIndicatorEx;
import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyMessageActivity extends BaseActivity {


    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    @BindView(R.id.activity_my_message_indicator)
    TabPageIndicator activityMyMessageIndicator;
    @BindView(R.id.underline_indicator)
    UnderlinePageIndicatorEx underlineIndicator;
    @BindView(R.id.activity_my_message_viewpager)
    ViewPager activityMyMessageViewpager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        titlebarTitleTxtv.setText("我的消息");
        fragmentPagerAdapter = new MessageInnerTabAdapter(getSupportFragmentManager());
        // Marks a new AllActivityFragment as the adapter's primary item for position 0 before the
        // adapter is attached to the pager.
        fragmentPagerAdapter.setPrimaryItem(activityMyMessageViewpager, 0, new AllActivityFragment());
        activityMyMessageViewpager.setAdapter(fragmentPagerAdapter);
        // Both indicators take the same pager, so the tab strip and the underline follow one page
        // position. setFades(false) keeps the underline drawn instead of fading it out.
        activityMyMessageIndicator.setViewPager(activityMyMessageViewpager);
        activityMyMessageIndicator.setVisibility(View.VISIBLE);
        underlineIndicator.setViewPager(activityMyMessageViewpager);
        underlineIndicator.setFades(false);
        // Page-change events the tab indicator receives are passed on to the underline indicator
        // through this listener.
        activityMyMessageIndicator.setOnPageChangeListener(underlineIndicator);
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    /**
     * Sends page as a decimal string and, unlike the other list screens here, sends no userid
     * parameter.
     */
    private void requestData() {
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", "message")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    private SearchResultBean searchResultBean;

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();

                    }
                });

    }
}
