/*
 * Presents the available login methods as a tappable list under the title 更多登录方式. createView sizes
 * a transparent DialogView to 305 by 132dp and computes the method codes with buildMethodList. It
 * then turns the codes into an ordered map of label and icon strings and hands it to a
 * LoginMethodAdapter inside a ListView. Taps go to LoginTypeItemClickListener, which receives
 * this view and the adapter, while the per-method listeners are stored in fields of this view.
 * createView must run first, since it sets context and dialog.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.account.SessionManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.resource.LoginResources;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;
import com.elvano.sdk.platform.common.view.yz6.DialogView;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.module.login.view.contract.LoginActionView;
import com.elvano.sdk.platform.module.login.view.qz.adapter.LoginMethodAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class LoginMethodDialog extends QzBaseView implements LoginActionView {
	public static final int DEFAULT_STYLE = 1;
	private Context context;
	DialogView dialog;
	/**
	 * Each interface setter below stores the listener for one login method under that method's
	 * name, which the setter's name does not tell, e.g. setQrClickListener fills
	 * localNumberListener. Fields without private are visible to same-package classes.
	 */
	private View.OnClickListener confirmListener;
	View.OnClickListener accountListener;
	private View.OnClickListener wechatListener;
	View.OnClickListener phoneVerifyListener;
	View.OnClickListener localNumberListener;
	private View.OnClickListener qqListener;
	private View.OnClickListener tapTapListener;
	private View.OnClickListener douyinListener;
	SingleDataClickListener loginCallback;
	public LoginMethodDialog(Context context) {
		super(context);
	}
	public LoginMethodDialog(Context context, boolean useQzStyle) {
		super(context);
	}
	/**
	 * Root margins use the context field while the list uses the parameter, so createView must
	 * assign the field first. The adapter receives the methods after it is attached to the list.
	 */
	private RelativeLayout createListLayout(Context context, Map<String, String> methods) {
		//第一步：创建根视图
		RelativeLayout rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayoutParams.leftMargin = DensityUtil.dpToPx(this.context, 10.0f);
		rootLayoutParams.topMargin = DensityUtil.dpToPx(this.context, 20.0f);
		rootLayoutParams.rightMargin = DensityUtil.dpToPx(this.context, 10.0f);
		rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		rootLayout.setLayoutParams(rootLayoutParams);
		//第二步：创建列表视图
		ListView listView = new ListView(context);
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		listLayoutParams.leftMargin = DensityUtil.dpToPx(context, 10.0f);
		listLayoutParams.rightMargin = DensityUtil.dpToPx(context, 10.0f);
		listView.setLayoutParams(listLayoutParams);
		//第三步：添加适配器
		LoginMethodAdapter loginMethodAdapter = new LoginMethodAdapter(context);
		listView.setAdapter(loginMethodAdapter);
		loginMethodAdapter.setMethods(methods);

		listView.setOnItemClickListener(new LoginTypeItemClickListener(this,loginMethodAdapter));
		listView.setDividerHeight(DensityUtil.dpToPx(this.context, 10.0f));
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		//第四步：组装视图
		rootLayout.addView(listView);
		return rootLayout;
	}

	/**
	 * Prunes in place and returns the same list. Unlike the layout's filter, the choice between 1
	 * and 2 follows the login model name, not a constructor flag, and there is no local-number or
	 * sec-verify check.
	 */
	private ArrayList<String> filterMethods(ArrayList<String> methods) {
		methods.remove("3");
		//微信相关
		InitConfig wechatConfig = ConfigManager.getInstance().getWechatConfig();
		InitConfig qqConfig = ConfigManager.getInstance().getQqConfig();
		InitConfig tapTapConfig = ConfigManager.getInstance().getTapTapConfig();
		if (wechatConfig == null || TextUtils.isEmpty(wechatConfig.getValue())) {
			methods.remove("6");
		}
		//qq
		if (qqConfig == null || TextUtils.isEmpty(qqConfig.getValue())) {
			methods.remove("7");
		}
		if (tapTapConfig == null || TextUtils.isEmpty(tapTapConfig.getValue())) {
			methods.remove("8");
		}
		GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
		if (gameConfig == null || TextUtils.isEmpty(gameConfig.getDouYinClientKey())) {
			methods.remove("9");
		}
		//mob盒子
		if ("com.elvano.sdk.platform.module.login.MobLoginModel".equals(SessionManager.getInstance().getCurrentModel())) {
			methods.remove("2");
		} else {
			methods.remove("1");
		}
		// Code 2 additionally needs both the Mob app key and secret; a null GameConfig counts as
		// missing.
		boolean isMobKeyEmpty = gameConfig == null;
		if (gameConfig != null) {
			if (TextUtils.isEmpty(gameConfig.getMobAppKey()) || TextUtils.isEmpty(gameConfig.getMobSecret())) {
				isMobKeyEmpty = true;
			}
		}

		if (isMobKeyEmpty) {
			methods.remove("2");
		}
		//游客登录
		GameConfig guestConfig = ConfigManager.getInstance().getGameConfig();
		boolean enableGuest = false;
		if (guestConfig != null) {
			enableGuest = guestConfig.enableGuest();
		}
		// Relies on the context field already assigned by createView.
		boolean notLogin = !SdkPlatform.getInstance().isLoggedIn(context);
		if (!enableGuest || !notLogin) {
			methods.remove("4");
		}

		return methods;
	}
	/**
	 * Needs dialog from createView. Each call installs fresh confirm, cancel and close listeners,
	 * the confirm one carrying clickType, and then shows the dialog.
	 */
	void showDialog(String clickType) {
		dialog.setConfirmClickListener(new AgreeAllClickListener(this,clickType));
		dialog.setCancelClickListener(new CancelClickListener(this));
		dialog.setCloseClickListener(new CloseClickListener(this));
		dialog.show();
	}
	private ArrayList<String> buildMethodList() {
		// Default order; code 3 is not included, and filterMethods would remove it anyway.
		String[] allMethods = { 
		"1",//0手机验证码登录
		"2",//1本机号码
		"4",//2游客登录
		"5",//3账号登录
		"6",//4微信登录
		"7",//5QQ登录
		"8",//6TAPTAP
		"9",//7抖音登录

		};
		ArrayList<String> methodList = new ArrayList<String>(Arrays.asList(allMethods));
		filterMethods(methodList);
		InitConfig loginMethodsConfig = ConfigManager.getInstance().getLoginMethodsConfig();
		// The server list is used only if its value contains an underscore, so a single code such
		// as 5 is ignored and the defaults stay. Example: 7_5_7_x becomes 7,5 after deduplication
		// and the numeric check, then goes through filtering.
		if (loginMethodsConfig != null && loginMethodsConfig.getValue() != null && loginMethodsConfig.getValue().contains("_")) {
			String methodsSetting = loginMethodsConfig.getValue();
			String[] sortedMethods = methodsSetting.split("_");
			ArrayList<String> customList = new ArrayList<String>(Arrays.asList(sortedMethods));
			LinkedHashSet<String> set = new LinkedHashSet<String>(customList);
			methodList = new ArrayList<String>(set);
			for (Iterator<String> iterator = methodList.iterator(); iterator.hasNext(); ) {
				String code = iterator.next();
				if (!isNumeric(code)) {
					iterator.remove();
				}
			}
			filterMethods(methodList);
		}
		return methodList;
	}
	/**
	 * True when Integer.parseInt accepts the string. It does not trim, so a code written with a
	 * leading space is dropped.
	 */
	private static boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * The dialog window is made transparent and sized 305 by 132dp, vertically centered, before
	 * the method list is built.
	 */
	@Override
	public View createView(Context context, String... args) {
		setBackVisible(true);
		this.context = context;
		dialog = new DialogView(context, false);
		dialog.setCodeClickListener(new ServicePrivacyClickListener(this));
		dialog.setLoginClickListener(new LoginPrivacyClickListener(this));
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
			localLayoutParams.copyFrom(window.getAttributes());
			localLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			localLayoutParams.width = DensityUtil.dpToPx(context, 305);
			localLayoutParams.height = DensityUtil.dpToPx(context, 132);
			window.setAttributes(localLayoutParams);
		}
		ArrayList<String> loginMethods = buildMethodList();
		// Values join the label and icon name with ,, for the adapter. There is no entry for 9, so
		// Douyin never shows here even when it survives filtering, and unknown codes are skipped.
		Map<String, String> iconMap = new HashMap<String, String>();
		iconMap.put("1", "手机验证,," + LoginResources.getPhoneVerifyIcon());
		iconMap.put("2", "本机号码,," + LoginResources.getPhoneVerifyIcon());
		iconMap.put("4", "快速体验,," + LoginResources.getQuickExperienceIcon());
		iconMap.put("5", "账号密码,," + LoginResources.getAccountIcon());
		iconMap.put("6", "微信登录,," + LoginResources.getWechatIcon());
		iconMap.put("7", "QQ登录,," + LoginResources.getQqIcon());
		iconMap.put("8", "TapTap,," + LoginResources.getTapTapIcon());

		// LinkedHashMap keeps the order produced by buildMethodList, so server ordering carries
		// through to the list.
		Map<String, String> configMap = new LinkedHashMap<String, String>();
		for (String code : loginMethods) {
			if (iconMap.containsKey(code)) {
				configMap.put(code, iconMap.get(code));
			}
		}
		setCloseButtonVisible(false);
		setTitle("更多登录方式");
		return createListLayout(context, configMap);
	}

	@Override
	public void setDataClickListener(SingleDataClickListener listener) {
		loginCallback = listener;
	}

	@Override
	public void setConfirmClickListener(View.OnClickListener listener) {
		confirmListener = listener;
	}
	@Override
	public void setSwitchAccountClickListener(View.OnClickListener listener) {
		accountListener = listener;
	}
	@Override
	public void setRegisterClickListener(View.OnClickListener listener) {
		wechatListener = listener;
	}
	@Override
	public void setForgotClickListener(View.OnClickListener listener) {
		phoneVerifyListener = listener;
	}
	@Override
	public void setQrClickListener(View.OnClickListener listener) {
		localNumberListener = listener;
	}
	@Override
	public void setBackClickListener(View.OnClickListener listener) {
		qqListener = listener;
	}
	@Override
	public void setCloseClickListener(View.OnClickListener listener) {
		tapTapListener = listener;
	}
	@Override
	public void setHelpClickListener(View.OnClickListener listener) {
		douyinListener = listener;
	}
}
