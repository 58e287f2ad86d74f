// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.imlib.model;

public class Message {
    private static int nextId = 1;
    private final int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId, senderUserId;
    private MessageContent content;
    private long sentTime = System.currentTimeMillis();

    /**
     * Ids come from a process-wide counter at construction, starting at 1, whereas the SDK gives a
     * message its id when the message is stored locally.
     */
    public Message() {
        synchronized (Message.class) {
            messageId = nextId++;
        }
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public int getMessageId() { return messageId; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String id) { senderUserId = id; }
    public MessageContent getContent() { return content; }
    public long getSentTime() { return sentTime; }
}
