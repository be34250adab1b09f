/*
 * Exposes methods to page JavaScript through the WebView bridge and turns most calls into Handler
 * messages whose what code selects the action and whose obj carries either a callback string or a
 * map of the call's arguments. Calls arrive on the WebView's bridge thread, so posting to the
 * handler moves the real work onto the handler's thread. Key-value writes and removals skip the
 * handler and go straight to a private SharedPreferences file or to the static JSCache.cacheMap.
 * clientVersion and getSystemVersion return a value directly. Stored values come back to the page
 * as a prepared callback string in a what-0 message.
 */
package com.elvano.h5sdklib.bean;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebObject {

	// 消息的what值对应H5调用的方法，由handler处理
	private Handler handler;
	/**
	 * Opened once in the constructor; the single editor below is reused by every disk write and
	 * removal, each committed at once.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	/**
	 * Reported by clientVersion both as its return value and inside the callback string.
	 */
	private static final int SDKVERSION = 13;

	/**
	 * The activity is used only to open the preference file and is not kept.
	 */
	public JSWebObject(Handler handler, Activity activity) {
		this.handler = handler;

		// MODE_PRIVATE keeps the file to this app, and every instance opens the same file by name.
		sharedPreferences = activity.getSharedPreferences("H5SDK_JSDISK_CACHE", Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@JavascriptInterface
    public void alert(String msg, String jsFuc) {
        H5SDKLog.d("JSWebObject,alert|msg:"+ msg +",jsFuc:"+jsFuc);
        // Message and callback name travel under the keys msg and jsFuc, so the handler must read
        // those exact keys.
        Map<String,String> map = new HashMap<>();
        map.put("msg",msg);
        map.put("jsFuc", jsFuc);

        Message message = new Message();
        message.what = 3;
        message.obj = map;

        handler.sendMessage(message);
    }
	/**
	 * 清除缓存功能
	 */
	@JavascriptInterface
	public void clearCache() {
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:"+SDKVERSION+",要加载的方法为clearCache");
		Message message = new Message();
		// Carries no payload, so the action rests entirely on the handler's case for this code.
		message.what = 26;
		handler.sendMessage(message);
	}
	/**
	 * H5返回sdk版本号
	 */
	@JavascriptInterface
	public int clientVersion(String jsFuc) {
		// The callback string is built from the version number, and the same number is returned so
		// the page can also read it synchronously.
		jsFuc = JSCache.getCallBackUrlWithInt(jsFuc, SDKVERSION);
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:"+SDKVERSION+",要加载的方法为" + jsFuc);
		Message message = new Message();
		message.what = 0;
		message.obj = jsFuc;
		handler.sendMessage(message);
		return SDKVERSION;
	}

	/**
	 * H5调用关闭当前的view页面
	 */
	@JavascriptInterface
	public void closeH5View() {
		H5SDKLog.d("JSWebObject,closeH5View|H5关闭页面");
		Message message = new Message();
		message.what=7;

		handler.sendMessage(message);
	}

	@JavascriptInterface
	public void commonProtocol(String msg, String jsFuc) {
		H5SDKLog.d("JSWebObject,commonProtocol|参数为:"+ msg +",jsFuc:"+jsFuc);
		// Both arguments are forwarded unparsed; msg stays a raw string for the handler to
		// interpret.
		Map<String, String> map = new HashMap<>();
		map.put("msg", msg);
		map.put("jsFuc", jsFuc);

		Message message = new Message();
		message.what = 21;
		message.obj = map;
		handler.sendMessage(message);
	}

	/**
	 * 前进功能
	 */
	@JavascriptInterface
	public void  forward() {
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为forward");
		Message msg = new Message();
		// No payload, like goBack and refreshView; the three calls differ only in their what code.
		msg.what = 24;
		handler.sendMessage(msg);
	}

	/**
	 * H5获取系统截图，并显示
	 */
	@JavascriptInterface
	public void getClipImage(String jsFuc) {
		  H5SDKLog.d("JSWebObject,getClipImage|要加载的js方法为:"+jsFuc);
		Message message = new Message();
		message.what=16;
		message.obj=jsFuc;
		
		handler.sendMessage(message);
	}

	
	/**
	 * H5获取磁盘上的键值对
	 */
	@JavascriptInterface
	public void getDisk(String key, String jsFuc) {
		// A key never saved reads as the empty string, so the page still receives a callback with
		// an empty value.
		String callBackUrl=JSCache.getCallBackUrl(jsFuc, sharedPreferences.getString(key, ""));
		H5SDKLog.d("JSWebObject,getDisk|取值的key为:"+key+",要加载的方法为"+callBackUrl);
		Message message = new Message();
		message.what = 0;
		message.obj = callBackUrl;
		handler.sendMessage(message);
	}

	/**
	 * H5获取内存空间的键值对
	 */
	@JavascriptInterface
	public void getMem(String key, String jsFunc) {
		// Unlike getDisk there is no default here: an absent key passes null into getCallBackUrl.
		String callBackUrl=JSCache.getCallBackUrl(jsFunc, JSCache.cacheMap.get(key));
		H5SDKLog.d("JSWebObject,getMem|取值的key为:"+key+",要加载的方法为"+callBackUrl);
		Message message = new Message();
		message.what = 0;
		message.obj = callBackUrl;
		handler.sendMessage(message);
		
	}
	/**
	 * 获取系统版本
	 */
	@JavascriptInterface
	public String getSystemVersion(String jsFuc){
		// The jsFuc argument is ignored; the release string is returned directly and no message is
		// sent.
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:"+SDKVERSION+",要加载的方法为getSystemVersion");
		return Build.VERSION.RELEASE;
	}
	/**
	 * H5获取用户信息
	 */
	@JavascriptInterface
	public void getUserInfo(String jsFuc){
		H5SDKLog.d("JSWebObject,getUserInfo|要加载的方法为："+jsFuc);
		Message message = new Message();
		message.what = 8;
		message.obj = jsFuc;
		handler.sendMessage(message);
	}
	/**
	 * 后退功能
	 */
	@JavascriptInterface
	public void goBack() {
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为goBack");
		Message msg = new Message();
		msg.what = 23;
		handler.sendMessage(msg);
	}
	/**
	 * 全部隐藏分享和底部菜单栏
	 */
	@JavascriptInterface
	public void hiddenAll() {
		H5SDKLog.d("JSWebObject,hiddenMenu");
		Message message = new Message();
		message.what = 19;
		handler.sendMessage(message);
	}

	/**
	 * H5隐藏分享的部分
	 */
	@JavascriptInterface
	public void hiddenMenu() {
		H5SDKLog.d("JSWebObject,hiddenMenu");
		Message message = new Message();
		message.what = 18;
		handler.sendMessage(message);
	}

	/**
	 * H5调用日志输出
	 */
	@JavascriptInterface
	public void  log(String msg) {
		// Only logs; nothing reaches the handler.
		H5SDKLog.d("JSWebObject,log|H5要输出的信息为:"+msg);
	}

	/**
	 * H5调用系统的浏览器
	 * @param url 要打开链接的url
	 * @param isCloseView 是否关闭当前页面
	 */
	@JavascriptInterface
	public void openSystemBrowser(String url, String isCloseView) {
		
		// A null or empty url ends the call with just a log line, so the handler never receives an
		// empty url.
		if (TextUtils.isEmpty(url)) {
			H5SDKLog.d("openSystemBrowser：跳转url参数为空");
			return;
		}
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为openSystemBrowser");

		H5SDKLog.d("jsFunc==" + url + ", isCloseView==" + isCloseView);
		Map<String, String> map = new HashMap<>();
		map.put("url", url);
		// isCloseView is forwarded as the raw string the page passed; interpreting it is left to
		// the handler.
		map.put("isCloseView", isCloseView);
		Message msg = new Message();
		msg.what = 22;
		msg.obj = map;
		handler.sendMessage(msg);
	}
	/**
	 * H5调用暂停播放语音
	 */
	@JavascriptInterface
	public void pausePlay(String resId) {
		H5SDKLog.d("JSWebObject,pausePlay|资源Id为："+resId);
		Message message = new Message();
		message.what=13;
		message.obj=resId;
		handler.sendMessage(message);
	}
	@JavascriptInterface
	public void  pay(String json,String jsFunc) {
		 H5SDKLog.d("JSWebObject,pay|参数为:"+json+",jsFuc:"+jsFunc);
		try {
			// JSONObject.getString throws JSONException for any of the eight fields that is
			// absent, so all of them must be present before the what-6 message is sent.
			JSONObject object = new JSONObject(json);
			Map<String, String> map = new HashMap<>();
			map.put("price", object.getString("price"));
			map.put("productId", object.getString("productId"));
			map.put("productName", object.getString("productName"));
			map.put("productDesc", object.getString("productDesc"));
			map.put("pointRate", object.getString("pointRate"));
			map.put("pointName", object.getString("pointName"));
			map.put("orderTitle", object.getString("orderTitle"));
			map.put("payExtra", object.getString("payExtra"));
			// The callback is stored under jsFunc here, as in share, while most other maps use
			// jsFuc.
			map.put("jsFunc", jsFunc);
			Message message = new Message();
			message.what = 6;
			message.obj = map;
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the page still gets an answer: a what-0 message whose callback
			// string carries the exception text instead of the payment map.
			Message message = new Message();
			message.what = 0;
			message.obj = JSCache.getCallBackUrl(jsFunc, e.getMessage());
			handler.sendMessage(message);
		}
	}
	@JavascriptInterface
	public void payProtocol(String msg, String jsFuc) {
		H5SDKLog.d("JSWebObject,payProtocol|参数为:"+ msg +",jsFuc:"+jsFuc);
		Map<String, String> map = new HashMap<>();
		map.put("msg", msg);
		map.put("jsFuc", jsFuc);

		Message message = new Message();
		message.what = 20;
		message.obj = map;
		handler.sendMessage(message);
	}
	/**
	 * H5播放指定的视频
	 */
	@JavascriptInterface
	public void playVideo(String url) {
		H5SDKLog.d("JSWebObject,playVideo|链接为"+url);
		Message message = new Message();
		message.what = 1;
		// The url is forwarded as is, with no empty check as openSystemBrowser has.
		message.obj = url;
		handler.sendMessage(message);
	}
	/**
	 * H5调用播放语音
	 * @param resId 资源Id
	 * @param jsFuc 要加载的js方法
	 */
	@JavascriptInterface
	public void playVoice(String resId,String jsFuc) {
		H5SDKLog.d("JSWebObject,playVoice|资源Id为："+resId+",要加载的方法为："+jsFuc);
		Map<String, String > map = new HashMap<>();
		map.put("resId", resId);
		map.put("jsFuc", jsFuc);

		Message message = new Message();
		message.what = 12;
		message.obj = map;

		handler.sendMessage(message);
	}
	
	/**
	 * 刷新当前页面
	 */
	@JavascriptInterface
	public void refreshView() {
		H5SDKLog.d("JSWebObject,clientVersion|版本号为:" + SDKVERSION + ",要加载的方法为refreshView");
		Message msg = new Message();
		msg.what = 25;
		handler.sendMessage(msg);
	}

	/**
	 * 移除磁盘上的键值对
	 */
	@JavascriptInterface
	public void removeDisk(String key) {
		H5SDKLog.d("JSWebObject,removeDisk|移除的key为:"+key);
		// commit writes synchronously on the bridge thread, and its boolean result is ignored.
		editor.remove(key).commit();
		
	}

	/**
	 * 移除内存键值对
	 */
	@JavascriptInterface
	public void	 removeMem(String key) {
		H5SDKLog.d("JSWebObject,removeMem|移除key为:"+key);
		// cacheMap is static, so entries are shared by every JSWebObject and last only as long as
		// the process.
		JSCache.cacheMap.remove(key);
		
	}

	/**
	 * H5保存键值对到磁盘
	 */
	@JavascriptInterface
	public void saveDisk(String value, String key) {
		H5SDKLog.d("JSWebObject,saveDisk|key为:"+key+",值为"+value);
		// Parameters arrive value first, then key, so pages must pass them in that order; the same
		// holds for saveMem.
		editor.putString(key, value).commit();
	}

	/**
	 * H5键值対保存到内存
	 */
	@JavascriptInterface
	public void	 saveMem(String value, String key) {
		H5SDKLog.d("JSWebObject,saveMem|key为:"+key+",值为:"+value);
		// Memory entries are kept apart from disk entries: a key saved here is not visible to
		// getDisk, and the reverse.
		JSCache.cacheMap.put(key, value);
	}
	/**
	 * 调用系统的相册来选择图片
	 * @param count  整形数据的字符串
	 * @param jsFuc	 加载的js方法
	 */
	@JavascriptInterface
	public void selectPhoto(String count, String jsFuc) {
		H5SDKLog.d("JSWebObject,selectPhoto|要展示的图片个数为："+count+"要加载的js方法为:"+jsFuc);
		Message message = new Message();
		message.what = 4;
		message.obj = jsFuc;
		try {
			// For example "3" gives 3 and "-1" gives -1 unchanged, while "abc", "3.5" or null
			// throw NumberFormatException.
			message.arg1 = Integer.valueOf(count);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// An unparseable count falls back to 9, and the message is still sent.
			message.arg1 = 9;
		}
		handler.sendMessage(message);
	}
/**
	 * H5点击按钮分享回调
	 */
	@JavascriptInterface
	public void share(String types, String parameter,String jsFuc){
		 H5SDKLog.d("JSWebObject,share|types:"+types+",parameter:"+parameter+",jsFunc:"+jsFuc);
		Map<String, String > map = new HashMap<String, String >();
		map.put("types",types);
		map.put("parameter",parameter );
		// Stored under jsFunc, matching pay rather than the jsFuc key most other calls use.
		map.put("jsFunc",jsFuc);

		Message message = new Message();
		message.what = 2;
		message.obj = map;
		handler.sendMessage(message);
	}
	/**
	 * 显示分享和底部菜单栏
	 */
	@JavascriptInterface
	public void showMenu() {
		H5SDKLog.d("JSWebObject,showMenu");
		Message message = new Message();
		message.what = 17;
		handler.sendMessage(message);
	}
	/**
	 * 调用系统相机来拍摄照片
	 */
	@JavascriptInterface
	public void takePhoto(String jsFuc) {
		H5SDKLog.d("JSWebObject,takePhoto|要加载的js方法为:"+jsFuc);
		Message message = new Message();
		message.what=5;
		message.obj=jsFuc;
		handler.sendMessage(message);
	}
	
	/**
	 * H5调用开始录制语音
	 */
	@JavascriptInterface
	public void startRecord(String jsFuc) {
		H5SDKLog.d("JSWebObject,startRecord|js方法为："+jsFuc);
		Message message = new Message();
		message.what=10;
		message.obj=jsFuc;
		handler.sendMessage(message);
	}
	/**
	 * H5调用停止播放语音
	 */
	@JavascriptInterface
	public void stopPlay(String resId) {
		H5SDKLog.d("JSWebObject,stopPlay|资源Id为："+resId);
		Message message = new Message();
		message.what=14;
		// Carries only the resource id, like pausePlay, with no callback.
		message.obj=resId;
		handler.sendMessage(message);
	}
	/**
	 * H5调用结束录制语音
	 */
	@JavascriptInterface
	public void stopRecord() {
		H5SDKLog.d("JSWebObject,closeH5View");
		Message message = new Message();
		// Sends no payload; unlike startRecord no callback name is passed.
		message.what=11;
		handler.sendMessage(message);
	}
	/**
	 * H5批量上传图片
	 * @param keys 上传图片的key的集合，字符串数组
	 * @param  progressCallBack  进度的callBack
	 * @param	resultCallBack   结果的callBack		
	 */
	@JavascriptInterface
	public void uploadPhoto(String keys,String progressCallBack,String resultCallBack,String failCallback) {
		H5SDKLog.d("JSWebObject,uploadPhoto|图片的key的集合为"+keys+",结果的callBakc为："+resultCallBack+",进度的callBack为："+progressCallBack+",失败的callBack为:"+failCallback);
		Map<String, String> map = new HashMap<String, String>();
		// keys stays the raw string from the page and is not split here.
		map.put("keys",keys);
		map.put("resultCallBack",resultCallBack);
		map.put("progressCallBack",progressCallBack);
		map.put("failCallback",failCallback);
		Message message = new Message();
		message.what=9;
		message.obj=map;
		handler.sendMessage(message);
		
	}
	/**
	 * 语音的上传
	 */
	@JavascriptInterface
	public void uploadAudio(String resId,String progressCallBack,String resultCallBack,String failCallback) {
		H5SDKLog.d("JSWebObject,uploadAudio|资源Id为：" + resId + ",结果的callBakc为：" + resultCallBack + ",进度的callBack为："
				+ progressCallBack + ",失败的回调为：" + failCallback);
		Map<String, String> map = new HashMap<String, String>();
		// Uses the same three callback keys as uploadPhoto, with the resource id in place of keys.
		map.put("resId", resId);
		map.put("resultCallBack", resultCallBack);
		map.put("progressCallBack", progressCallBack);
		map.put("failCallback", failCallback);

		Message message = new Message();
		message.what = 15;
		message.obj = map;
		handler.sendMessage(message);
		
	}
}
