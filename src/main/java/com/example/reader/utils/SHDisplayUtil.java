package com.example.reader.utils;

import android.content.Context;

public class SHDisplayUtil {

    /** dp to pixels, as DensityUtils.dip2px. */
    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
