// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): registration and messages stay on this device, delivered by broadcast to the app receiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    /**
     * Only these fields are kept; the real message also carries others, such as its category and
     * notify type, which have no getters here.
     */
    private String messageId, content, title, description, topic, alias;
    private int passThrough, notifyId;
    private boolean notified;
    private HashMap<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getTopic() { return topic; }
    public void setTopic(String v) { topic = v; }
    public String getAlias() { return alias; }
    public void setAlias(String v) { alias = v; }
    public int getPassThrough() { return passThrough; }
    public void setPassThrough(int v) { passThrough = v; }
    public int getNotifyId() { return notifyId; }
    public void setNotifyId(int v) { notifyId = v; }
    public boolean isNotified() { return notified; }
    public void setNotified(boolean v) { notified = v; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> v) { extra = v == null ? new HashMap<String, String>() : new HashMap<>(v); }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},passThrough={" + passThrough + "},content={" + content + "},extra={" + extra + "}";
    }
}
