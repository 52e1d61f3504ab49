/*
 * Shows a splash screen for about three seconds, then opens MainActivity and finishes, while
 * tapping tv_jump opens it at once. Before that it makes sure the "userID" preference holds a
 * value, writing the placeholder ID when none is stored. A Handler posts the delayed jump, a
 * background thread counts down the skip label, and onStop drops the pending jump.
 */
package com.example.reader.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.utils.PrefUtils;

public class FlashActivity extends BaseActivity {

    private TextView tv_jump;
    private String userID;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        tv_jump = (TextView) findViewById(R.id.tv_jump);
        //判断本地存储是否是空的，不是空的就直接跳过
        userID = PrefUtils.getString(this, "userID", "00000000-0000-0000-0000-000000000000");
        // getString returns the placeholder when the key is absent, so this branch also covers a
        // first launch and leaves the key written afterwards.
        if ("00000000-0000-0000-0000-000000000000".equals(userID)) {
            PrefUtils.setString(this, "userID", "00000000-0000-0000-0000-000000000000");
        }

        handler = new Handler();
        // The 3000 ms delay matches the countdown in startTimer, which reaches 0 after three
        // one-second sleeps.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FlashActivity.this, MainActivity.class));
                finish();
            }
        }, 3000);
        startTimer();
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() here leads to onStop, which removes the delayed runnable so
                // MainActivity is not opened a second time.
                startActivity(new Intent(FlashActivity.this, MainActivity.class));
                finish();

            }
        });
    }

    private void startTimer() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Each pass sleeps first and then shows the current value, so the label reads 2S
                // at about 1 s, 1S at 2 s and 0S at 3 s before the loop exits.
                int time = 2;
                while (time >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                  // The inner Runnable needs a final copy because time keeps changing, and setText
                  // goes through runOnUiThread because views can't be touched from this worker
                  // thread.
                  final  int finalTime = time;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_jump.setText("跳 过(" + finalTime + "S)");
                        }
                    });
                    time--;
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //当退出此页面，移除所有的消息和回调。
        handler.removeCallbacksAndMessages(null);
    }
}
