// Stand-in for the YouMe IM SDK's voice message body: the recognised text and the length in
// seconds of a voice message.
package com.youme.imsdk;

public class YIMMessageBodyAudio {
    private final String text;
    private final int audioTime;

    YIMMessageBodyAudio(String text, int audioTime) {
        this.text = text;
        this.audioTime = audioTime;
    }

    public String getText() {
        return text;
    }

    public int getAudioTime() {
        return audioTime;
    }
}
