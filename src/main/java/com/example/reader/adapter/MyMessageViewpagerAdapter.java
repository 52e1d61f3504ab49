package com.example.reader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 我的消息的三页：全部、系统消息、我的消息
 */
public class MyMessageViewpagerAdapter extends BrowseViewpagerAdapter {

    public MyMessageViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list, "全部", "系统消息", "我的消息");
    }
}
