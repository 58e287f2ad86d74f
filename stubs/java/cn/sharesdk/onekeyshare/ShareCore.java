// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** Fills share parameters from a map of fields and shares on the platform. */
public class ShareCore {
    ShareContentCustomizeCallback customize;

    public boolean share(Platform platform, HashMap<String, Object> data) {
        if (platform == null) return false;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.text = str(data.get("text"));
        sp.title = str(data.get("title"));
        sp.titleUrl = str(data.get("titleUrl"));
        sp.url = str(data.get("url"));
        sp.imagePath = str(data.get("imagePath"));
        sp.imageUrl = str(data.get("imageUrl"));
        sp.comment = str(data.get("comment"));
        sp.site = str(data.get("site"));
        sp.siteUrl = str(data.get("siteUrl"));
        Object type = data.get("shareType");
        if (type instanceof Integer) sp.shareType = (Integer) type;
        if (customize != null) customize.onShare(platform, sp);
        platform.share(sp);
        return true;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
