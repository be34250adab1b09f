/*
 * Turns callbacks from the IM service (YIMService listeners) and the voice engine into calls on
 * SocialCallback.normal. Each call carries an operation tag, a status of 1 or -1, a message and
 * often a JSONObject payload. Most handlers log, treat code 0 as success and copy the callback's
 * arguments into JSON under fixed keys, and several handlers do nothing but log. A few also act on
 * the SDK. Room join and leave results go to StatsInternal, an incoming voice message starts a
 * download into the app's external files "im" directory, a voice channel join unmutes microphone
 * and speaker, and a finished download resets playback volume. The stored Context is used only to
 * locate that external directory.
 */
package com.elvano.bcore.module.social;

import android.content.Context;

import com.supersdk.bcore.platform.internal.PlatformData;
import com.youme.imsdk.ContactsSessionInfo;
import com.youme.imsdk.YIMExtraUserInfo;
import com.youme.imsdk.YIMForbiddenSpeakInfo;
import com.youme.imsdk.YIMHistoryMessage;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyAudio;
import com.youme.imsdk.YIMMessageBodyText;
import com.youme.imsdk.YIMService;
import com.youme.imsdk.internal.UserStatusInfo;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class implements all six YIMService listener interfaces plus the voice engine's
 * YouMeCallBackInterface, so a single instance can be handed to every one of those registration
 * points.
 */
public class YouMiIMCallback implements YIMService.LoginListener, YIMService.ChatRoomListener, YIMService.MessageListener, YIMService.ContactListener, YIMService.ReconnectListener, YIMService.AudioPlayListener, YouMeCallBackInterface {

    /**
     * Prefixed to each log line with no separator, so OnBlockUser logs as
     * "YOUME_CallbackOnBlockUser"; onLogin logs its own literal instead.
     */
    private String TAG = "YOUME_Callback";
    /**
     * Read only when a voice message arrives in onRecvMessage, so it must be non-null before such
     * a message can be delivered.
     */
    private Context context;

    public YouMiIMCallback(Context context) {
        this.context = context;
    }


    /**
     * 添加屏蔽或者解除屏蔽用户回调
     *
     * @param code
     * @param userID
     * @param isBlocked
     */
    @Override
    public void OnBlockUser(Integer code, String userID, Boolean isBlocked) {
        BCoreLog.d(TAG + "OnBlockUser");
        // code is an Integer and this comparison unboxes it, so a null code would throw
        // NullPointerException before any report is sent.
        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The payload pairs the user id with the block flag, so a receiver can tell which
                // user changed and in which direction.
                jsonObject.put("uesr_id", userID);
                jsonObject.put("block", isBlocked);
                SocialCallback.normal("YMUnBlockAllUser", 1,
                        " 屏蔽/解除屏蔽用户消息回调 成功",
                        jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // If the JSON build fails, the outcome is still reported as status 1, but through
                // the overload without a payload.
                SocialCallback.normal("YMUnBlockAllUser", 1,
                        " 屏蔽/解除屏蔽用户消息回调成功，但参json时候出错");
            }
        } else {
            SocialCallback.normal("YMUnBlockAllUser", -1,
                    " 屏蔽/解除屏蔽用户消息回调 失败");
        }
    }

    /**
     * 获取被屏蔽消息用户回调
     *
     * @param code
     * @param userIDList
     */
    @Override
    public void OnGetBlockUsers(Integer code, ArrayList<String> userIDList) {
        BCoreLog.d(TAG + "OnGetBlockUsers");
        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // A null list becomes an empty array rather than an error, so a success report
                // always carries a user_list key.
                if (userIDList != null) {
                    for (int i = 0; i < userIDList.size(); i++) {
                        // put(i, value) fills index i; because i climbs from 0, this matches
                        // appending, e.g. ["a","b"] becomes ["a","b"].
                        jsonArray.put(i, userIDList.get(i));
                    }
                }
                jsonObject.put("user_list", jsonArray);
                SocialCallback.normal("YMGetBlockUsers", 1,
                        " 获取被屏蔽消息用户 成功",
                        jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike OnBlockUser, a JSON failure here is reported as -1 even though the SDK
                // returned success.
                SocialCallback.normal("YMGetBlockUsers", -1,
                        " 获取被屏蔽消息成功,解析错误");
            }
        } else {
            SocialCallback.normal("YMGetBlockUsers", -1,
                    " 获取被屏蔽消息用户 失败");
        }
    }

    /**
     * 获取用户禁言回调，成功后进行回调。
     *
     * @param code
     * @param forbidSpeakInfoList
     */
    @Override
    public void OnGetForbiddenSpeakInfo(Integer code, ArrayList<YIMForbiddenSpeakInfo> forbidSpeakInfoList) {
        // Only logs; the forbidden-speak list is not forwarded anywhere.
        BCoreLog.d(TAG + "OnGetForbiddenSpeakInfo");
    }

    /**
     * 识别语音回调
     *
     * @param code
     * @param iRequestID
     * @param strText
     */
    @Override
    public void OnGetRecognizeSpeechText(Integer code, Long iRequestID, String strText) {
        BCoreLog.d(TAG + "OnGetRecognizeSpeechText");
        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The payload pairs the request id with the recognized text, so the receiver can
                // match the text to the request that produced it.
                jsonObject.put("message_id", iRequestID);
                jsonObject.put("message_content", strText);
                SocialCallback.normal("YMSetOnlyRecognizeSpeechText", 1,
                        "识别语音文字成功", jsonObject);
            } catch (JSONException e) {
                // On a JSONException nothing reaches SocialCallback, so the caller gets no result
                // for this request at all.
                e.printStackTrace();
            }
        } else {
            SocialCallback.normal("YMSetOnlyRecognizeSpeechText", -1,
                    "识别语音文字失败");
        }
    }

    @Override
    public void OnGetRoomMemberCount(Integer code, String channelID, Integer count) {
        BCoreLog.d(TAG + "OnGetRoomMemberCount");
        try {
            // The JSON is built before the code is checked, but it is sent only on success.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("room_id", channelID);
            jsonObject.put("count", count);

            if (code == 0) {
                SocialCallback.normal("YMGetRoomMemberCount", 1, "获取房间人数成功", jsonObject);
            } else {
                // The failure message starts with the raw code, e.g. code 5 gives "5|获取房间人数失败".
                SocialCallback.normal("YMGetRoomMemberCount", -1, code + "|获取房间人数失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SocialCallback.normal("YMGetRoomMemberCount", -1, code + "|获取房间人数失败");
        }

    }

    /**
     * 批量退出房间回调
     *
     * @param code
     */
    @Override
    public void OnLeaveAllChatRooms(Integer code) {
        // Batch leave results are only logged; no SocialCallback report is made for them.
        BCoreLog.d(TAG + "OnLeaveAllChatRooms");
    }

    /**
     * 查询历史消息结果
     *
     * @param code
     * @param historyMessage
     */
    @Override
    public void OnQueryHistoryMessage(Integer code, YIMHistoryMessage historyMessage) {
        BCoreLog.d(TAG + "OnQueryHistoryMessage");
    }

    /**
     * 从服务器拉取房间消息返回结果
     *
     * @param code
     * @param channelID
     * @param requestID
     * @param messageList
     */
    @Override
    public void OnQueryRoomHistoryMessageFromServer(Integer code, String channelID, Integer requestID, ArrayList<YIMMessage> messageList) {
        BCoreLog.d(TAG + "OnQueryRoomHistoryMessageFromServer");
    }

    /**
     * 录音音量变化回调
     *
     * @param value
     */
    @Override
    public void OnRecordVolume(Float value) {
        BCoreLog.d(TAG + "OnRecordVolume");
    }

    /**
     * 有新消息回调
     *
     * @param code
     * @param channel
     */
    @Override
    public void OnRecvNewMessage(Integer code, String channel) {
        // The new-message notice is only logged; message content reaches callers through
        // onRecvMessage instead.
        BCoreLog.d(TAG + "OnRecvNewMessage");
    }

    /**
     * 重连结果
     *
     * @param code
     */
    @Override
    public void OnRecvReconnectResult(Integer code) {
        BCoreLog.d(TAG + "OnRecvReconnectResult");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始重连
     */
    @Override
    public void OnStartReconnect() {
        // Only logged; the reconnect outcome itself arrives in OnRecvReconnectResult.
        BCoreLog.d(TAG + "OnStartReconnect");
    }

    /**
     * 语音转文字结果回调
     *
     * @param code
     * @param iRequestID
     * @param strDownUrl
     * @param iAudioTime
     * @param iAudioLen
     * @param strAudioPath
     * @param strText
     */
    @Override
    public void OnStopAudioSpeechStatus(Integer code, Long iRequestID, String strDownUrl, Integer iAudioTime, Integer iAudioLen, String strAudioPath, String strText) {
        BCoreLog.d(TAG + "OnStopAudioSpeechStatus");
        try {
            JSONObject jsonObject = new JSONObject();

            // All five fields are gathered first, whatever the code; the payload goes out only
            // when code is 0.
            jsonObject.put("path", strAudioPath);
            jsonObject.put("audio_time", iAudioTime);
            jsonObject.put("message_content", strText);
            jsonObject.put("download_url", strDownUrl);
            jsonObject.put("file_size", iAudioLen);

            if (code == 0) {
                // Success carries an empty message string, so receivers should rely on the status
                // and the payload.
                SocialCallback.normal("YMStartAudioSpeech", 1, "", jsonObject);
            } else {
                SocialCallback.normal("YMStartAudioSpeech", -1, code + "|失败");
            }
        } catch (Throwable e) {
            // Catching Throwable means any failure in the block ends in a -1 "json" report. That
            // includes one thrown from the success call above, which would follow a status 1
            // report already sent.
            SocialCallback.normal("YMStartAudioSpeech", -1, code + "|json失败");
        }
    }

    /**
     * 文本翻译回调
     *
     * @param code
     * @param requestID
     * @param text
     * @param srcLang
     * @param dstLang
     */
    @Override
    public void OnTranslateTextComplete(Integer code, Integer requestID, String text, Integer srcLang, Integer dstLang) {
        // Translation results are only logged and not passed on.
        BCoreLog.d(TAG + "OnTranslateTextComplete");
    }

    /**
     * 解除所有用户屏蔽回调
     *
     * @param code
     */
    @Override
    public void OnUnBlockAllUser(Integer code) {
        BCoreLog.d(TAG + "OnUnBlockAllUser");

        // Reported under YMUnBlockAllUser with no payload; the status alone tells the outcome.
        if (code == 0) {
            SocialCallback.normal("YMUnBlockAllUser", 1,
                    " 解除所有已屏蔽用户回调 成功");
        } else {
            SocialCallback.normal("YMUnBlockAllUser", -1,
                    " 解除所有已屏蔽用户回调 失败");
        }
    }

    /**
     * 举报回调
     *
     * @param result
     * @param userId
     * @param time
     */
    @Override
    public void onAccusationResultNotify(Integer result, String userId, Integer time) {
        BCoreLog.d(TAG + "onAccusationResultNotify");

        try {
            JSONObject jsonObject = new JSONObject();
            // The raw result value is put into the payload, so the receiver can still tell
            // outcomes apart when the status is the same.
            jsonObject.put("result", result);
            jsonObject.put("user_id", userId);
            jsonObject.put("accusation_time", time);
            // Every result value reports status 1 with the full payload; only the message text
            // differs for values other than 0 and 1.
            if (result == 0) {
                SocialCallback.normal("YMAccusation", 1, "举报成功", jsonObject);
            } else if (result == 1) {
                SocialCallback.normal("YMAccusation", 1, "举报成功", jsonObject);
            } else {
                SocialCallback.normal("YMAccusation", 1, "|举报成功", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Status -1 comes only from a JSON build failure, never from the result value itself.
            SocialCallback.normal("YMAccusation", -1, "|举报失败");
        }
    }

    /**
     * 广播通知回调
     *
     * @param type
     * @param channelID
     * @param param1
     * @param param2
     * @param content
     */
    @Override
    public void onBroadcast(int type, String channelID, String param1, String param2, String content) {
        // Broadcast notices are only logged.
        BCoreLog.d(TAG + "onBroadcast");
    }

    /**
     * 下载回调
     *
     * @param code
     * @param message
     * @param localPath
     */
    @Override
    public void onDownload(Integer code, YIMMessage message, String localPath) {
        BCoreLog.d(TAG + "onDownload");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("path", localPath);
            jsonObject.put("data", message);
            // On a successful download, playback volume on the shared YIMService instance is set
            // to full, 1.0. This is the completion of the download that onRecvMessage requests for
            // voice messages.
            if (code == 0) {
                YIMService.getInstance().SetVolume(1.0F);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据url下载文件完成后回调
     *
     * @param code
     * @param strFromUrl url地址
     * @param strSavePath 本地保存地址
     * @param iAudioTime 音频时长
     */
    @Override
    public void onDownloadByUrl(Integer code, String strFromUrl, String strSavePath, Integer iAudioTime) {
        BCoreLog.d(TAG + "onDownloadByUrl");
        // A failed download reports -1 without a payload; only code 0 builds the url, save path
        // and duration payload.
        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("strFromUrl", strFromUrl);
                jsonObject.put("strSavePath", strSavePath);
                jsonObject.put("audioTime", iAudioTime);
                SocialCallback.normal("YMDownloadAudioByUrl", 1,
                        " 根据url下载录音文件成功", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                // Catches any Exception; as in OnBlockUser, a payload failure is still reported as
                // status 1, just without the JSON.
                SocialCallback.normal("YMDownloadAudioByUrl", 1,
                        " 根据url下载录音文件成功，但参json时候出错");
            }

        } else {
            SocialCallback.normal("YMDownloadAudioByUrl", -1,
                    " 根据url下载录音文件失败");
        }
    }

    /**
     * 全局回调
     *
     * @param eventType
     * @param iError
     * @param strRoomName
     * @param strChannelID
     */
    @Override
    public void onEvent(int eventType, int iError, String strRoomName, Object strChannelID) {
        BCoreLog.d(TAG + "onEvent");
        // 2: 进入频道成功, 5: 离开所有频道, 3: 进入频道失败
        switch (eventType) {
            case 2:
                SocialCallback.normal("YMJoinChannelSingleMode", 1, "进入频道 success");
                // After a successful join, the microphone and speaker are both unmuted through the
                // static voice engine api, so the channel starts with audio open both ways.
                api.setMicrophoneMute(false);
                api.setSpeakerMute(false);
                break;
            case 5:
                SocialCallback.normal("YMLeaveChannelAll", 1, "离开频道 success");
                break;
            case 3:
                // The engine's error number follows the bar, e.g. iError 7 gives "进入频道失败|7"; the
                // room name and channel object are not used.
                SocialCallback.normal("YMJoinChannelSingleMode", -1,
                        "进入频道失败|" + iError);

                break;
            // Any other event type is ignored without a report.
            default:
                break;
        }
    }

    /**
     * 获取该应用(APP)的好友回调
     *
     * @param sessionList
     */
    @Override
    public void onGetContact(ArrayList<ContactsSessionInfo> sessionList) {
        // The contact list is only logged.
        BCoreLog.d(TAG + "onGetContact");
    }

    /**
     * 获取麦克风状态
     *
     * @param micStatus
     */
    @Override
    public void onGetMicrophoneStatus(Integer micStatus) {
        // The microphone status is only logged.
        BCoreLog.d(TAG + "onGetMicrophoneStatus");
    }

    /**
     * 获取用户信息回调
     *
     * @param code
     * @param extraUserInfoList
     */
    @Override
    public void onGetUserInfo(Integer code, YIMExtraUserInfo extraUserInfoList) {
        // User info results are only logged.
        BCoreLog.d(TAG + "onGetUserInfo");
    }

    /**
     * 加入房间
     *
     * @param code
     * @param channelID
     */
    @Override
    public void onJoinChatRoom(Integer code, String channelID) {
        // Unlike most handlers, this one writes no log line.
        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("room_id", channelID);
                // The SocialCallback report comes before the stats report. A JSONException thrown
                // while building the payload therefore skips both, and only the -1 report in the
                // catch goes out.
                SocialCallback.normal("YMJoinChatRoom", 1, "进入频道成功", jsonObject);
                // The stats event carries the channel id in its description, an empty third
                // argument and the shared platform stats data.
                StatsInternal.getInstance().report("YMJoinChatRoomSuccess",
                        "加入频道:" + channelID + " 成功", "", PlatformData.getInstance().getStatsData());
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMJoinChatRoom", -1,
                        code + "|进入频道成功成功，解析数据失败");
            }
        } else {
            SocialCallback.normal("YMJoinChatRoom", -1, code + "|进入频道失败");
            // A failed join is reported both to the caller and to stats, with the code prefixed to
            // the caller's message.
            StatsInternal.getInstance().report("YMJoinChatRoomFailed",
                    "加入频道:" + channelID + " 失败", "", PlatformData.getInstance().getStatsData());
        }
    }

    /**
     * 被踢下线回调
     */
    @Override
    public void onKickOff() {
        // Being kicked off is only logged; no SocialCallback report follows.
        BCoreLog.d(TAG + "onKickOff");

    }

    /**
     * 离开房间
     *
     * @param code
     * @param channelID
     */
    @Override
    public void onLeaveChatRoom(Integer code, String channelID) {
        BCoreLog.d(TAG + "onLeaveChatRoom");
        // Mirrors onJoinChatRoom: success reports the room id and a stats success event, and
        // failure reports -1 and a stats failure event.
        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("room_id", channelID);
                SocialCallback.normal("YMLeaveChatRoom", 1, "离开房间成功", jsonObject);
                StatsInternal.getInstance().report("YMLeaveChatRoomSuccess",
                        "离开频道:" + channelID + "成功", "", PlatformData.getInstance().getStatsData());
            } catch (JSONException e) {
                e.printStackTrace();
                // A payload build failure is reported as -1 and sends no stats event.
                SocialCallback.normal("YMLeaveChatRoom", -1, code + "|离开房间成功 ，解析错误");
            }
        } else {
            SocialCallback.normal("YMLeaveChatRoom", -1, code + "|错误");
            StatsInternal.getInstance().report("YMLeaveChatRoomFailed",
                    "离开频道:" + channelID + "失败", "", PlatformData.getInstance().getStatsData());
        }
    }

    /**
     * 登录回调
     *
     * @param strUserID
     * @param code
     */
    @Override
    public void onLogin(String strUserID, Integer code) {

        if (code == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", strUserID);
                // Here the payload is passed as a JSON string via toString() rather than as a
                // JSONObject. The message begins with the user id, e.g. "u1登录成功".
                SocialCallback.normal("YMLogin", 1,
                        strUserID + "登录成功", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure is reported as a login failure with the code prefix, although the
                // SDK reported success.
                SocialCallback.normal("YMLogin", -1, code + "|登录失败");
            }
        } else {
            SocialCallback.normal("YMLogin", -1, code + "|登录失败");
        }
        // Logged after the result is dispatched, with its own literal instead of TAG.
        BCoreLog.d("YouMiIMCallback：onLogin");
    }

    /**
     * 退出当前账号
     */
    @Override
    public void onLogout() {
        // Always reports status 1; the logout callback carries no code to check.
        SocialCallback.normal("YMLogout", 1, "退出账号成功");
    }

    /**
     * 加入房间和离开房间多人房间通知回调
     *
     * @param channelID
     * @param memberChange
     * @param isUpdate
     */
    @Override
    public void onMemberChange(String channelID, MemberChange[] memberChange, boolean isUpdate) {
        // Member changes from the voice engine are only logged.
        BCoreLog.d(TAG + "onMemberChange");
    }

    /**
     * 播放完成通知
     *
     * @param errorcode
     * @param msg
     */
    @Override
    public void onPlayCompletion(Integer errorcode, String msg) {
        // Both arguments go into the log, so a failed playback can be traced from the log alone.
        BCoreLog.d(TAG + "onPlayCompletion: errorcode:" + errorcode + ", msg:" + msg);
        // The SDK's msg is passed as the fourth argument on both branches, so receivers get it
        // whether playback ended well or not.
        if (errorcode == 0) {
            SocialCallback.normal("YMStartPlayAudio", 1, " 播放完毕", msg);
        } else {
            SocialCallback.normal("YMStartPlayAudio", -1, " 播放失败", msg);
        }
    }

    /**
     * 查询用户在线状态
     *
     * @param code
     * @param userStatusInfo
     */
    @Override
    public void onQueryUserStatus(Integer code, UserStatusInfo userStatusInfo) {
        BCoreLog.d(TAG + "onQueryUserStatus");
        try {
            JSONObject jsonObject = new JSONObject();

            // The query result is only logged together with this local object; the user status
            // info is not read.
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 有文本消息或者语音接收时 的回调
     *
     * @param message
     */
    @Override
    public void onRecvMessage(YIMMessage message) {
        BCoreLog.d(TAG + "onRecvMessage");
        // A null message is dropped silently.
        if (message == null) {
            return;
        }
        int messageType = message.getMessageType();

        // 1: 文本消息, 5: 语音消息
        if (1 == messageType) {

            try {
                JSONObject jsonObject = new JSONObject();
                // The cast to the text body relies on type 1; only JSONException is caught, so a
                // body of another type would throw out of this handler.
                jsonObject.put("message_content", ((YIMMessageBodyText) message.getMessageBody()).getMessageContent());
                // distance is always the string "0" for received messages.
                jsonObject.put("distance", "0");
                jsonObject.put("message_id", message.getMessageID());
                jsonObject.put("message_type", messageType);
                jsonObject.put("create_time", message.getCreateTime());
                jsonObject.put("chat_type", message.getChatType());
                jsonObject.put("receiver_id", message.getReceiveID());
                jsonObject.put("sender_id", message.getSenderID());

                SocialCallback.normal("YMOnReceiveMessage", 1, "收到文本消息成功", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMOnReceiveMessage", -1, "收到文本消息错误");
            }
        } else if (5 == messageType) {
            try {
                YIMMessageBodyAudio audioBody = (YIMMessageBodyAudio) message.getMessageBody();
                long messageID = message.getMessageID();

                JSONObject jsonObject = new JSONObject();
                // The file name is the message id with a .wav suffix, e.g. id 42 gives <external
                // files>/im/42.wav. If getExternalFilesDir returns null, the concatenation yields
                // a path that starts with "null".
                String imDirectory = context.getExternalFilesDir(null) + File.separator + "im";
                String savePath = imDirectory + File.separator + messageID + ".wav";

                jsonObject.put("message_content", audioBody.getText());
                jsonObject.put("distance", "0");
                jsonObject.put("message_id", messageID);
                jsonObject.put("message_type", messageType);
                // file_size is a fixed string "-1" here, since the file has not been downloaded at
                // this point.
                jsonObject.put("file_size", "-1");
                jsonObject.put("audio_time", audioBody.getAudioTime());
                jsonObject.put("create_time", message.getCreateTime());
                // The path is the target the download below will write to, so receivers get it
                // before the file exists.
                jsonObject.put("path", savePath);
                jsonObject.put("chat_type", message.getChatType());
                jsonObject.put("receiver_id", message.getReceiveID());
                jsonObject.put("sender_id", message.getSenderID());

                // The report goes out before the download is requested. Completion arrives later
                // through onDownload, which on success sets the volume rather than reporting to
                // the caller.
                SocialCallback.normal("YMOnReceiveMessage", 1, "success", jsonObject);
                YIMService.getInstance().downloadAudioMessage(messageID, savePath);
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMOnReceiveMessage", -1, "接收语音消息失败");
            }
        }
    }

    /**
     * 调用RequestRestAPI后接收回调
     *
     * @param type
     * @param code
     * @param query
     * @param result
     */
    @Override
    public void onRequestRestAPI(int type, int code, String query, String result) {
        // REST API results are only logged.
        BCoreLog.d(TAG + "onRequestRestAPI");
    }

    /**
     * 发送语音消息回调
     *
     * @param iRequestID
     * @param code
     * @param strText
     * @param strAudioPath
     * @param iAudioTime
     * @param iAudioLen
     * @param isForbidRoom
     * @param reasonType
     * @param forbidEndTimeStamp
     * @param messageID
     */
    @Override
    public void onSendAudioMessageStatus(Long iRequestID, Integer code, String strText, String strAudioPath, Integer iAudioTime, Integer iAudioLen, Boolean isForbidRoom, Integer reasonType, Long forbidEndTimeStamp, Long messageID) {
        BCoreLog.d(TAG + "onSendAudioMessageStatus");
        try {
            JSONObject jsonObject = new JSONObject();
            // All send details are copied into the payload first; the payload goes out only when
            // code is 0.
            jsonObject.put("message_id", messageID);
            jsonObject.put("code", code);
            jsonObject.put("message_content", strText);
            jsonObject.put("path", strAudioPath);
            jsonObject.put("audio_time", iAudioTime);
            jsonObject.put("send_time", iAudioLen);
            jsonObject.put("is_forbid_room", isForbidRoom);
            jsonObject.put("reason_type", reasonType);
            jsonObject.put("forbid_end_time", forbidEndTimeStamp);
            if (code == 0) {
                SocialCallback.normal("YMStopAndSendAudioMessage", 1, "", jsonObject);
            } else {
                // A failure carries only the code prefix; a JSONException reaches no caller at
                // all, only the stack trace.
                SocialCallback.normal("YMStopAndSendAudioMessage", -1, code + "|失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 发送文字回调
     *
     * @param messageID
     * @param code
     * @param sendTime
     * @param isForbidRoom
     * @param reasonType
     * @param forbidEndTime
     * @param iRequestID
     */
    @Override
    public void onSendMessageStatus(Long messageID, Integer code, Integer sendTime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime, Long iRequestID) {
        BCoreLog.d(TAG + "onSendMessageStatus");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("forbid_end_time", forbidEndTime);
            jsonObject.put("message_id", messageID);
            jsonObject.put("is_forbid_room", isForbidRoom);
            jsonObject.put("send_time", sendTime);
            jsonObject.put("reason_type", reasonType);

            // A non-zero code reports -1 with the code prefixed and no payload; the success branch
            // sends the forbid and timing fields.
            if (code == 0) {
                SocialCallback.normal("YMSendTextMessage", 1,
                        "发送文本信息成功", jsonObject);
            } else {
                SocialCallback.normal("YMSendTextMessage", -1,
                        code + "|发送文本信息成功，但是解析失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A payload build failure also reports -1, with a different message text from the
            // non-zero-code branch.
            SocialCallback.normal("YMSendTextMessage", -1,
                    code + "|发送文本信息失败");
        }
    }

    /**
     * 开始发送语音留言回调
     *
     * @param iRequestID
     * @param code
     * @param strText
     * @param strAudioPath
     * @param iAudioTime
     */
    @Override
    public void onStartSendAudioMessage(Long iRequestID, Integer code, String strText, String strAudioPath, Integer iAudioTime) {
        BCoreLog.d(TAG + "onStartSendAudioMessage");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestId", iRequestID);
            jsonObject.put("code", code);
            jsonObject.put("message_content", strText);
            jsonObject.put("path", strAudioPath);
            jsonObject.put("audio_time", iAudioTime);
            // The payload, including the request id, goes out only on code 0, so receivers can tie
            // the recording start to their request.
            if (code == 0) {

                SocialCallback.normal(
                        "YMStartRecordAudioMessage",
                        1, "开始发送成功", jsonObject);
            } else {
                SocialCallback.normal(
                        "YMStartRecordAudioMessage",
                        -1, code
                                + "|开始发送语音成功，解析失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure reports -1 with the code prefixed, the same status as a non-zero
            // code.
            SocialCallback.normal("YMStartRecordAudioMessage",
                    -1, code + "|开始发送语音成功失败");
        }
    }

    /**
     * 用户加入房间回调
     *
     * @param channelID
     * @param userID
     */
    @Override
    public void onUserJoinChatRoom(String channelID, String userID) {
        // Member joins are only logged.
        BCoreLog.d(TAG + "onUserJoinChatRoom");
    }

    /**
     * 用户离开房间回调
     *
     * @param channelID
     * @param userID
     */
    @Override
    public void onUserLeaveChatRoom(String channelID, String userID) {
        // Member departures are only logged.
        BCoreLog.d(TAG + "onUserLeaveChatRoom");
    }
}
