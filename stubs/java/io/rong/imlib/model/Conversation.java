// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/** One conversation and its messages, kept in memory. */
public class Conversation {
    public enum ConversationType { NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM }

    private final ConversationType type;
    private final String targetId;
    private String title;
    private boolean top;
    private int unread;
    final List<Message> messages = new ArrayList<>();

    public Conversation(ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() { return type; }
    public String getTargetId() { return targetId; }
    public String getConversationTitle() { return title != null ? title : targetId; }
    public void setConversationTitle(String title) { this.title = title; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public synchronized int getUnreadMessageCount() { return unread; }
    public synchronized void setUnreadMessageCount(int n) { unread = n; }

    public synchronized List<Message> getMessages() { return new ArrayList<>(messages); }

    public synchronized void addMessage(Message m) { messages.add(m); }

    public synchronized void clearMessages() { messages.clear(); unread = 0; }

    /**
     * Returns the last stored Message, whereas the RongCloud SDK's Conversation.getLatestMessage
     * returns the latest message's MessageContent.
     */
    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
