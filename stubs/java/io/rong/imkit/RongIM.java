// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The IM kit over the in-process client; chats open the app's rong://<package>/conversation/... screen. */
public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM INSTANCE = new RongIM();
    static Context context;
    static UserInfoProvider userInfoProvider;
    public static ConversationListBehaviorListener conversationListBehaviorListener;
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    /** Redraws of the kit's shown screens, run when user info they show changes (as the kit's own lists do). */
    public static final List<Runnable> userInfoWatchers = new CopyOnWriteArrayList<>();
    private UserInfo currentUser;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback cb) {
        return RongIMClient.connect(token, cb);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener l) {
        RongIMClient.setConnectionStatusListener(l);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener l) {
        RongIMClient.setOnReceiveMessageListener(l);
    }

    public static void setUserInfoProvider(UserInfoProvider p, boolean cache) {
        // The cache flag is ignored in this stub, and userInfo always stores what the provider
        // returns, whereas RongIM caches provider results only when the flag is true.
        userInfoProvider = p;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener l) {
        conversationListBehaviorListener = l;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public int getTotalUnreadCount() {
        return RongIMClient.getInstance().getTotalUnreadCount();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        currentUser = null;
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo info) {
        currentUser = info;
        refreshUserInfoCache(info);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUser;
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info == null) return;
        synchronized (USERS) {
            USERS.put(info.getUserId(), info);
        }
        for (Runnable redraw : userInfoWatchers) new android.os.Handler(android.os.Looper.getMainLooper()).post(redraw);
    }

    /** The cached user, asking the app's provider when not cached. */
    public static UserInfo userInfo(String id) {
        synchronized (USERS) {
            UserInfo u = USERS.get(id);
            if (u != null) return u;
        }
        UserInfoProvider p = userInfoProvider;
        UserInfo u = p == null ? null : p.getUserInfo(id);
        if (u != null) INSTANCE.refreshUserInfoCache(u);
        return u;
    }

    public void startPrivateChat(Context ctx, String targetId, String title) {
        startConversation(ctx, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context ctx, Conversation.ConversationType type, String targetId, String title) {
        if (ctx == null || targetId == null) return;
        RongIMClient.getInstance().conversation(type, targetId, true).setConversationTitle(title);
        Uri uri = Uri.parse("rong://" + ctx.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.name().toLowerCase()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(ctx.getPackageName());
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("RongIM", "no screen for " + uri);
        }
    }
}
