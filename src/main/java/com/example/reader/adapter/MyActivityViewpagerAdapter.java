package com.example.reader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 我参与的活动的三页：全部、进行中、已结束
 */
public class MyActivityViewpagerAdapter extends BrowseViewpagerAdapter {

    public MyActivityViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list, "全部", "进行中", "已结束");
    }
}
