// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-process IM client: connection status, conversations with their messages, listeners.
 * connect succeeds for any non-empty token from the app's server; the token names the user
 * (the back-end stand-in issues "rong-" + user id + "-" + random hex, im/rong_token).
 */
public class RongIMClient {
    public enum ErrorCode { UNKNOWN, RC_CONN_USER_OR_PASSWD_ERROR, RC_NET_UNAVAILABLE, NOT_CONNECTED }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Each user's conversations, by user id, as the SDK keeps them: the connected user's are the ones seen. */
    private final Map<String, Map<String, Conversation>> conversations = new java.util.HashMap<>();
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String currentUserId;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    /** Redraws of the kit's shown list and chat, run on each received message the app leaves to the kit. */
    public static final List<Runnable> receiveWatchers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The conversation shown on screen, whose incoming messages count as read. */
    public static String openConversationKey;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    private Map<String, Conversation> mine() {
        return conversations.computeIfAbsent(String.valueOf(currentUserId), u -> new LinkedHashMap<>());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener l) { INSTANCE.statusListener = l; }
    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) { INSTANCE.receiveListener = l; }
    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() { return status; }
    public String getCurrentUserId() { return currentUserId; }

    /** Changes the connection status and tells the listener, e.g. a "kicked offline" from a test. */
    public static void raiseConnectionStatus(final ConnectionStatusListener.ConnectionStatus s) {
        INSTANCE.status = s;
        if (s != ConnectionStatusListener.ConnectionStatus.CONNECTED && s != ConnectionStatusListener.ConnectionStatus.CONNECTING) INSTANCE.currentUserId = null;
        post(() -> {
            ConnectionStatusListener l = INSTANCE.statusListener;
            if (l != null) l.onChanged(s);
        });
    }

    public static RongIMClient connect(final String token, final ConnectCallback cb) {
        if (token == null || token.isEmpty()) {
            post(() -> { if (cb != null) cb.onTokenIncorrect(); });
            return INSTANCE;
        }
        final String userId = token.substring(token.indexOf('-') + 1, token.lastIndexOf('-'));
        raiseConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        INSTANCE.currentUserId = userId;
        raiseConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        INSTANCE.currentUserId = userId;
        post(() -> { if (cb != null) cb.onSuccess(userId); });
        return INSTANCE;
    }

    public void disconnect() {
        raiseConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
    }

    public synchronized Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Conversation c = mine().get(key(type, targetId));
        if (c == null && create) mine().put(key(type, targetId), c = new Conversation(type, targetId));
        return c;
    }

    /** As the SDK gives them: the conversation with the newest message first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(mine().values());
        list.sort(java.util.Comparator.comparingLong((Conversation c) -> c.getLatestMessage() == null ? 0 : c.getLatestMessage().getSentTime()).reversed());
        return list;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Conversation> cb) {
        final Conversation c = conversation(type, targetId, false);
        post(() -> cb.onSuccess(c));
    }

    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        if (c != null) c.clearMessages();
        return true;
    }

    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderId, MessageContent content, final ResultCallback<Message> cb) {
        final Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderId);
        conversation(type, targetId, true).addMessage(m);
        if (cb != null) post(() -> cb.onSuccess(m));
        return m;
    }

    /** Sends from the connected user: stored in the conversation (no other party exists here). */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return null;
        return insertMessage(type, targetId, currentUserId, content, null);
    }

    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (Conversation c : mine().values()) n += c.getUnreadMessageCount();
        return n;
    }

    public void clearUnread(Conversation.ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        if (c != null) c.setUnreadMessageCount(0);
    }

    /**
     * Entry for the back-end stand-in or a test: a message from senderId reaches the connected
     * app in the private conversation with senderId.
     */
    public static Message receive(String senderId, MessageContent content) {
        if (INSTANCE.status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return null;
        final Message m = Message.obtain(senderId, Conversation.ConversationType.PRIVATE, content);
        m.setSenderUserId(senderId);
        Conversation c = INSTANCE.conversation(Conversation.ConversationType.PRIVATE, senderId, true);
        synchronized (c) {
            c.addMessage(m);
            if (!key(Conversation.ConversationType.PRIVATE, senderId).equals(openConversationKey))
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        post(() -> {
            OnReceiveMessageListener l = INSTANCE.receiveListener;
            if (l == null || !l.onReceived(m, 0)) {
                for (Runnable redraw : receiveWatchers) redraw.run();
            }
        });
        return m;
    }

    public static String keyOf(Conversation.ConversationType type, String targetId) {
        return key(type, targetId);
    }
}
