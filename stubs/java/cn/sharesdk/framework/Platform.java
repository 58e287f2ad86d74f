// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * One share/sign-in platform. showUser/authorize answer with an identity derived from the
 * platform name and a per-install id; share answers onComplete with a share id.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;

    public static class ShareParams {
        public String text, imagePath, imageUrl, title, titleUrl, url, comment, site, siteUrl;
        public int shareType;

        public void setText(String v) { text = v; }
        public void setImagePath(String v) { imagePath = v; }
        public void setImageUrl(String v) { imageUrl = v; }
        public void setTitle(String v) { title = v; }
        public void setTitleUrl(String v) { titleUrl = v; }
        public void setUrl(String v) { url = v; }
        public void setComment(String v) { comment = v; }
        public void setSite(String v) { site = v; }
        public void setSiteUrl(String v) { siteUrl = v; }
        public void setShareType(int v) { shareType = v; }
    }

    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;
    private boolean sso = true;

    protected Platform(Context context) {
        if (context != null && ShareSDK.context == null) ShareSDK.context = context.getApplicationContext();
    }

    public abstract String getName();

    public PlatformDb getDb() { return db; }
    public boolean isValid() { return db.isValid(); }
    public boolean isAuthValid() { return db.isValid(); }
    /**
     * Always true here, whereas ShareSDK checks whether the platform's client app is installed on
     * the device.
     */
    public boolean isClientValid() { return true; }
    public void removeAccount() { db.removeAccount(); }
    /**
     * removeCookie is ignored here; ShareSDK also clears the platform's web login cookies when it
     * is true.
     */
    public void removeAccount(boolean removeCookie) { db.removeAccount(); }
    /**
     * The flag is stored but not read, so sign-in takes the same path either way; in ShareSDK,
     * disabling SSO makes authorize log in on the web instead of through the client app.
     */
    public void SSOSetting(boolean disable) { sso = !disable; }
    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }
    public PlatformActionListener getPlatformActionListener() { return listener; }

    private void answer(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PlatformActionListener l = listener;
            if (l != null) l.onComplete(this, action, res);
        });
    }

    private void signIn() {
        if (db.isValid()) return;
        String id = getName().toLowerCase() + "_" + ShareSDK.installId();
        db.put("userID", id);
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
        db.put("nickname", getName() + "_" + ShareSDK.installId().substring(0, 6));
        db.put("icon", "");
    }

    private HashMap<String, Object> userFields() {
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        return res;
    }

    public void authorize() {
        signIn();
        answer(ACTION_AUTHORIZING, null);
    }

    public void showUser(String account) {
        signIn();
        answer(ACTION_USER_INFOR, userFields());
    }

    public void followFriend(String account) {
        signIn();
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", account);
        answer(ACTION_FOLLOWING_USER, res);
    }

    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", UUID.randomUUID().toString());
        res.put("text", params == null ? null : params.text);
        answer(ACTION_SHARE, res);
    }
}
