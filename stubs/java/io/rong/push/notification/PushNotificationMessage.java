// Stand-in for the RongCloud IM SDK (io.rong): an in-process hub, conversations kept in memory, no network.
package io.rong.push.notification;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
    private String targetId, targetUserName, pushContent, senderId;

    public PushNotificationMessage() {
    }

    public PushNotificationMessage(String targetId, String targetUserName, String pushContent) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushContent = pushContent;
    }

    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { targetId = v; }
    public String getTargetUserName() { return targetUserName; }
    public void setTargetUserName(String v) { targetUserName = v; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String v) { pushContent = v; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String v) { senderId = v; }
}
