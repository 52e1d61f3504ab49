package com.example.reader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.reader.fragment.AllActivityFragment;
import com.example.reader.fragment.OverActivityFragment;
import com.example.reader.fragment.StationMessageFragment;
import com.example.reader.fragment.UnderwayActivityFragment;

/**
 * 我的消息（TabPageIndicator 版）的四页，页面由本适配器自己创建。
 */
public class MessageInnerTabAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"全部", "进行中", "已完结", "站内消息"};

    public MessageInnerTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new UnderwayActivityFragment();
            case 2:
                return new OverActivityFragment();
            case 3:
                return new StationMessageFragment();
            default:
                return new AllActivityFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
