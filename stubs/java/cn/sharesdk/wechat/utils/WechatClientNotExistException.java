// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
    public WechatClientNotExistException() {
    }

    public WechatClientNotExistException(String msg) {
        super(msg);
    }
}
