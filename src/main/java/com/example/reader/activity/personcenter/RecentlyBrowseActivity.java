/*
 * Shows a recently-browsed screen with three tabs, backed by BookBrowseFragment,
 * GuideBrowseFragment and ActiveBrowseFragment in a ViewPager linked to a TabLayout. onCreate
 * inflates the layout, binds the title bar with ButterKnife, sets the title and builds the
 * fragment list in tab order. It then calls initData to connect adapter, pager and tabs; the back
 * button just finishes the activity.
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
import com.example.reader.adapter.BrowseViewpagerAdapter;
import com.example.reader.fragment.ActiveBrowseFragment;
import com.example.reader.fragment.BookBrowseFragment;
import com.example.reader.fragment.GuideBrowseFragment;

import java.util.ArrayList;

public class RecentlyBrowseActivity extends BaseActivity {
    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    private ViewPager viewpager2;
    private ArrayList<Fragment> list;
    private int page = 0;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_browse);
        // Must follow setContentView, because binding looks up the title-bar views in the inflated
        // layout.
        ButterKnife.bind(this);
        titlebarTitleTxtv.setText("最近浏览");
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager2 = (ViewPager) findViewById(R.id.viewpager2);
        // The list order is the page and tab order; it has to be filled before initData hands it
        // to the adapter.
        list = new ArrayList<>();
        list.add(new BookBrowseFragment());
        list.add(new GuideBrowseFragment());
        list.add(new ActiveBrowseFragment());
        initData();
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    private void initData() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        BrowseViewpagerAdapter adapter = new BrowseViewpagerAdapter(getSupportFragmentManager(), list);
        viewpager2.setAdapter(adapter);
        viewpager2.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is selected, so
        // switching tabs does not recreate them.
        viewpager2.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewpager2);
    }
}
