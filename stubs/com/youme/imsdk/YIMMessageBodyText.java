// Stand-in for the YouMe IM SDK's text message body: the text a message carries.
package com.youme.imsdk;

public class YIMMessageBodyText {
    private final String content;

    YIMMessageBodyText(String content) {
        this.content = content;
    }

    public String getMessageContent() {
        return content;
    }
}
