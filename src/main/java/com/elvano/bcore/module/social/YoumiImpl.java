/*
 * Wraps the YouMe instant-messaging service (YIMService) and voice engine (api) as one shared
 * module instance. attachBaseContext reads the keys, zone and language from a JSON config. init
 * then starts both SDKs at once in the foreign region, or otherwise waits for a "checkPAStatus"
 * callback with code 1. initYouMi runs initIm before initTalk, so the callback object built by the
 * first exists when the second hands it to the voice engine, and a static flag stops a second
 * start. Each public method carrying the "YM" prefix reads string values from a parameter map and
 * forwards one call to either SDK, and the recording methods first check the RECORD_AUDIO
 * permission.
 */
package com.elvano.bcore.module.social;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.youme.imsdk.YIMService;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.social.util.Tools;
import com.elvano.bcore.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YoumiImpl extends SocialBase {

    /**
     * Activity from the latest init call. Both SDK initialisers, the permission check and the
     * permission request all use it, so init must run before them. While it is null, isPermission
     * reports the permission as granted.
     */
    private Activity mActivity;
    /**
     * Static, so it belongs to the process rather than the instance. Nothing in this class ever
     * clears it, so after onDestroy a later init does not start the SDKs again in the same
     * process.
     */
    private static boolean isInit = false;

    /**
     * Created in initIm and registered there as the login, message, chat-room and audio-play
     * listener, then passed to the voice engine in initTalk. It is null until initIm runs.
     */
    private YouMiIMCallback miIMCallback;
    private String appkey;
    private String sercetKey;
    /**
     * These defaults of "0" survive when the config JSON lacks these keys, or when parsing fails
     * before reaching them. Both values are later parsed as integers.
     */
    private String zone = "0";
    private String language= "0";

    /**
     * Holder class: the instance is built the first time getInstance touches this class, and JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class InstanceImpl {
        private static final YoumiImpl mInstance = new YoumiImpl();
    }

    public static
    final YoumiImpl getInstance() {
        return YoumiImpl.InstanceImpl.mInstance;
    }

    /**
     * Keys are read in the order appkey, secretkey, zone, language. A missing key throws at that
     * point and leaves every later field at its previous value. For example, a config with appkey
     * and secretkey but no zone keeps zone and language at "0" and only logs the error.
     */
    @Override
    public void attachBaseContext(Application application, Context context,
            String config) {
        super.attachBaseContext(application, context, config);
        try {
            JSONObject json = new JSONObject(config);
            appkey = json.getString("appkey");
            sercetKey = json.getString("secretkey");
            zone = json.getString("zone");
            language = json.getString("language");
            BCoreLog.d("appkey:" + appkey + "  serverZone:" + zone + "   language："+language);
        } catch (JSONException e) {
            BCoreLog.d("im config error:" + e.getMessage());
        }
    }


    /**
     * "YM" is the prefix shared by the names of the public entry points in this class.
     */
    @Override
    public String getFuncPrefix() {
        return "YM";
    }

    /**
     * Stores the activity first because initYouMi needs it. Outside the foreign region nothing
     * starts here, and initialisation waits for onModuleCallback instead.
     */
    @Override
    public void init(Activity activity, Map<String, String> config) {
        super.init(activity, config);
        mActivity = activity;
        if (BCoreUrls.getInstance().isForeign()) {
            initYouMi();
        }
    }

    /**
     * 初始化游密
     */
    private void initYouMi(){
        // This guard makes repeated calls from init and from the consent callback harmless:
        // whichever runs first starts both SDKs, and later calls return at once.
        if(isInit){
            return;
        }
        // The flag is set before the SDK calls. If initIm throws, for instance on a non-numeric
        // zone, the guard still blocks any retry.
        isInit = true;
        BCoreLog.d("onModuleCallback is 隐私合规通过 游密开始初始化。");
        initIm();
        initTalk();
    }

    public void initIm() {
        // The zone string is parsed as an int here, so a non-numeric zone throws
        // NumberFormatException out of this method. The returned init code is only logged, and the
        // listeners below are registered whatever it is.
        int initResult = YIMService.getInstance().init(mActivity, appkey, sercetKey, Integer.valueOf(zone));
        BCoreLog.d("YoumiImpl :" + initResult);
        // One callback object serves all four listener roles. It is kept in the field so initTalk
        // can hand the same object to the voice engine.
        miIMCallback = new YouMiIMCallback(mActivity);
        YIMService.getInstance().registerLoginListener(miIMCallback);
        YIMService.getInstance().registerMessageListener(miIMCallback);
        YIMService.getInstance().registerChatRoomListenr(miIMCallback);
        YIMService.getInstance().registerAudioPlayListener(miIMCallback);

        // The speech-recognition language is optional: a null or empty value skips the call. A
        // non-numeric value throws inside the try and is only printed, so the rest of
        // initialisation is unaffected.
        try{
            if(language!=null && !language.isEmpty()) {
                YIMService.getInstance().setSpeechRecognizeLanguage(Integer.valueOf(language));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Depends on initIm having set miIMCallback; called alone, it passes null as the voice-engine
     * callback. It uses the same keys and zone as the messaging SDK, so a non-numeric zone fails
     * here too.
     */
    public void initTalk() {
        YouMeManager.Init(mActivity);
        api.SetCallback(miIMCallback);
        api.init(appkey, sercetKey, Integer.valueOf(zone), "cn");
    }

    /**
     * Only the "checkPAStatus" function is handled; any other name passes the switch with just the
     * log line. Its params must be JSON with an integer "code": {"code":1} starts the SDKs, and
     * any other code logs a refusal. Unparseable JSON or a missing code is caught and logged as an
     * initialisation failure.
     */
    @Override
    public void onModuleCallback(String funcName, String params) {
        BCoreLog.d("onModuleCallback 外层 funcName:" + funcName + ",result:" + params);
        switch (funcName) {
            case "checkPAStatus":
                try {
                    JSONObject json = new JSONObject(params);
                    int code = json.getInt("code");

                    if (code == 1) {
                        initYouMi();
                    }else{
                        BCoreLog.d("onModuleCallback 不同意隐私合规。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("onModuleCallback 隐私合规报错了，未能初始化。");
                }
                break;
        }
    }
    
    /**
     * 判断是否存在V4库中申请权限的方法
     */
    private boolean hasRequestMethod() {
        // Looks up ActivityCompat.requestPermissions(Activity, String[], int) by reflection to
        // tell at run time whether that support class is on the classpath. A missing class and a
        // missing method both yield false.
        try {
            Class compatClass = Class.forName("android.support.v4.app.ActivityCompat");
            if (compatClass == null) return false;
            Method requestMethod = compatClass.getMethod("requestPermissions", new Class[]{Activity.class, String[].class, int.class});
            return requestMethod != null;
        } catch (ClassNotFoundException e) {
            BCoreLog.d("|hasRequestMethod,没找到这个类");
            return false;
        } catch (NoSuchMethodException e) {
            BCoreLog.d("|hasRequestMethod,没找到这个方法");
        }
        return false;
    }

    /**
     * 判断是否有录音授权
     * @return
     */
    private Boolean isPermission(){
        // Starts as granted. So below Android 6.0 (API 23), where runtime permissions don't exist,
        // and whenever mActivity is null, the result is true. Only an explicit non-granted
        // RECORD_AUDIO check turns it false.
        Boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity != null) {
                if (mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        return granted;
    }

    /**
     * 语音转文字 yim 游密开始语音识别，判断完录音权限调起的游密方法
     * @param params translate 0: 仅识别文字  1：识别并翻译
     */
    public void YMStartAudioSpeech(Map<String, Object> params){

        // There are three outcomes. If the permission is held, or it is missing and the support
        // method is absent, recognition starts. If it is missing and the support method is
        // present, PermissionActivity is launched and recognition does not start during this call.
        // Any Throwable, such as from a null params map, is caught and printed.
        try {
            if(!isPermission()){
                //没有录音获取权限
                if(!hasRequestMethod()){
                    //缺少获取权限的V4库
                    BCoreLog.d("缺少获取权限的V4库");
                    // A missing "translate" key returns silently. Otherwise only the string "1"
                    // selects recognise-and-translate, so "0", "2" or "true" all mean recognise
                    // only.
                    if(!params.containsKey("translate")){
                        return;
                    }
                    boolean isTrans = params.get("translate").toString().equals("1");
                    YIMService.getInstance().startAudioSpeech(isTrans);
                }else{
                    BCoreLog.d("申请录音权限");

                    // The same value goes in the "REQUEST" extra and is used as the
                    // startActivityForResult request code. All three recording entry points use
                    // 8918.
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PermissionActivity.class);
                    int requestCode = 8918;
                    intent.putExtra("REQUEST", requestCode);
                    mActivity.startActivityForResult(intent, requestCode);
                }
            }else {
                BCoreLog.d("应用有录音权限");
                if(!params.containsKey("translate")){
                    return;
                }
                boolean isTrans = params.get("translate").toString().equals("1");
                YIMService.getInstance().startAudioSpeech(isTrans);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断完录音权限调起的游密方法
     * @param params
     */
    public void YMStartRecordAudioMessage(Map<String, Object> params){
        // Same permission decision as YMStartAudioSpeech, except that there is no try block here.
        // An exception from the permission check, the activity launch or a null params map
        // therefore reaches the caller.
        if(!isPermission()){
            //没有录音获取权限
            if(!hasRequestMethod()){
                //缺少获取权限的V4库
                BCoreLog.d("缺少获取权限的V4库");
                startRecordAudioMessage(params);
            }else{
                BCoreLog.d("申请录音权限");

                Intent intent = new Intent();
                intent.setClass(mActivity, PermissionActivity.class);
                int requestCode = 8918;
                intent.putExtra("REQUEST", requestCode);

                mActivity.startActivityForResult(intent, requestCode);
            }
        }else {
            BCoreLog.d("应用有录音权限");
            startRecordAudioMessage(params);
        }
    }

    /**
     * 判断完录音权限调起的游密方法
     * @param params
     */
    public void YMStartOnlyRecordAudioMessage(Map<String, Object> params){
        // Mirrors YMStartRecordAudioMessage, but ends in startOnlyRecordAudioMessage instead.
        if(!isPermission()){
            //没有录音获取权限
            if(!hasRequestMethod()){
                //缺少获取权限的V4库
                BCoreLog.d("缺少获取权限的V4库");
                startOnlyRecordAudioMessage(params);
            }else{
                BCoreLog.d("申请录音权限");
                Intent intent = new Intent();
                intent.setClass(mActivity, PermissionActivity.class);
                int requestCode = 8918;
                intent.putExtra("REQUEST", requestCode);

                mActivity.startActivityForResult(intent, requestCode);
            }
        }else {
            BCoreLog.d("应用有录音权限");
            startOnlyRecordAudioMessage(params);
        }
    }

    /**
     * 登录im yim 游密登录
     * @param params user_id 用户id
     *             password 用户密码 选填
     *             token token 选填
     */
    public void YMLogin(Map<String, Object> params) {
        // Login is refused only when both user_id and password come back null. A missing token
        // alone therefore still reaches the SDK.
        String userID = StringUtil.toString(params.get("user_id"));
        String password = StringUtil.toString(params.get("password"));
        String token = StringUtil.toString(params.get("token"));
        if (userID == null && password == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().login(userID, password, token);
    }

    /**
     * 登出im yim 游密登出
     * @param params
     */
    public void YMLogout(Map<String, Object> params) {
        YIMService.getInstance().logout();
    }

    /**
     * 加入聊天室 yim 游密加入聊天室
     * @param params room_id 聊天室id
     */
    public void YMJoinChatRoom(Map<String, Object> params) {
        // An empty or missing room id is rejected before the SDK is called; the same check guards
        // leaving a room and the member count below.
        String roomID = StringUtil.toString(params.get("room_id"));
        if (TextUtils.isEmpty(roomID)) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().joinChatRoom(roomID);
    }

    /**
     * 离开聊天室 yim 游密离开聊天室
     * @param params room_id 聊天室id
     */
    public void YMLeaveChatRoom(Map<String, Object> params) {
        String roomID = StringUtil.toString(params.get("room_id"));
        if (TextUtils.isEmpty(roomID)) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().leaveChatRoom(roomID);
    }

    /**
     * 返回聊天室内的人数 yim 游密获取房间成员数
     * @param params room_id 聊天室id
     */
    public void YMGetRoomMemberCount(Map<String, Object> params) {
        String roomID = StringUtil.toString(params.get("room_id"));
        if (TextUtils.isEmpty(roomID)) {
            BCoreLog.d("参数设置有误");
            return;
        }
        // This method returns nothing; it only issues the request to the SDK.
        YIMService.getInstance().getRoomMemberCount(roomID);
    }

    /**
     * 发送文字消息 yim 游密发送文字消息
     * @param params receiver_id 消息接收者
     *               chat_type 聊天类型: 1为单聊 2为群聊
     *               content 发送文字消息
     */
    public void YMSendTextMessage(Map<String, Object> params) {
        String receiverId = StringUtil.toString(params.get("receiver_id"));
        String chatType = StringUtil.toString(params.get("chat_type"));
        String content = StringUtil.toString(params.get("content"));
        // This first check returns only when all three values are null. The chat_type check that
        // follows is what rejects a missing type, since null matches neither "1" nor "2". For
        // example, chat_type "3" logs and returns, while "2" becomes Integer 2 and is sent with an
        // empty string as the last argument.
        if (receiverId == null && chatType == null && content == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        if (!"1".equals(chatType) && !"2".equals(chatType)) {
            BCoreLog.d("chat_type 参数设置有误");
            return;
        }
        YIMService.getInstance().sendTextMessage(receiverId, Integer.valueOf(chatType), content, "");
    }

    /**
     * 开始录制音频 yim 游密开始音频录制
     * @param params receiver_id 消息接收者
     *               chat_type 聊天类型: 1为单聊 2为群聊
     */
    private void startRecordAudioMessage(Map<String, Object> params) {
        String receiverId = StringUtil.toString(params.get("receiver_id"));
        String chatType = StringUtil.toString(params.get("chat_type"));
        // Same two-step validation as for text messages: only "1" or "2" passes, and it is then
        // parsed to an int for the SDK.
        if (receiverId == null && chatType == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        if (!"1".equals(chatType) && !"2".equals(chatType)) {
            BCoreLog.d("chat_type 参数设置有误");
            return;
        }
        YIMService.getInstance().startRecordAudioMessage(receiverId, Integer.valueOf(chatType));
    }
    /**
     * 停止录制音频并发送 yim 游密停止录制音频并发送
     * @param params attach_msg 附加消息
     */
    public void YMStopAndSendAudioMessage(Map<String, Object> params){
        // Sends whatever StringUtil.toString returns for attach_msg, without any check.
        String attachMsg = StringUtil.toString(params.get("attach_msg"));
        YIMService.getInstance().stopAndSendAudioMessage(attachMsg);
    }

    /**
     * 取消当前音频的录制 yim 游密取消录制音频
     * @param params
     */
    public void YMCancleAudioMessage(Map<String, Object> params){
        YIMService.getInstance().cancleAudioMessage();
    }

    /**
     * 清除历史消息 yim 游密清除历史消息
     * @param params clearType 消息删除类型
     *               time 根据给定时间清除时间戳之前的消息
     *               chatType 聊天类型
     *               messageID 根据ID清除消息
     *               targetID 用户ID/群ID/频道ID
     *               startMessageID 要删除的消息ID
     *               count 要删除的消息条数
     *               excludeMesList 不删除的消息ID
     */
    public void YMCleanHistoryMessage(Map<String, Object> params){
        if (params == null) {
            BCoreLog.d("YMCleanHistoryMessage params is null, please check params");
            return;
        }
        // clearType is first mapped to a number: BeforeTime 0, MessageById 1, SpecifiedUserId 2,
        // Target 3, and anything else -1. The value -1 matches no case in the second switch, so
        // nothing is deleted.
        String clearType = StringUtil.toString(params.get("clearType"));
        int clearTypeValue = -1;

        try {
            switch (clearType) {
                case "BeforeTime":
                    clearTypeValue = 0;
                    break;
                case "MessageById":
                    clearTypeValue = 1;
                    break;
                case "SpecifiedUserId":
                    clearTypeValue = 2;
                    break;
                case "Target":
                    clearTypeValue = 3;
                    break;
                default:
                    clearTypeValue = -1;
                    break;
            }

            // Each branch parses its own numeric fields, and a missing or non-numeric value throws
            // NumberFormatException before any delete runs. For example,
            // {"clearType":"Target","targetID":"r1","chatType":"2","startMessageID":"100","count":"10"}
            // calls deleteHistoryMessageByTarget("r1", 2, 100L, 10).
            switch (clearTypeValue) {
                //按时间清除消息
                case 0:
                    //时间戳，根据给定时间清除时间戳之前的消息
                    int time = Integer.parseInt(StringUtil.toString(params.get("time")));
                    int timeChatType = Integer.parseInt(StringUtil.toString(params.get("chatType")));
                    YIMService.getInstance().deleteHistoryMessageBeforeTime(timeChatType, time);
                    break;
                //利用ID删除单条消息
                case 1:
                    long messageID = Long.parseLong(StringUtil.toString(params.get("messageID")));
                    YIMService.getInstance().deleteHistoryMessageByID(messageID);
                    break;
                //删除指定目标的消息，保留指定ID的消息
                case 2:
                    //用户ID/群ID/频道ID
                    String specifiedTargetID = StringUtil.toString(params.get("targetID"));
                    //聊天类型
                    int specifiedChatType = Integer.parseInt(StringUtil.toString(params.get("chatType")));
                    //不删除的消息ID
                    String excludeIDs = StringUtil.toString(params.get("excludeMesList"));
                    // Tools.getLongMessageID turns the excludeMesList string into the array of
                    // message IDs to keep.
                    long[] excludeIDList = Tools.getLongMessageID(excludeIDs);
                    YIMService.getInstance().deleteSpecifiedHistoryMessage(specifiedTargetID, specifiedChatType, excludeIDList);
                    break;
                //删除范围数据
                case 3:
                    //用户ID/群ID/频道ID
                    String targetID = StringUtil.toString(params.get("targetID"));
                    //聊天类型
                    int chatType = Integer.parseInt(StringUtil.toString(params.get("chatType")));
                    //要删除的消息ID
                    long startMessageID = Long.parseLong(StringUtil.toString(params.get("startMessageID")));
                    //要删除的消息条数
                    int count = Integer.parseInt(StringUtil.toString(params.get("count")));
                    YIMService.getInstance().deleteHistoryMessageByTarget(targetID, chatType, startMessageID, count);
                    break;
            }
        } catch (Exception e) {
            // Every exception from both switches lands here, including the NullPointerException a
            // missing clearType causes in the string switch. All of them are logged with the same
            // int-type message.
            BCoreLog.d("YMCleanHistoryMessage The parameter passed in is not of type int");
        }
    }

    /**
     * 设置录制语音后，语音文件的缓存目录
     * @param params
     *  path 缓存目录，录音前调用
     */
    public void YMSetAudioCachePath(Map<String, Object> params) {
        // A null map is rejected, but a missing path key is still passed to the SDK as whatever
        // StringUtil.toString yields.
        if (params == null) {
            BCoreLog.d("setAudioCachePath params is null, please check params");
            return;
        }

        String path = StringUtil.toString(params.get("path"));
        BCoreLog.d("setAudioCachePath path is " + path);
        YIMService.getInstance().setAudioCachePath(path);
    }

    /**
     * 获取录制语音后，语音文件的缓存目录
     * @param params
     * @return
     */
    public String YMGetAudioCachePath(Map<String, Object> params){
        // Returns the SDK's current cache directory to the caller, unlike most methods here, which
        // return nothing.
        String cachePath = YIMService.getInstance().GetAudioCachePath();
        BCoreLog.d("YMGetAudioCachePath cachePath is " + cachePath);

        return cachePath;
    }
    /**
     * 清除录音缓存目录，返回是否清除成功
     * @param params
     * @return
     */
    public boolean YMClearAudioCachePath(Map<String, Object> params){
        BCoreLog.d("YMClearAudioCachePath");
        // The SDK's boolean is logged and then returned unchanged.
        boolean isClear = YIMService.getInstance().ClearAudioCachePath();
        BCoreLog.d("YMClearAudioCachePath isClear is " + isClear);

        return isClear;
    }

    /**
     * 下载录音音频 yim 游密下载录音音频
     * @param params downloadURL 下载音频文件的URL
     *               strSavePath 文件存放路径
     */
    public void YMDownloadAudioByUrl(Map<String, Object> params){
        if (params == null) {
            BCoreLog.d("YMDownloadAudioByUrl params is null, please check params");
            return;
        }

        // String.valueOf turns a missing key into the four-character string "null", so a null
        // never reaches the SDK through these two values.
        String downloadURL = String.valueOf(params.get("downloadURL"));
        String strSavePath = String.valueOf(params.get("strSavePath"));
        YIMService.getInstance().downloadFileByUrl(downloadURL,strSavePath,1);
    }

    /**
     * 语音转文字 yim 游密停止语音识别
     * @param params
     */
    public void YMStopAudioSpeech(Map<String, Object> params) {
        YIMService.getInstance().stopAudioSpeech();
    }
    /**
     * 仅录制音频 yim 游密开始仅录制音频
     * @param params receiver_id 消息接收者
     *               chat_type 聊天类型: 1为单聊 2为群聊
     */
    private void startOnlyRecordAudioMessage(Map<String, Object> params) {
        String receiverId = StringUtil.toString(params.get("receiver_id"));
        String chatType = StringUtil.toString(params.get("chat_type"));
        if (receiverId == null && chatType == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        if (!"1".equals(chatType) && !"2".equals(chatType)) {
            BCoreLog.d("chat_type 参数设置有误");
            return;
        }
        YIMService.getInstance().startOnlyRecordAudioMessage(receiverId, Integer.valueOf(chatType));
    }

    /**
     * 设置是否仅识别语音文字
     * @param params
     *  recognition 0: 否  1：是
     */
    public void YMSetOnlyRecognizeSpeechText(Map<String, Object> params){
        // "0" maps to false and "1" to true. Any other value, including a missing key, only logs,
        // and the setting is not touched.
        String recognition = StringUtil.toString(params.get("recognition"));
        if("0".equals(recognition)){
            YIMService.getInstance().setOnlyRecognizeSpeechText(false);
        }else if("1".equals(recognition)){
            YIMService.getInstance().setOnlyRecognizeSpeechText(true);
        }else {
            BCoreLog.d("recognition 参数设置有误");
        }
    }

    /**
     * 播放录音
     * @param params
     *  path 录音文件存放路径
     */
    public void YMStartPlayAudio(Map<String, Object> params){
        // Current playback is stopped before the path is checked, so a call with no path still
        // ends whatever was playing.
        YIMService.getInstance().StopPlayAudio();
        String path = StringUtil.toString(params.get("path"));
        if (path == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().StartPlayAudio(path);
    }

    /**
     * 停止播放录音
     * @param params
     */
    public void YMStopPlayAudio(Map<String, Object> params){
        YIMService.getInstance().StopPlayAudio();
    }

    /**
     * 设置麦克风是否静音
     * @param params
     *  mute  0:静音  1:取消静音
     */
    public void YMsetMicrophoneMute(Map<String, Object> params){
        // The mapping is inverted: "0" passes true (mute) and "1" passes false (unmute), and other
        // values only log. The speaker method below uses the same mapping.
        String microphone = StringUtil.toString(params.get("mute"));
        if("0".equals(microphone)){
            api.setMicrophoneMute(true);
        }else if("1".equals(microphone)){
            api.setMicrophoneMute(false);
        }else {
            BCoreLog.d("mute 参数设置有误");
        }
    }
    /**
     * 设置扬声器是否静音
     * @param params
     *  mute  0:静音  1:取消静音
     */
    public void YMsetSpeakerMute(Map<String, Object> params){
        String speaker = StringUtil.toString(params.get("mute"));
        if("0".equals(speaker)){
           api.setSpeakerMute(true);
        }else if("1".equals(speaker)){
            api.setSpeakerMute(false);
        }else {
            BCoreLog.d("mute 参数设置有误");
        }
    }
    /**
     * 设置扬声器听筒切换
     * @param params
     *  loudspeaker 0:外放1:内放
     */
    public void YMsetOutputToSpeaker(Map<String, Object> params){
        int  iResult = 0;
        String loudspeaker = StringUtil.toString(params.get("loudspeaker"));
        // Only "0" passes true; every other value, including a missing key, passes false. A return
        // of 0 is reported through SocialCallback with status 1 and a message starting "0|". Any
        // other code n gives status -1 and a message starting "n|".
        if("0".equals(loudspeaker)){
            iResult = api.setOutputToSpeaker(true);
        }else {
            iResult = api.setOutputToSpeaker(false);
        }

        if(iResult == 0){
            SocialCallback.normal("YMsetOutputToSpeaker", 1, iResult+"|切换成功");
        }else{
            SocialCallback.normal("YMsetOutputToSpeaker", -1, iResult+"|切换失败");
        }
    }
    
    /**
     * 设置静音时是否释放麦克风
     * @param params
     *  releasemic 0:释放 其他:不释放
     */
    public void YMSetReleaseMicWhenMute(Map<String, Object> params){
        String releasemic = StringUtil.toString(params.get("releasemic"));
        int iResult = 0;
        // Same shape as the output switch: "0" passes true and anything else false. A return of 0
        // reports status 1, and any other code reports -1, without the code in the message.
        if("0".equals(releasemic)){
            iResult =  api.setReleaseMicWhenMute(true);
        }else {
            iResult =  api.setReleaseMicWhenMute(false);
        }
        if(iResult == 0){
            SocialCallback.normal("YMSetReleaseMicWhenMute", 1, "设置是否释放麦克风成功");
        }else {
            SocialCallback.normal("YMSetReleaseMicWhenMute", -1, "设置是否释放麦克风失败");
        }
    }

    /**
     * 加入游密语音频道
     * @param params
     */
    public void YMJoinChannelSingleMode(Map<String, Object> params){
        String userID = StringUtil.toString(params.get("user_id"));
        String channelID = StringUtil.toString(params.get("room_id"));
        // The call is rejected only when both IDs are null; otherwise the join uses two fixed
        // trailing arguments.
        if (userID == null && channelID == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        api.joinChannelSingleMode(userID,channelID,1,false );
    }

    /**
     * 退出游密语音频道
     * @param params
     */
    public void YMLeaveChannelAll(Map<String, Object> params){
        api.leaveChannelAll();
    }

    /**
     * 设置游密语音的音量
     * @param params
     *  volume 音量
     */
    public void YMSetVolume(Map<String, Object> params){
        String volume = StringUtil.toString(params.get("volume"));
        // A null or non-numeric volume throws inside the try and is only logged, and setVolume is
        // never reached.
        try{
            api.setVolume(Integer.valueOf(volume));
        }catch (Exception e){
            BCoreLog.d("YMSetVolume 异常："+e.getMessage());
        }
    }
    /**
     * 获取游密语音的音量
     * @param params
     */
    public void YMGetVolume(Map<String, Object> params){
        // The volume is not returned. It is delivered through SocialCallback as {"volume": n} with
        // status 1, and status -1 is sent only if building the JSON fails.
        int iVolume = api.getVolume();
        JSONObject result = new JSONObject();
        try{
            result.put("volume",iVolume);
            SocialCallback.normal("YMGetVolume", 1, "获取音量成功", result);
        }catch (JSONException e){
            BCoreLog.d("YMGetVolume 异常："+e.getMessage());
            SocialCallback.normal("YMGetVolume", -1, "获取音量失败");
        }
    }
    /**
     * 举报用户
     * @param params
     * @user_id 被举报用户ID
     * @chat_type 聊天类型: 1为单聊 2为群聊
     * @reason 举报原因
     * @description 举报描述
     */
    public void YMAccusation(Map<String, Object> params){
        String userID = StringUtil.toString(params.get("user_id"));
        String chatType = StringUtil.toString(params.get("chat_type"));
        String reason = StringUtil.toString(params.get("reason"));
        String description = StringUtil.toString(params.get("description"));
        String nickname = StringUtil.toString(params.get("nickname"));
        String viplevel = StringUtil.toString(params.get("vip_level"));
        String level = StringUtil.toString(params.get("level"));

        try{
            // The accused user's nickname, level and vip_level are packed into a JSON string for
            // the SDK's last argument. chat_type and reason are parsed with Integer.valueOf, and
            // the NumberFormatException a missing or non-numeric value causes is not caught here,
            // so it reaches the caller. If building the JSON throws, the report is sent with an
            // empty string instead of the data.
            JSONObject accusedUserData = new JSONObject();
            accusedUserData.put("nickname",nickname);
            accusedUserData.put("level",level);
            accusedUserData.put("vip_level",viplevel);
            YIMService.getInstance().accusation(userID,Integer.valueOf(chatType), Integer.valueOf(reason),description,accusedUserData.toString());
        }catch (JSONException e){
            e.printStackTrace();
            YIMService.getInstance().accusation(userID,Integer.valueOf(chatType), Integer.valueOf(reason),description,"");
        }
    }
    /**
     * 获取黑名单用户
     * @param params
     */
    public void YMGetBlockUsers(Map<String, Object> params){
        YIMService.getInstance().getBlockUsers();
    }

    /**
     * 将用户加入或取消黑名单
     * @param params
     * @user_id 用户id
     * @block  0:移除黑名单 1:加入黑名单
     */
    public void YMBlockUser(Map<String, Object> params){
        String userID = StringUtil.toString(params.get("user_id"));
        String block = StringUtil.toString(params.get("block"));
        // This check returns only when both values are null. The block check that follows rejects
        // anything other than "0" (unblock) or "1" (block), so the initial true is always either
        // overwritten or never used.
        if (userID == null && block == null) {
            BCoreLog.d("参数设置有误");
            return;
        }

        boolean isBlock = true;
        if("0".equals(block)){
            isBlock = false;
        }else if("1".equals(block)){
            isBlock = true;
        }else{
            BCoreLog.d("block 参数设置有误");
            return;
        }
        YIMService.getInstance().blockUser(userID,isBlock);
    }
    /**
     * 取消所有黑名单
     * @param params
     */
    public void YMUnBlockAllUser(Map<String, Object> params){
        YIMService.getInstance().unBlockAllUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the messaging SDK after the base class has handled it.
        YIMService.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the messaging SDK after the base class, passing the true flag
        // unchanged.
        YIMService.getInstance().onPause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the voice engine is un-initialised here; the messaging SDK and the static isInit
        // flag are left as they are.
        api.unInit();
    }
}
