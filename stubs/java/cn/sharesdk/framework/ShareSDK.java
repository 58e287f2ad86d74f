// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShareSDK {
    static Context context;
    private static String memoryInstallId;
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /**
     * Only keeps the application context; the SDK's initSDK also loads the app key and platform
     * settings, which this stub skips.
     */
    public static void initSDK(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext();
    }

    /**
     * The body is empty in this stub, while in the SDK this flag decides whether cookies are
     * cleared when authorizing.
     */
    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static void logDemoEvent(int event, Platform platform) {
    }

    /** A random id made once per install, kept in SharedPreferences. */
    static synchronized String installId() {
        if (context == null) {
            if (memoryInstallId == null) memoryInstallId = UUID.randomUUID().toString().replace("-", "");
            return memoryInstallId;
        }
        SharedPreferences p = context.getSharedPreferences("sharesdk_standin", 0);
        String id = p.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("install_id", id).apply();
        }
        return id;
    }

    public static Platform getPlatform(Context ctx, String name) {
        initSDK(ctx);
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        if (name == null) return null;
        Platform p = PLATFORMS.get(name);
        if (p != null) return p;
        switch (name) {
            case "Wechat": p = new Wechat(context); break;
            case "WechatMoments": p = new WechatMoments(context); break;
            case "WechatFavorite": p = new WechatFavorite(context); break;
            case "QQ": p = new QQ(context); break;
            case "QZone": p = new QZone(context); break;
            case "SinaWeibo": p = new SinaWeibo(context); break;
            case "TencentWeibo": p = new TencentWeibo(context); break;
            case "Renren": p = new Renren(context); break;
            case "Facebook": p = new Facebook(context); break;
            default: return null;
        }
        PLATFORMS.put(name, p);
        return p;
    }
}
