// Stand-in for the YouMe voice engine's callback interface: the events the engine reports.
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    /** eventType 2: channel joined, 3: joining failed (iError says why), 5: all channels left. */
    void onEvent(int eventType, int iError, String roomName, Object param);

    void onRequestRestAPI(int requestID, int code, String query, String result);

    void onMemberChange(String channelID, MemberChange[] changes, boolean isUpdate);

    void onBroadcast(int type, String channelID, String param1, String param2, String content);
}
