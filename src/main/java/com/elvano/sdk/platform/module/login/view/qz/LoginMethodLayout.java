/*
 * Builds the horizontal strip of login options. A candidate list of method codes is assembled and
 * pruned by filterLoginMethods, which checks ConfigManager settings, the login state and the
 * local-number flag. A server-ordered list, when configured, replaces it and goes through the same
 * pruning. initViews then creates a view for every known code and places at most the first two
 * surviving codes in a row with a divider between them. It pins the more icon to the right when
 * more than two codes survive, and the getters hand out those same view instances so click
 * listeners can be attached after construction.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.resource.LoginResources;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.entity.InitConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Everything is built in the constructor, so the strip reflects the configuration as it is at
 * construction time and is not rebuilt if ConfigManager changes later.
 */
public class LoginMethodLayout extends RelativeLayout {

	private View phoneVerifyView;
	private View localNumberView;
	private View quickExperienceView;
	private View accountView;
	private View wechatView;
	private View qqView;
	private View tapTapView;
	private View douyinView;
	private View moreView;
	private boolean loaded;
	private static final int ZERO_VALUE = 0;
	private static final int MAX_ROW_METHODS = 2;
	private static final int ONE_VALUE = 1;
	private Context context;
	/**
	 * Same as passing preferLocalNumber as false, which keeps code 1 and drops code 2.
	 */
	public LoginMethodLayout(Context context){
		super(context);
		init(context);

	}

	/**
	 * preferLocalNumber decides between codes 1 and 2: true removes 1, false removes 2 (see
	 * filterLoginMethods).
	 */
	public LoginMethodLayout(Context context,boolean preferLocalNumber){
		super(context);
		initViews(context,preferLocalNumber);
	}
	/**
	 * Builds the bare 24dp more icon; the centering params set here are replaced when initViews
	 * adds this view with its own right-aligned params.
	 */
	private View createIconView(Context context, String iconDrawable) {
		ImageView imageView = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPx(context, 24.0f), DensityUtil.dpToPx(context, 24.0f));
		imageView.setLayoutParams(layoutParams);
		layoutParams.addRule(CENTER_VERTICAL,TRUE);
		layoutParams.addRule(CENTER_HORIZONTAL,TRUE);
		Drawable drawable = DrawableUtils.getDrawable(context, iconDrawable);
		imageView.setBackground(drawable);
		return imageView;
	}
	/**
	 * One entry: a 24dp icon followed by 12sp dark text, vertically centered and 6dp apart, with
	 * the icon resolved by name through DrawableUtils.
	 */
	private View createItemView(Context context, String text, String iconDrawable) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imageView = new ImageView(context);
		Drawable drawable = DrawableUtils.getDrawable(context, iconDrawable);
		imageView.setBackground(drawable);
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 24.0f), DensityUtil.dpToPx(context, 24.0f));

		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		textView.setText(text);
		textView.setTextColor(0xff313131);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.leftMargin = DensityUtil.dpToPx(context, 6.0f);
		textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		layout.addView(imageView, imageLayoutParams);
		layout.addView(textView, textLayoutParams);

		return layout;
	}

	/**
	 * 根据配置过滤不可用的登录方式
	 */
	private ArrayList<String> filterLoginMethods(ArrayList<String> methods, boolean preferLocalNumber) {
		// Edits the given list in place and returns the same instance, so callers may ignore the
		// result. ArrayList.remove(Object) drops only the first match, which is enough because
		// both callers pass lists without repeats. Code 3 is always removed.
		methods.remove("3");
		//本机号码登录
		InitConfig localNumberConfig = ConfigManager.getInstance().getLocalNumberConfig();
		// Code 2 survives only if every check below passes: local-number config present and not
		// "0", no active mobSecVerify client, Mob app key and secret both set, and preferLocalNumber
		// true.
		if (localNumberConfig == null || "0".equals(localNumberConfig.getValue())) {
			methods.remove("2");
		}
		InitConfig wechatConfig = ConfigManager.getInstance().getWechatConfig();
		InitConfig qqConfig = ConfigManager.getInstance().getQqConfig();
		InitConfig tapTapConfig = ConfigManager.getInstance().getTapTapConfig();
		GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
		// Code 9 needs a non-empty Douyin client key in GameConfig.
		if (gameConfig == null || TextUtils.isEmpty(gameConfig.getDouYinClientKey())) {
			methods.remove("9");
		}
		//微信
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
		boolean useMobSecverify = false;
		//是否使用取号模块
		InitConfig secVerifyConfig = ConfigManager.getInstance().getSecVerifyConfig();
		// useMobSecverify needs the sec-verify value to equal mobSecVerify and a sec-verify client
		// to exist; when both hold, code 2 is removed.
		if (secVerifyConfig != null) {
			if ("mobSecVerify".equals(ConfigManager.getInstance().getSecVerifyConfig().getValue())) {
				if (ConfigManager.getInstance().getPreVerifyInfo() != null) {
					useMobSecverify = true;
				}
			}
		}
		if (useMobSecverify) {
			methods.remove("2");
		}
		// A null GameConfig counts as missing keys, so code 2 is removed in that case too.
		boolean isMobKeyEmpty = gameConfig == null;
		if (gameConfig != null) {
			if (TextUtils.isEmpty(gameConfig.getMobAppKey()) || TextUtils.isEmpty(gameConfig.getMobSecret())) {
				isMobKeyEmpty = true;
			}
		}

		if (isMobKeyEmpty) {
			methods.remove("2");
		}

		// Exactly one of codes 1 and 2 is always removed here, so the two never appear together.
		if (preferLocalNumber) {
			methods.remove("1");
		} else {
			methods.remove("2");
		}
		//游客登录
		GameConfig guestConfig = ConfigManager.getInstance().getGameConfig();
		boolean enableGuest = false;
		if (guestConfig != null) {
			enableGuest = guestConfig.enableGuest();
		}
		// Code 4 is kept only when guest login is enabled and SdkPlatform reports no logged-in
		// user.
		boolean notLogin = !SdkPlatform.getInstance().isLoggedIn(context);
		if (!enableGuest || !notLogin) {
			methods.remove("4");
		}
		return methods;
	}

	private ArrayList<String> buildLoginMethods(boolean preferLocalNumber) {
		ArrayList<String> methods = new ArrayList<String>();
		//先获取技术分配的所有登录方式
		methods.add("1");//手机验证登录
		methods.add("2");//本机号码登录
		methods.add("3");
		methods.add("4");//游客即快速体验
		methods.add("5");//账号密码登录
		methods.add("6");//微信登录
		methods.add("7");//QQ登录
		methods.add("8");//TAPTAP
		methods.add("9");//抖音

		//再根据他的配置做过滤
		filterLoginMethods(methods, preferLocalNumber);

		//最后使用 后台用户配置的展示
		InitConfig loginMethodsConfig = ConfigManager.getInstance().getLoginMethodsConfig();
		// Without a server list, the default order 1,2,4,5,6,7,8,9 minus filtered codes is used.
		// With one, its order fully replaces the defaults and is filtered again. Example:
		// 4_3_2_1_5_9_7 with preferLocalNumber false, guest allowed and all third-party keys present
		// gives 4,1,5,9,7, with 3 and 2 removed.
		ArrayList<String> result;
		if (loginMethodsConfig == null || loginMethodsConfig.getValue() == null) {
			result = methods;
		} else {
			// 4_3_2_1_5_9_7
			String value = loginMethodsConfig.getValue().trim();
			// Only the whole value is trimmed; a space inside, as in 4_ 5, stays part of the code,
			// which then matches no view.
			String[] codes = value.split("_");
			ArrayList<String> loginMethodList = new ArrayList<String>(Arrays.asList(codes));
			// LinkedHashSet drops repeated codes while keeping first-seen order, e.g. 5_6_5
			// becomes 5,6.
			LinkedHashSet<String> linkedHashSet = new LinkedHashSet<String>(loginMethodList);
			result = new ArrayList<String>(linkedHashSet);
			result = filterLoginMethods(result, preferLocalNumber);
		}

		return result;
	}

	private void init(Context context) {
		initViews(context,false);
	}

	private void initViews(Context context,boolean preferLocalNumber) {
		this.context = context;
		// Every item view is created even when its code is filtered out, so the getters never
		// return null after construction; only surviving codes are attached.
		ArrayList<String> loginMethods = buildLoginMethods(preferLocalNumber);
		//第一步：生成所有的icon视图
		phoneVerifyView = createItemView(context, "手机验证", LoginResources.getPhoneVerifyIcon());
		localNumberView = createItemView(context, "本机号码", LoginResources.getPhoneVerifyIcon());

		quickExperienceView = createItemView(context, "快速体验", LoginResources.getQuickExperienceIcon());
		String accountLabel = StringUtil.formatPlatformName("%s账号");
		accountView = createItemView(context, accountLabel, LoginResources.getAccountIcon());
		wechatView = createItemView(context, "微信登录", LoginResources.getWechatIcon());
		qqView = createItemView(context, "QQ登录", LoginResources.getQqIcon());
		tapTapView = createItemView(context, "TapTap", LoginResources.getTapTapIcon());
		douyinView = createItemView(context, "抖音登录", LoginResources.getDouyinIcon());
		moreView = createIconView(context, LoginResources.getMoreIcon());
		//第二步：用map管理
		Map<String, View> viewMap = new HashMap<String, View>();
		viewMap.put("1", phoneVerifyView);
		viewMap.put("2", localNumberView);
		viewMap.put("4", quickExperienceView);
		viewMap.put("5", accountView);
		viewMap.put("6", wechatView);
		viewMap.put("7", qqView);
		viewMap.put("8", tapTapView);
		viewMap.put("9", douyinView);
		//第三步：根据集合生成布局
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		// changeIndex counts visited codes, not added views, and the loop stops after two. A code
		// with no view still uses a slot: for the list x,5 the divider is added before 5 with
		// nothing to its left.
		int changeIndex = 0;
		for (int i = 0; i < loginMethods.size(); i++) {
			if (changeIndex > MAX_ROW_METHODS - 1) {
				break;
			}
			// The 1dp by 20dp divider goes only before the second slot, 19dp after the first item,
			// and the second item then gets a further 21dp left margin.
			if (changeIndex == ONE_VALUE) {
				ImageView line = new ImageView(context);
				line.setId(ONE_VALUE);
				line.setBackgroundColor(0xffd8d8d8);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 1.0f), DensityUtil.dpToPx(context, 20.0f));
				lineParams.leftMargin = DensityUtil.dpToPx(context, 19);
				linearLayout.addView(line, lineParams);
			}
			String key = "" + loginMethods.get(i);
			final View itemView = viewMap.get(key);
			if (itemView != null) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (changeIndex == ONE_VALUE) {
					layoutParams.leftMargin = DensityUtil.dpToPx(context, 21);
				}
				linearLayout.addView(itemView, layoutParams);
			}
			changeIndex++;
		}

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dpToPx(context, 38);

		// The test uses the full filtered list size, including codes without a view. With three or
		// more codes the row sits 38dp from the left and the more icon is pinned 23dp from the
		// right; otherwise the row is centered horizontally.
		if (loginMethods.size() > MAX_ROW_METHODS) {
			LayoutParams moreParams = new LayoutParams(DensityUtil.dpToPx(context, 24.0f), DensityUtil.dpToPx(context, 24.0f));
			moreParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			moreParams.rightMargin = DensityUtil.dpToPx(context, 23);
			addView(linearLayout, params);
			addView(moreView, moreParams);
		} else {
			params.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
			addView(linearLayout, params);
		}
	}
	/**
	 * These are the same instances that may sit in the row, so listeners set on them act on the
	 * visible items.
	 */
	public View getQuickExperienceView() {
		return quickExperienceView;
	}
	public View getAccountView() {
		return accountView;
	}

	public View getDouyinView() {
		return douyinView;
	}

	public View getWechatView() {
		return wechatView;
	}

	public View getQqView() {
		return qqView;
	}
	public View getTapTapView() {
		return tapTapView;
	}
	public View getPhoneVerifyView() {
		return phoneVerifyView;
	}
	public View getLocalNumberView() {
		return localNumberView;
	}
	public View getMoreView() {
		return moreView;
	}
}
