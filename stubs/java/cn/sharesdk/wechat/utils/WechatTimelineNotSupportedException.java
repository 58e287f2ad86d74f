// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
    public WechatTimelineNotSupportedException() {
    }

    public WechatTimelineNotSupportedException(String msg) {
        super(msg);
    }
}
