/*
 * Shows the user's activities in three tabs. onCreate binds the title bar, looks up the tab strip
 * and the pager, and builds the fragment list in tab order. initData then gives that list to a
 * pager adapter and links the tab strip to the pager. The lifecycle overrides only call their
 * superclass.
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
import com.example.reader.adapter.MyActivityViewpagerAdapter;
import com.example.reader.fragment.AllActionFragment;
import com.example.reader.fragment.EndActionFragment;
import com.example.reader.fragment.JustActionFragment;

import java.util.ArrayList;

public class MyActionActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewpager2;

    /**
     * Pages in display order. Index 0, the first fragment added, is the page selected in initData.
     */
    private ArrayList<Fragment> list ;
    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_action);
        ButterKnife.bind(this);
        titlebarTitleTxtv.setText("我参与的活动");
        // These two views are looked up by hand rather than bound, so they are only valid after
        // setContentView.
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager2 = (ViewPager) findViewById(R.id.viewpager2);

        list = new ArrayList<>();
        list.add(new AllActionFragment());
        list.add(new JustActionFragment());
        list.add(new EndActionFragment());

        // initData reads tabLayout, viewpager2 and list, so it must run after all three are set.
        initData();

    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    private void initData() {
        // Fixed mode lays out all tabs across the strip at once instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        MyActivityViewpagerAdapter adapter = new MyActivityViewpagerAdapter(getSupportFragmentManager(),list);

        viewpager2.setAdapter(adapter);

        viewpager2.setCurrentItem(0);

        // Runs last because the tab strip takes its tabs from the pager's adapter, which is
        // attached above.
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
