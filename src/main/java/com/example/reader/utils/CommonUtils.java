package com.example.reader.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.reader.view.MyDialog;

public class CommonUtils {
    private static final String NO_USER = "00000000-0000-0000-0000-000000000000";

    /**
     * True when the user is not logged in (no user ID, or the all-zero one that logout writes); the
     * login dialog is then shown. Callers go ahead only on false.
     */
    public static boolean needsLogin(Context context) {
        String userID = PrefUtils.getString(context, "userID", "");
        if ("".equals(userID) || NO_USER.equals(userID)) {
            MyDialog.isLoginDialog(context);
            return true;
        }
        return false;
    }

    /**
     * A red underline, 2dp high and as wide as the text of the given TextView, for a FrameLayout.
     */
    public static View createRedLine(Context context, TextView textView) {
        // Not laid out yet: a 0 spec gives the unconstrained width.
        textView.measure(0, 0);
        View line = new View(context);
        line.setLayoutParams(new FrameLayout.LayoutParams(textView.getMeasuredWidth(), DensityUtils.dip2px(context, 2)));
        line.setBackgroundColor(Color.parseColor("#F76360"));
        return line;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
