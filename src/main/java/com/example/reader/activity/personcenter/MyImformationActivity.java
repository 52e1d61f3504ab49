/*
 * Shows a message screen with three fragment pages under a tab strip. onCreate binds the title bar
 * through ButterKnife and looks up the TabLayout and ViewPager directly. It then fills the
 * fragment list and calls initData, which hands the list to a MyMessageViewpagerAdapter and links
 * the tabs to the pager. The back button finishes the activity.
 */
package com.example.reader.activity.personcenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.adapter.MyMessageViewpagerAdapter;
import com.example.reader.fragment.AllMessageFragment;
import com.example.reader.fragment.MyMessageFragment;
import com.example.reader.fragment.SystemMessageFragment;

import java.util.ArrayList;

public class MyImformationActivity extends BaseActivity {

    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    private TabLayout tabLayout;
    private ViewPager viewpager2;
    private ArrayList<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_imformation);
        ButterKnife.bind(this);
        titlebarTitleTxtv.setText("我的消息");
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager2 = (ViewPager) findViewById(R.id.viewpager2);
        // List order is page order: index 0 is AllMessageFragment, 1 is SystemMessageFragment and
        // 2 is MyMessageFragment. initData must run after the list is filled so the adapter
        // receives all three pages.
        list = new ArrayList<>();
        // 添加Fragment
        list.add(new AllMessageFragment());
        list.add(new SystemMessageFragment());
        list.add(new MyMessageFragment());
        initData();
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    private void initData() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        MyMessageViewpagerAdapter adapter = new MyMessageViewpagerAdapter(getSupportFragmentManager(), list);
        viewpager2.setAdapter(adapter);
        viewpager2.setCurrentItem(0);

        // The tabs are linked after the adapter is set, so they are built from the adapter's
        // pages. With MODE_FIXED set above, the three tabs share the strip width instead of
        // scrolling.
        tabLayout.setupWithViewPager(viewpager2);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
