/*
 * Builds a tabbed pager of five activity fragments and links the tab bar to it.
 */
package com.example.reader.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.reader.R;
import com.example.reader.adapter.BrowseViewpagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 活动: one tab for each kind of activity.
 */
public class ReaderActiveFragment extends BaseFragment {
    /**
     * Passed with the fragment list in the same order, five titles for five fragments, so adding a
     * tab means changing both.
     */
    private static final String[] TITLES = {"抢先读", "问答", "征集", "投票", "其他"};

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_reader_active, null);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewpager = view.findViewById(R.id.viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(new ActiveRobFragment(),
                new ActiveQuestionFragment(), new ActiveSolicitFragment(), new ActiveVoteFragment(),
                new ActiveOtherFragment()));
        // Uses the child fragment manager because the pages live inside this fragment.
        viewpager.setAdapter(new BrowseViewpagerAdapter(getChildFragmentManager(), fragments, TITLES));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Called after the adapter is set, so the tab bar can build its tabs from the pager's
        // pages.
        tabLayout.setupWithViewPager(viewpager);
        return view;
    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    @Override
    public void initData() {
    }
}
