// Stand-in for the YouMe IM SDK's service (no registry serves it), with only the members the social
// module calls: a small in-memory IM for the one user logged in on this device. Login state, rooms
// and their members, messages (kept as history with ids, delivered to the recipients' listeners)
// and blocked users are real. Recording, playback, speech recognition and downloads are device
// work: they are only acknowledged through the same listeners (no sound, no text, no file). Every
// answer comes at once on the caller's thread.
package com.youme.imsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.youme.imsdk.internal.UserStatusInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YIMService {
    /** Result codes of this stand-in. */
    public static final int OK = 0;
    public static final int ERR_PARAM = 1;
    public static final int ERR_NOT_INIT = 2;
    public static final int ERR_NOT_LOGIN = 3;
    public static final int ERR_NOT_IN_ROOM = 4;
    public static final int ERR_NO_RECORDING = 5;
    public static final int ERR_NOT_FOUND = 6;

    public interface LoginListener {
        void onLogin(String userID, Integer code);

        void onLogout();

        void onKickOff();
    }

    public interface ChatRoomListener {
        void onJoinChatRoom(Integer code, String roomID);

        void onLeaveChatRoom(Integer code, String roomID);

        void OnLeaveAllChatRooms(Integer code);

        void onUserJoinChatRoom(String roomID, String userID);

        void onUserLeaveChatRoom(String roomID, String userID);

        void OnGetRoomMemberCount(Integer code, String roomID, Integer count);
    }

    public interface MessageListener {
        void onSendMessageStatus(Long messageID, Integer code, Integer sendTime, Boolean isForbidRoom,
                Integer reasonType, Long forbidEndTime, Long requestID);

        void onStartSendAudioMessage(Long requestID, Integer code, String text, String audioPath, Integer audioTime);

        void onSendAudioMessageStatus(Long requestID, Integer code, String text, String audioPath, Integer audioTime,
                Integer audioLen, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime, Long messageID);

        void onRecvMessage(YIMMessage message);

        void OnRecvNewMessage(Integer code, String roomID);

        void onDownload(Integer code, YIMMessage message, String savePath);

        void onDownloadByUrl(Integer code, String fromUrl, String savePath, Integer audioTime);

        void OnStopAudioSpeechStatus(Integer code, Long requestID, String downloadUrl, Integer audioTime,
                Integer audioLen, String audioPath, String text);

        void OnGetRecognizeSpeechText(Integer code, Long requestID, String text);

        void OnRecordVolume(Float volume);

        void OnQueryHistoryMessage(Integer code, YIMHistoryMessage historyMessage);

        void OnQueryRoomHistoryMessageFromServer(Integer code, String roomID, Integer requestID,
                ArrayList<YIMMessage> messages);

        void OnTranslateTextComplete(Integer code, Integer requestID, String text, Integer srcLang, Integer dstLang);

        void OnBlockUser(Integer code, String userID, Boolean isBlocked);

        void OnUnBlockAllUser(Integer code);

        void OnGetBlockUsers(Integer code, ArrayList<String> userIDs);

        void OnGetForbiddenSpeakInfo(Integer code, ArrayList<YIMForbiddenSpeakInfo> infos);

        void onAccusationResultNotify(Integer result, String userID, Integer time);
    }

    public interface ContactListener {
        void onGetContact(ArrayList<ContactsSessionInfo> sessions);

        void onGetUserInfo(Integer code, YIMExtraUserInfo info);

        void onQueryUserStatus(Integer code, UserStatusInfo status);
    }

    public interface ReconnectListener {
        void OnStartReconnect();

        void OnRecvReconnectResult(Integer code);
    }

    public interface AudioPlayListener {
        void onPlayCompletion(Integer code, String path);

        void onGetMicrophoneStatus(Integer status);
    }

    /** A recording in progress: for a voice message to receiver, or for speech recognition. */
    private static final class Recording {
        final long requestID;
        final String receiver;
        final int chatType;
        final boolean speech;

        Recording(long requestID, String receiver, int chatType, boolean speech) {
            this.requestID = requestID;
            this.receiver = receiver;
            this.chatType = chatType;
            this.speech = speech;
        }
    }

    private static YIMService instance;

    private LoginListener loginListener;
    private MessageListener messageListener;
    private ChatRoomListener chatRoomListener;
    private AudioPlayListener audioPlayListener;

    private Context appContext;
    private boolean inited;
    private String user;
    private long nextID = 1;
    private Recording recording;
    private String cachePath;
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final List<YIMMessage> history = new ArrayList<>();

    public static synchronized YIMService getInstance() {
        if (instance == null) {
            instance = new YIMService();
        }
        return instance;
    }

    /** Starts the service for the app key; 0 on success. */
    public synchronized int init(Activity activity, String appKey, String secretKey, Integer serverZone) {
        if (activity == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey) || serverZone == null) {
            return ERR_PARAM;
        }
        appContext = activity.getApplicationContext();
        inited = true;
        return OK;
    }

    public synchronized void registerLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public synchronized void registerMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public synchronized void registerChatRoomListenr(ChatRoomListener listener) {
        chatRoomListener = listener;
    }

    public synchronized void registerAudioPlayListener(AudioPlayListener listener) {
        audioPlayListener = listener;
    }

    /** Logs the user in (password and token are not checked); another user logged in is logged out. */
    public synchronized void login(String userID, String password, String token) {
        int code = !inited ? ERR_NOT_INIT : TextUtils.isEmpty(userID) ? ERR_PARAM : OK;
        if (code == OK && user != null && !user.equals(userID)) {
            leaveAllRooms();
        }
        if (code == OK) {
            user = userID;
        }
        if (loginListener != null) {
            loginListener.onLogin(userID, code);
        }
    }

    public synchronized void logout() {
        if (user == null) {
            return;
        }
        leaveAllRooms();
        user = null;
        recording = null;
        if (loginListener != null) {
            loginListener.onLogout();
        }
    }

    public synchronized void joinChatRoom(String roomID) {
        int code = session();
        if (code == OK && TextUtils.isEmpty(roomID)) {
            code = ERR_PARAM;
        }
        if (code == OK) {
            Set<String> members = rooms.get(roomID);
            if (members == null) {
                rooms.put(roomID, members = new LinkedHashSet<>());
            }
            members.add(user);
        }
        if (chatRoomListener != null) {
            chatRoomListener.onJoinChatRoom(code, roomID);
        }
    }

    public synchronized void leaveChatRoom(String roomID) {
        int code = session();
        if (code == OK && !inRoom(roomID)) {
            code = ERR_NOT_IN_ROOM;
        }
        if (code == OK) {
            rooms.get(roomID).remove(user);
        }
        if (chatRoomListener != null) {
            chatRoomListener.onLeaveChatRoom(code, roomID);
        }
    }

    public synchronized void getRoomMemberCount(String roomID) {
        int code = session();
        if (code == OK && TextUtils.isEmpty(roomID)) {
            code = ERR_PARAM;
        }
        Set<String> members = code == OK ? rooms.get(roomID) : null;
        if (chatRoomListener != null) {
            chatRoomListener.OnGetRoomMemberCount(code, roomID, members == null ? 0 : members.size());
        }
    }

    /** Sends a text to a user (chatType 1) or a room the user is in (chatType 2). */
    public synchronized void sendTextMessage(String receiverID, Integer chatType, String content, String attachParam) {
        long requestID = nextID++;
        int code = checkTarget(receiverID, chatType);
        if (code == OK && content == null) {
            code = ERR_PARAM;
        }
        YIMMessage message = code == OK ? store(1, chatType, receiverID, new YIMMessageBodyText(content)) : null;
        if (messageListener != null) {
            messageListener.onSendMessageStatus(message == null ? 0L : message.getMessageID(), code, now(), false,
                    0, 0L, requestID);
        }
        deliver(message);
    }

    public synchronized void startRecordAudioMessage(String receiverID, Integer chatType) {
        startRecording(receiverID, chatType, false);
    }

    /** Records a voice message without speech recognition. */
    public synchronized void startOnlyRecordAudioMessage(String receiverID, Integer chatType) {
        startRecording(receiverID, chatType, false);
    }

    public synchronized void startAudioSpeech(boolean translate) {
        startRecording(null, 0, true);
    }

    private void startRecording(String receiverID, Integer chatType, boolean speech) {
        if (session() == OK) {
            recording = new Recording(nextID++, receiverID, chatType == null ? 0 : chatType, speech);
        }
    }

    /** Ends the voice-message recording and sends it; the message has no sound and no text here. */
    public synchronized void stopAndSendAudioMessage(String attachParam) {
        Recording r = recording;
        recording = null;
        if (messageListener == null) {
            return;
        }
        if (r == null || r.speech) {
            messageListener.onSendAudioMessageStatus(0L, ERR_NO_RECORDING, "", "", 0, 0, false, 0, 0L, 0L);
            return;
        }
        String path = audioPath(r.requestID);
        messageListener.onStartSendAudioMessage(r.requestID, OK, "", path, 0);
        int code = checkTarget(r.receiver, r.chatType);
        YIMMessage message = code == OK ? store(5, r.chatType, r.receiver, new YIMMessageBodyAudio("", 0)) : null;
        messageListener.onSendAudioMessageStatus(r.requestID, code, "", path, 0, 0, false, 0, 0L,
                message == null ? 0L : message.getMessageID());
        deliver(message);
    }

    /** Ends the speech recording; nothing is recognised here, so the text is empty. */
    public synchronized void stopAudioSpeech() {
        Recording r = recording;
        recording = null;
        if (messageListener == null) {
            return;
        }
        if (r == null || !r.speech) {
            messageListener.OnStopAudioSpeechStatus(ERR_NO_RECORDING, 0L, "", 0, 0, "", "");
        } else {
            messageListener.OnStopAudioSpeechStatus(OK, r.requestID, "", 0, 0, audioPath(r.requestID), "");
        }
    }

    public synchronized void cancleAudioMessage() {
        recording = null;
    }

    /** Rule "BeforeTime": deletes the chat type's messages created before time (seconds). */
    public synchronized void deleteHistoryMessageBeforeTime(int chatType, int time) {
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext(); ) {
            YIMMessage m = it.next();
            if (m.getChatType() == chatType && m.getCreateTime() < time) {
                it.remove();
            }
        }
    }

    /** Rule "MessageById": deletes one message. */
    public synchronized void deleteHistoryMessageByID(long messageID) {
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext(); ) {
            if (it.next().getMessageID() == messageID) {
                it.remove();
            }
        }
    }

    /** Rule "SpecifiedUserId": deletes the messages with a user or room, except the listed ids. */
    public synchronized void deleteSpecifiedHistoryMessage(String targetID, int chatType, long[] excludeIDs) {
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext(); ) {
            YIMMessage m = it.next();
            if (isWith(m, targetID, chatType) && !contains(excludeIDs, m.getMessageID())) {
                it.remove();
            }
        }
    }

    /** Rule "Target": deletes up to count messages with a user or room, from startMessageID on. */
    public synchronized void deleteHistoryMessageByTarget(String targetID, int chatType, long startMessageID, int count) {
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext() && count > 0; ) {
            YIMMessage m = it.next();
            if (isWith(m, targetID, chatType) && m.getMessageID() >= startMessageID) {
                it.remove();
                count--;
            }
        }
    }

    public synchronized void setAudioCachePath(String path) {
        cachePath = path;
    }

    /** The folder recordings go to: the one set, else "youme" in the app's cache folder. */
    public synchronized String GetAudioCachePath() {
        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }
        return appContext == null ? "" : new File(appContext.getCacheDir(), "youme").getPath();
    }

    /** Deletes the files in the recordings folder; false when one could not be deleted. */
    public synchronized boolean ClearAudioCachePath() {
        File[] files = new File(GetAudioCachePath()).listFiles();
        boolean cleared = true;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.delete()) {
                    cleared = false;
                }
            }
        }
        return cleared;
    }

    /** Answers for a stored voice message; no file is written here. */
    public synchronized void downloadAudioMessage(long messageID, String savePath) {
        YIMMessage message = find(messageID);
        int code = message != null && message.getMessageType() == 5 ? OK : ERR_NOT_FOUND;
        if (messageListener != null) {
            messageListener.onDownload(code, message, savePath);
        }
    }

    /** Network work: acknowledged for a url and a save path, nothing is fetched here. */
    public synchronized void downloadFileByUrl(String url, String savePath, int fileType) {
        int code = TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) ? ERR_PARAM : OK;
        if (messageListener != null) {
            messageListener.onDownloadByUrl(code, url, savePath, 0);
        }
    }

    /** Playback is device work: answers completion at once, an error when the file is missing. */
    public synchronized void StartPlayAudio(String path) {
        if (audioPlayListener != null) {
            audioPlayListener.onPlayCompletion(path != null && new File(path).isFile() ? OK : ERR_NOT_FOUND, path);
        }
    }

    public synchronized void StopPlayAudio() {
        // nothing plays here
    }

    public synchronized void SetVolume(float volume) {
        // playback volume: device setting, nothing to apply here
    }

    public synchronized void setSpeechRecognizeLanguage(Integer language) {
        // speech recognition is not done here
    }

    public synchronized void setOnlyRecognizeSpeechText(boolean onlyRecognize) {
        // speech recognition is not done here
    }

    public synchronized void getBlockUsers() {
        int code = session();
        if (messageListener != null) {
            messageListener.OnGetBlockUsers(code, code == OK ? new ArrayList<>(blockedBy(user)) : new ArrayList<String>());
        }
    }

    /** Blocks (or unblocks) messages from a user for the logged-in user. */
    public synchronized void blockUser(String userID, boolean block) {
        int code = session();
        if (code == OK && TextUtils.isEmpty(userID)) {
            code = ERR_PARAM;
        }
        if (code == OK) {
            if (block) {
                blockedBy(user).add(userID);
            } else {
                blockedBy(user).remove(userID);
            }
        }
        if (messageListener != null) {
            messageListener.OnBlockUser(code, userID, block);
        }
    }

    public synchronized void unBlockAllUser() {
        int code = session();
        if (code == OK) {
            blockedBy(user).clear();
        }
        if (messageListener != null) {
            messageListener.OnUnBlockAllUser(code);
        }
    }

    /** Reports a user; the report is received at once (result 0) when logged in. */
    public synchronized void accusation(String userID, Integer chatType, Integer reason, String description, String extraParam) {
        int code = session();
        if (code == OK && TextUtils.isEmpty(userID)) {
            code = ERR_PARAM;
        }
        if (messageListener != null) {
            messageListener.onAccusationResultNotify(code, userID, now());
        }
    }

    public synchronized void onResume() {
        // no connection to resume here
    }

    public synchronized void onPause(boolean pauseReceiveMessage) {
        // no connection to pause here
    }

    private int session() {
        return !inited ? ERR_NOT_INIT : user == null ? ERR_NOT_LOGIN : OK;
    }

    private int checkTarget(String receiverID, Integer chatType) {
        int code = session();
        if (code == OK && (TextUtils.isEmpty(receiverID) || chatType == null || (chatType != 1 && chatType != 2))) {
            code = ERR_PARAM;
        }
        if (code == OK && chatType == 2 && !inRoom(receiverID)) {
            code = ERR_NOT_IN_ROOM;
        }
        return code;
    }

    private boolean inRoom(String roomID) {
        Set<String> members = roomID == null ? null : rooms.get(roomID);
        return members != null && members.contains(user);
    }

    private void leaveAllRooms() {
        for (Set<String> members : rooms.values()) {
            members.remove(user);
        }
    }

    private Set<String> blockedBy(String userID) {
        Set<String> set = blocked.get(userID);
        if (set == null) {
            blocked.put(userID, set = new LinkedHashSet<>());
        }
        return set;
    }

    private YIMMessage store(int type, int chatType, String receiverID, Object body) {
        YIMMessage message = new YIMMessage(nextID++, type, chatType, user, receiverID, now(), body);
        history.add(message);
        return message;
    }

    /**
     * Hands a sent message to its recipients on this device: the receiver of a private message,
     * the other members of a room; not to one who blocked the sender.
     */
    private void deliver(YIMMessage m) {
        if (m == null || messageListener == null) {
            return;
        }
        boolean toUser = m.getChatType() == 1 ? m.getReceiveID().equals(user)
                : inRoom(m.getReceiveID()) && !m.getSenderID().equals(user);
        if (toUser && !blockedBy(user).contains(m.getSenderID())) {
            messageListener.onRecvMessage(m);
        }
    }

    private YIMMessage find(long messageID) {
        for (YIMMessage m : history) {
            if (m.getMessageID() == messageID) {
                return m;
            }
        }
        return null;
    }

    private static boolean isWith(YIMMessage m, String targetID, int chatType) {
        return m.getChatType() == chatType && targetID != null && (targetID.equals(m.getReceiveID())
                || (chatType == 1 && targetID.equals(m.getSenderID())));
    }

    private static boolean contains(long[] ids, long id) {
        if (ids != null) {
            for (long x : ids) {
                if (x == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private String audioPath(long requestID) {
        return GetAudioCachePath() + File.separator + requestID + ".wav";
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
