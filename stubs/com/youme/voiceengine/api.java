// Stand-in for the YouMe voice engine's static API, with only the members the social module calls.
// Real-time voice is device work: this keeps the engine state (started, volume) and reports joins
// and leaves through the callback at once; no sound is handled.
package com.youme.voiceengine;

import android.text.TextUtils;

public final class api {
    public static final int EVENT_JOIN_OK = 2;
    public static final int EVENT_JOIN_FAILED = 3;
    public static final int EVENT_LEAVED_ALL = 5;
    /** Error code: engine not started, or a missing user or channel id. */
    public static final int ERR_NOT_INIT = -1;
    public static final int ERR_PARAM = -2;

    private static YouMeCallBackInterface callback;
    private static boolean inited;
    private static int volume = 100;

    private api() {
    }

    public static synchronized void SetCallback(YouMeCallBackInterface cb) {
        callback = cb;
    }

    public static synchronized void init(String appKey, String secretKey, Integer serverZone, String region) {
        inited = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey);
    }

    public static synchronized void unInit() {
        inited = false;
    }

    public static synchronized void joinChannelSingleMode(String userID, String channelID, int role, boolean checkRoomExist) {
        int error = !inited ? ERR_NOT_INIT : TextUtils.isEmpty(userID) || TextUtils.isEmpty(channelID) ? ERR_PARAM : 0;
        if (callback != null) {
            callback.onEvent(error == 0 ? EVENT_JOIN_OK : EVENT_JOIN_FAILED, error, channelID, channelID);
        }
    }

    public static synchronized void leaveChannelAll() {
        if (callback != null) {
            callback.onEvent(EVENT_LEAVED_ALL, 0, "", "");
        }
    }

    public static synchronized void setMicrophoneMute(boolean mute) {
    }

    public static synchronized void setSpeakerMute(boolean mute) {
    }

    /** 0 when applied; the engine must be started. */
    public static synchronized int setOutputToSpeaker(boolean toSpeaker) {
        return inited ? 0 : ERR_NOT_INIT;
    }

    /** 0 when applied; the engine must be started. */
    public static synchronized int setReleaseMicWhenMute(boolean release) {
        return inited ? 0 : ERR_NOT_INIT;
    }

    /** Volume 0..100, values outside are clamped. */
    public static synchronized void setVolume(Integer value) {
        volume = Math.max(0, Math.min(100, value));
    }

    public static synchronized int getVolume() {
        return volume;
    }
}
