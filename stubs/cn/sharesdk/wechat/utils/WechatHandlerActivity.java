// Stand-in for ShareSDK's WechatHandlerActivity, the screen WeChat opens with a message, which is not
// rebuilt: no WeChat app is here to send one, so nothing calls the two handlers.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
