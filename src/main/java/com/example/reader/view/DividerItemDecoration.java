package com.example.reader.view;

import android.content.Context;

/**
 * A RecyclerView divider from the theme's android:listDivider; the support library's own class does
 * the work.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /** @param orientation 1 = vertical list, 0 = horizontal */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
