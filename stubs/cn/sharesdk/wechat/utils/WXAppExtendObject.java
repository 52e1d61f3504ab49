// Stand-in for the WeChat SDK's WXAppExtendObject: app-defined media with its extInfo text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
