package com.example.reader.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.reader.R;

/**
 * 活动: one tab for each kind of activity.
 */
public class ReaderActiveFragment extends BaseFragment {
    private static final String[] TITLES = {"抢先读", "问答", "征集", "投票", "其他"};

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_reader_active, null);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewpager = view.findViewById(R.id.viewpager);
        final Fragment[] fragments = {new ActiveRobFragment(), new ActiveQuestionFragment(),
                new ActiveSolicitFragment(), new ActiveVoteFragment(), new ActiveOtherFragment()};
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewpager);
        return view;
    }

    @Override
    public void initData() {
    }
}
