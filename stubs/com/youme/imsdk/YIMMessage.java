// Stand-in for the YouMe IM SDK's message: id, type (1 text, 5 voice), chat type (1 private,
// 2 room), sender, receiver (user or room id), creation time in seconds and the body
// (YIMMessageBodyText or YIMMessageBodyAudio).
package com.youme.imsdk;

public class YIMMessage {
    private final long messageID;
    private final int messageType;
    private final int chatType;
    private final String senderID;
    private final String receiveID;
    private final int createTime;
    private final Object messageBody;

    YIMMessage(long messageID, int messageType, int chatType, String senderID, String receiveID,
            int createTime, Object messageBody) {
        this.messageID = messageID;
        this.messageType = messageType;
        this.chatType = chatType;
        this.senderID = senderID;
        this.receiveID = receiveID;
        this.createTime = createTime;
        this.messageBody = messageBody;
    }

    public long getMessageID() {
        return messageID;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getChatType() {
        return chatType;
    }

    public String getSenderID() {
        return senderID;
    }

    public String getReceiveID() {
        return receiveID;
    }

    public int getCreateTime() {
        return createTime;
    }

    public Object getMessageBody() {
        return messageBody;
    }
}
