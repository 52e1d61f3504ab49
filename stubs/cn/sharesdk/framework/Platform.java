// Stand-in for a ShareSDK sign-in platform (WeChat, QZone, Weibo), which is not rebuilt: showUser signs
// in at once with an account of its own making and answers the listener's onComplete on a later main
// thread message, never inside the call.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        String id = UUID.randomUUID().toString();
        db = new PlatformDb(id, name + "_" + id.substring(0, 8));
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers with action 8, the user-info action. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authValid = true;
                if (listener != null) {
                    listener.onComplete(Platform.this, 8, new HashMap<String, Object>());
                }
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }
}
