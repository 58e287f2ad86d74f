// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
