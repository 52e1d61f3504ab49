/*
 * Base class for the app's activities: it keeps itself as a context for subclasses and showToast,
 * offers onback to make a view finish the activity, and provides static status-bar tinting, where
 * setColor builds a colored bar view with createStatusView.
 */
package com.example.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.reader.utils.SHToastUtils;
import com.example.reader.utils.StatusBarTextUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * Package-private and set in onCreate, so it is null until super.onCreate runs;
     * AuthorDetailsActivity passes it to needsLogin.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

    }


    public void showToast(String message) {
        SHToastUtils.showShort(context, message);
    }

    public void onback(View vBack) {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * 设置沉浸式统一的样式
     */
    public static void setColor(Activity activity, int color) {
        //处理白色的状态栏看不到状态栏中的文字，第一种是字体变色
        if (color == Color.WHITE) {
            // With white requested, returns unchanged when StatusBarTextUtil.myStatusBar returns
            // true, and otherwise tints black instead.
            if (StatusBarTextUtil.myStatusBar(activity)) {
                return;
            } else {
                color = Color.BLACK;
            }
        }
        // On KitKat and later, the translucent status flag lets content draw under the status bar,
        // and a colored view of status-bar height is added to the decor view. The content root
        // then fits system windows so it is padded clear of that view. Older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取window对象
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBarView = createStatusView(activity, color);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);
            // 获取content view 并配置content view的fitWindow
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Needs setContentView to have run first, since it takes the first child of the
            // content view.
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * 根据状态栏高度 ，创建一个状态栏view来设置颜色
     */
    public static View createStatusView(Activity activity, int color) {
        // 获得状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // Height comes from the platform's "status_bar_height" dimension, looked up by name.
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        // 根据状态栏高度及颜色属性值生成要给view对象
        View statusBarView = new View(activity);
        // Full width and exactly the status-bar height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }
}
