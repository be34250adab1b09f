/*
 * Shows the devices an account has logged in on, together with a reset action. createView stacks
 * three parts by view id: a hint line with a tappable span, a fixed-height content area and a
 * reset button. The content area overlays an account list, an empty-state panel and a loading
 * icon. The loading icon stays visible until setAccounts is called, which then reveals either the
 * list or the empty panel. Click handling is supplied from outside through setResetListener and
 * setLoginListener, plus the ResetLoginSpan on the hint.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.resource.LoginResources;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;
import com.elvano.sdk.platform.common.view.qz.QzXButton;
import com.elvano.sdk.platform.entity.LoginLogEntry;
import com.elvano.sdk.platform.module.common.loading.LoadingImageHelper;
import com.elvano.sdk.platform.module.login.view.contract.LoginManageContract;
import com.elvano.sdk.platform.module.login.view.qz.adapter.LoginAccountAdapter;

import java.util.List;

public class LoginManageView extends QzBaseView implements LoginManageContract {

	private LoginAccountAdapter accountAdapter;
	private ListView accountList;
	private LinearLayout emptyView;
	/**
	 * Used both as the view ids that the BELOW rules refer to and as the account-count threshold
	 * in setAccounts.
	 */
	private static final int ONE_VALUE = 1;
	private static final int TWO_VALUE = 2;
	/**
	 * Assigned near the start of createView; createEmptyView and setAccounts read it, so it must
	 * be set before the content layout is built.
	 */
	private Context hostContext;
	private ImageView loadingIcon;
	private QzXButton resetButton;
	public LoginManageView(Context context) {
		super(context);
	}
	/**
	 * All three children share one RelativeLayout. The list and empty panel start GONE, and the
	 * loading icon stays centered on top until setAccounts hides it.
	 */
	private RelativeLayout createContentLayout(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		accountList = createAccountList(context);
		emptyView = createEmptyView(context);
		loadingIcon = createLoadingIcon(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		relativeLayout.addView(accountList);
		relativeLayout.addView(emptyView);
		relativeLayout.addView(loadingIcon,layoutParams);
		return relativeLayout;
	}

	private ImageView createLoadingIcon(Context context) {
		ImageView imageView = new ImageView(context);
		LoadingImageHelper.bindLoadingImage(context, imageView);
		return imageView;
	}
	private LinearLayout createEmptyView(Context context) {
		LinearLayout emptyView = new LinearLayout(context);
		emptyView.setVisibility(View.GONE);
		Drawable drawable = DrawableUtils.getDrawable(context, LoginResources.getListBackgroundIcon());
		emptyView.setBackground(drawable);
		emptyView.setOrientation(LinearLayout.VERTICAL);
		emptyView.setGravity(Gravity.CENTER);

		TextView textView = new TextView(context);
		textView.setText("暂无登录记录");
		textView.setTextColor(0xff313131);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		titleLayoutParams.leftMargin = DensityUtil.dpToPx(context, 24.0f);
		titleLayoutParams.rightMargin = DensityUtil.dpToPx(context, 24.0f);

		// Built with hostContext rather than the parameter, which is why createView assigns
		// hostContext before calling createContentLayout.
		TextView tipView = new TextView(hostContext);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tipView.setTextColor(0xff666666);
		tipView.setText("登录管理仅显示通过手机验证、账号密码或者三方授权登录的记录");
		LinearLayout.LayoutParams tipViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tipViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipViewLayoutParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
		tipViewLayoutParams.leftMargin = DensityUtil.dpToPx(context, 24.0f);
		tipViewLayoutParams.rightMargin = DensityUtil.dpToPx(context, 24.0f);

		emptyView.addView(textView, titleLayoutParams);
		emptyView.addView(tipView, tipViewLayoutParams);

		return emptyView;
	}
	private ListView createAccountList(Context context) {
		ListView accountList = new ListView(context);
		// The adapter is created here and kept in accountAdapter; setAccounts feeds it, so
		// createView must have run before any setAccounts call.
		accountAdapter = new LoginAccountAdapter(context);
		accountList.setAdapter(accountAdapter);
		accountList.setVisibility(View.GONE);
		accountList.setVerticalScrollBarEnabled(true);
		accountList.setHorizontalScrollBarEnabled(false);
		return accountList;
	}
	private TextView createHintText(final Context context) {
		TextView textView = new TextView(context);
		SpannableString styledText = new SpannableString(
				"您的账号在以下设备中登录过，如有异常登录，可通过重置登录清除所有设备自动登录状态");
		// Offsets 24 to 28 cover exactly the four characters 重置登录 in the sentence, so editing the
		// text means moving them. The transparent highlight hides the press color on the span.
		styledText.setSpan(new ResetLoginSpan(this), 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setHighlightColor(Color.TRANSPARENT);
		textView.setText(styledText);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setTextColor(0xff313131);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setPadding(DensityUtil.dpToPx(context, 24), DensityUtil.dpToPx(context, 1), DensityUtil.dpToPx(context, 24), 0);
		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(hintParams);
		return textView;
	}
	/**
	 * Configuration is refreshed every time the view is created, before any layout is built.
	 */
	@Override
	public View createView(Context context, String... args) {
		setTitle("登录管理");
		ConfigManager.getInstance().refresh();
		this.hostContext = context;
		//1.根布局
		RelativeLayout root = new RelativeLayout(context);
		//2.提示语
		TextView hintText = createHintText(context);
		// Ids 1 and 2 chain the layout: content sits BELOW id 1 and the button BELOW id 2. That
		// gives the hint, then a 125dp list area after 10dp, then a 282 by 40dp button after 15dp.
		hintText.setId(ONE_VALUE);
		RelativeLayout.LayoutParams hintRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hintRelativeLayoutParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
		//3.列表
		RelativeLayout contentLayout = createContentLayout(context);
		contentLayout.setId(TWO_VALUE);
		RelativeLayout.LayoutParams contentLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 125f));
		contentLayoutLayoutParams.addRule(RelativeLayout.BELOW, ONE_VALUE);
		contentLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		contentLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		contentLayoutLayoutParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
		contentLayoutLayoutParams.leftMargin = DensityUtil.dpToPx(context, 24.0f);
		contentLayoutLayoutParams.rightMargin = DensityUtil.dpToPx(context, 24.0f);
		//4.重置登录按钮
		resetButton = new QzXButton(context);
		resetButton.setText("重置登录");
		resetButton.setStyle(0);
		RelativeLayout.LayoutParams btnlayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 282.0f), DensityUtil.dpToPx(context, 40.0f));
		btnlayoutParams.addRule(RelativeLayout.BELOW, TWO_VALUE);
		btnlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		btnlayoutParams.topMargin = DensityUtil.dpToPx(context, 15.0f);
		root.addView(hintText, hintRelativeLayoutParams);
		root.addView(contentLayout, contentLayoutLayoutParams);
		root.addView(resetButton, btnlayoutParams);
		return root;
	}
	/**
	 * Passes the list to the adapter first, even when null, then picks the display. One account
	 * shows the list with a transparent background, and two or more show it on the list background
	 * drawable. Null or zero shows the empty panel and returns with the list still hidden. For
	 * example, with 3 accounts the list becomes visible on the drawable background.
	 */
	@Override
	public void setAccounts(List<LoginLogEntry> accounts) {
		accountAdapter.setAccounts(accounts);
		loadingIcon.setVisibility(View.GONE);
		if (accounts != null && accounts.size() == ONE_VALUE) {
			accountList.setBackgroundColor(Color.TRANSPARENT);
		} else if (accounts == null || accounts.size() <= ONE_VALUE) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		} else {
			Drawable drawable = DrawableUtils.getDrawable(hostContext, LoginResources.getListBackgroundIcon());
			accountList.setBackground(drawable);
		}
		accountList.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the button is wired here; the hint span uses its own ResetLoginSpan.
	 */
	@Override
	public void setResetListener(View.OnClickListener listener) {
		resetButton.setOnClickListener(listener);
	}
	/**
	 * Login clicks and hint visibility both go through the base class's navigation element, so
	 * setHintVisible shows or hides that same element.
	 */
	@Override
	public void setLoginListener(View.OnClickListener listener) {
		setNavigationClickListener(listener);
	}

	@Override
	public void setHintVisible(boolean visible) {
		setBackVisible(visible);
	}

}
