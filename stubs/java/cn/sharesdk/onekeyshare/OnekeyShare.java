// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * The one-tap share sheet. With a platform set it shares there; otherwise it shows the platform grid
 * (a list of the stand-in's platforms): the one picked gets the share and the callback hears its
 * result, closing the grid answers onCancel.
 */
public class OnekeyShare {
    private final HashMap<String, Object> data = new HashMap<>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customize;
    private String platform;
    private static final String[] GRID = {"SinaWeibo", "TencentWeibo", "QZone", "QQ", "Renren", "Wechat", "WechatMoments"};

    public void setTitle(String v) { data.put("title", v); }
    public void setTitleUrl(String v) { data.put("titleUrl", v); }
    public void setText(String v) { data.put("text", v); }
    public void setUrl(String v) { data.put("url", v); }
    public void setComment(String v) { data.put("comment", v); }
    public void setSite(String v) { data.put("site", v); }
    public void setSiteUrl(String v) { data.put("siteUrl", v); }
    public void setImagePath(String v) { data.put("imagePath", v); }
    public void setImageUrl(String v) { data.put("imageUrl", v); }
    public void setPlatform(String name) { platform = name; }
    public void setNotification(int icon, String title) { }
    public void disableSSOWhenAuthorize() { }
    public void setCallback(PlatformActionListener l) { callback = l; }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback c) { customize = c; }

    public void show(Context context) {
        show(context, null);
    }

    public void show(Context context, Bundle extras) {
        ShareSDK.initSDK(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (platform != null) {
                share(ShareSDK.getPlatform(context, platform));
                return;
            }
            new AlertDialog.Builder(context).setItems(GRID, (dialog, which) -> share(ShareSDK.getPlatform(context, GRID[which])))
                    .setOnCancelListener(dialog -> share(null)).show();
        });
    }

    private void share(Platform p) {
        if (p == null) {
            if (callback != null) callback.onCancel(null, Platform.ACTION_SHARE);
            return;
        }
        p.setPlatformActionListener(callback);
        ShareCore core = new ShareCore();
        core.customize = customize;
        core.share(p, data);
    }
}
