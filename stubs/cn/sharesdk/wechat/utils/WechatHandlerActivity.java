// Stand-in for ShareSDK's WechatHandlerActivity, the screen WeChat opens with a message, which is not
// rebuilt: no WeChat app is here, so the message comes in the starting intent's extras. EXTRA_TYPE
// TYPE_GET asks the app for content (onGetMessageFromWXReq), TYPE_SHOW hands it content to show
// (onShowMessageFromWXReq); EXTRA_EXT_INFO, when given, makes the media an app-extend object with that
// extInfo. The screen closes once the message is handled.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";
    public static final int TYPE_GET = 3;
    public static final int TYPE_SHOW = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        if (getIntent().hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
            msg.mediaObject = object;
        }
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (type == TYPE_GET) {
            onGetMessageFromWXReq(msg);
        } else if (type == TYPE_SHOW) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
