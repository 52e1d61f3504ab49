/*
 * Fragment whose initView supplies no view and whose initData loads nothing.
 */
package com.example.reader.fragment;

import android.view.View;

public class AuthorDetils extends BaseFragment {

    @Override
    public View initView() {
        return null;
    }

    @Override
    public void initData() {

    }
}
