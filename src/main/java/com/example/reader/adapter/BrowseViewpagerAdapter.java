package com.example.reader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 最近浏览的三页：图书、导读、活动
 */
public class BrowseViewpagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"图书", "导读", "活动"};

    private final ArrayList<Fragment> list;

    public BrowseViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
