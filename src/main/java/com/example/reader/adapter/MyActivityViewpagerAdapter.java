package com.example.reader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 我参与的活动的三页：全部、进行中、已结束
 */
public class MyActivityViewpagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"全部", "进行中", "已结束"};

    private final ArrayList<Fragment> list;

    public MyActivityViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
