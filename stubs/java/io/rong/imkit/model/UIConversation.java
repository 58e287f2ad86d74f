// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() { return conversation.getTargetId(); }
    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }
    public String getUIConversationTitle() { return conversation.getConversationTitle(); }
    public int getUnReadMessageCount() { return conversation.getUnreadMessageCount(); }
}
