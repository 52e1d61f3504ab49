package com.example.reader.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarTextUtil {

    /**
     * Asks for dark status-bar text, so that a white bar stays readable.
     *
     * @return true when it could be applied (API 23 and later)
     */
    public static boolean myStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
