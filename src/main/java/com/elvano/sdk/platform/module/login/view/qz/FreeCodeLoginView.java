/*
 * Builds the one-tap phone login screen: a masked phone number, a registration hint, an agreement
 * box and a one-tap login button. When the phone login config value is "mobSecVerify", a row of
 * other login methods is added as well. createView must run before the setters that touch dialog,
 * agreeBox, loginButton or bottomView, since it creates all four. Each setter wraps the caller's
 * listener in a small class holding this view. The guest, WeChat, QQ and TapTap wrappers go
 * through checkAgreement, which either lets the click through or stores the login type and opens
 * the consent dialog.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.account.SessionManager;
import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.resource.ImageResource;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.common.view.qz.AgreementCheckView;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;
import com.elvano.sdk.platform.common.view.qz.QzXButton;
import com.elvano.sdk.platform.common.view.yz6.PrivacyConfirmDialog;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.entity.PreVerifyInfo;
import com.elvano.sdk.platform.module.login.view.contract.IFreeCodeLoginView;

import java.io.IOException;

public class FreeCodeLoginView extends QzBaseView implements IFreeCodeLoginView {
  /**
   * Fixed view ids that exist so RelativeLayout rules can place one view BELOW or RIGHT_OF
   * another.
   */
  private static final int TITLE_ID = 10;
  private static final int HINT_ID = 11;
  private static final int CHECKBOX_ID = 12;
  private static final int LAYOUT_ID = 13;
  private static final int LOGIN_BUTTON_ID = 14;
  private static final int PRIVACY_ID = 20;
  private QzXButton loginButton;
  private SingleClickListener clickListener;
  /**
   * Visibility flags for third-party options. They start false, only loadLoginOptions sets them,
   * and only ever to true, and they are read once when the content layout is built.
   */
  private boolean showWxLogin = false;
  private boolean showQqLogin = false;
  private boolean showTapLogin = false;
  private LoginMethodLayout bottomView;
  private Context context;
  SingleDataClickListener loginListener;
  SingleDataClickListener codeListener;
  SingleDataClickListener registerListener;
  SingleDataClickListener guestListener = null;
  /**
   * Login type waiting on consent. checkAgreement sets it when the box is unchecked; it stays
   * empty until then.
   */
  String pendingLoginType = "";
  AgreementCheckView agreeBox;
  /**
   * Consent dialog created in createView; showDialog reattaches its confirm listener on every
   * call.
   */
  PrivacyConfirmDialog dialog;
  /**
   * Only stored, by setCloseListener.
   */
  View.OnClickListener closeListener;

  public FreeCodeLoginView(Context context) {
    super(context);
  }

  /**
   * Builds a 14dp square box with custom unchecked and checked images, a 10dp right margin, and an
   * unchecked start state. If loading the images throws IOException, the trace is printed and the
   * box keeps its default button drawable.
   */
  private CheckBox createCheckBox(Context context) {
    CheckBox box = new CheckBox(context);
    int size = DensityUtil.dpToPx(context, 14.0F);

    try {
      box.setButtonDrawable(DrawableUtils.createStateDrawable(context, ImageResource.getUncheckedImage(),
          ImageResource.getCheckedImage(), size, size));
    } catch (IOException e) {
      e.printStackTrace();
    }

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
    params.rightMargin = DensityUtil.dpToPx(context, 10.0F);
    box.setLayoutParams(params);
    box.setPadding(0, 0, 0, 0);
    box.setChecked(false);
    return box;
  }

  /**
   * Reuses the agreeBox that createContentLayout creates, so it must not run before that. It gives
   * the box the id PRIVACY_ID so the text can sit RIGHT_OF it, while the box is aligned to the
   * parent top.
   */
  private RelativeLayout createAgreementLayout(Context context, String privacyName) {
    RelativeLayout layout = new RelativeLayout(context);
    this.agreeBox.setId(PRIVACY_ID);
    RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    boxParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    TextView textView = new TextView(context);
    String text = "我已阅读并同意星辰用户服务协议、登录政策和\n" + privacyName;
    SpannableString spannable = new SpannableString(text);
    // The grey color and 12dp size cover the whole text.
    spannable.setSpan(new ForegroundColorSpan(-6579301), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(context, 12.0F)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Each range length matches its phrase: the service agreement name has 8 characters and the
    // login policy name 4. The tail span starts just after the first "和", so it covers the newline
    // plus privacyName.
    spannable.setSpan(new ServiceAgreementSpan(this), text.indexOf("星辰用户服务协议"), text.indexOf("星辰用户服务协议") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new LoginPolicySpan(this), text.indexOf("登录政策"), text.indexOf("登录政策") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new AgreementTailSpan(this), text.indexOf("和") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod routes taps on the text to any clickable spans. Highlight color 0 keeps a
    // tapped span from flashing a color.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setHighlightColor(0);
    textView.setText(spannable);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.RIGHT_OF, PRIVACY_ID);
    textParams.leftMargin = DensityUtil.dpToPx(context, 4.0F);
    layout.addView(this.agreeBox, boxParams);
    layout.addView(textView, textParams);
    return layout;
  }

  private RelativeLayout createContentLayout(Context context, String[] args) {
    // getPreVerifyInfo is dereferenced without a null check, and its masked phone number becomes
    // the title.
    PreVerifyInfo preVerifyInfo = ConfigManager.getInstance().getPreVerifyInfo();
    preVerifyInfo.getOperator();
    String title = preVerifyInfo.getSecurityPhone();
    RelativeLayout layout = new RelativeLayout(context);
    TextView titleView = new TextView(context);
    titleView.setText(title);
    titleView.setId(TITLE_ID);
    titleView.setTextColor(-13553359);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    titleParams.topMargin = DensityUtil.dpToPx(context, 24.0F);
    TextView hintView = new TextView(context);
    hintView.setText(StringUtil.formatPlatformName("未注册的手机号将自动注册%s账号"));
    hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
    hintView.setTextColor(-6250336);
    hintView.setId(HINT_ID);
    RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // BELOW chains the hint under the title, the agreement box under the hint, and the button
    // under the CHECKBOX_ID view.
    hintParams.addRule(RelativeLayout.BELOW, TITLE_ID);
    hintParams.topMargin = DensityUtil.dpToPx(context, 10.0F);
    hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    // The agreement box is created here, so setCodeListener, setLoginListener and
    // setRegisterListener work only after createView.
    this.agreeBox = new AgreementCheckView(context, 0, true);
    this.agreeBox.setId(CHECKBOX_ID);
    this.agreeBox.setOnCheckChangeListener(new AgreeCheckChangeListener(this));
    RelativeLayout.LayoutParams agreeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    agreeParams.leftMargin = DensityUtil.dpToPx(context, 25.0F);
    agreeParams.rightMargin = DensityUtil.dpToPx(context, 20.0F);
    agreeParams.topMargin = DensityUtil.dpToPx(context, 20.0F);
    agreeParams.addRule(RelativeLayout.BELOW, HINT_ID);
    agreeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    this.loginButton = new QzXButton(context);
    this.loginButton.setText("一键登录");
    this.loginButton.setStyle(0);
    this.loginButton.setId(LOGIN_BUTTON_ID);
    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 282.0F), DensityUtil.dpToPx(context, 40.0F));
    buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    buttonParams.addRule(RelativeLayout.BELOW, CHECKBOX_ID);
    buttonParams.topMargin = DensityUtil.dpToPx(context, 12.0F);
    this.bottomView = new LoginMethodLayout(context);
    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The bottom row is pinned to the parent bottom, lifted 20dp by the margin.
    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    bottomParams.bottomMargin = DensityUtil.dpToPx(context, 20.0F);
    // Disabled options are GONE, so they take no space in the row.
    if (!this.showQqLogin) {
      this.bottomView.getQqView().setVisibility(View.GONE);
    }

    if (!this.showWxLogin) {
      this.bottomView.getWechatView().setVisibility(View.GONE);
    }

    if (!this.showTapLogin) {
      this.bottomView.getTapTapView().setVisibility(View.GONE);
    }

    layout.addView(titleView, titleParams);
    layout.addView(hintView, hintParams);
    layout.addView(this.agreeBox, agreeParams);
    layout.addView(this.loginButton, buttonParams);
    // The bottom row is attached only under mobSecVerify. Otherwise it still exists and its
    // setters still wire listeners, but it is never shown.
    boolean mobSecVerify = ConfigManager.getInstance().getSecVerifyConfig() != null
        && "mobSecVerify".equals(ConfigManager.getInstance().getSecVerifyConfig().getValue());
    if (mobSecVerify) {
      layout.addView(this.bottomView, bottomParams);
    }

    return layout;
  }

  private void showDialog() {
    // A fresh VerifyDialogCallback is attached each time, just before the dialog shows.
    this.dialog.setConfirmClickListener(new VerifyDialogCallback(this));
    this.dialog.show();
  }

  private void loadLoginOptions() {
    InitConfig wxConfig = ConfigManager.getInstance().getWechatConfig();
    InitConfig qqConfig = ConfigManager.getInstance().getQqConfig();
    InitConfig tapConfig = ConfigManager.getInstance().getTapTapConfig();
    // An option is enabled when its config exists and has a non-empty value; a missing config
    // leaves the flag false.
    if (wxConfig != null && !TextUtils.isEmpty(wxConfig.getValue())) {
      this.showWxLogin = true;
    }

    if (qqConfig != null && !TextUtils.isEmpty(qqConfig.getValue())) {
      this.showQqLogin = true;
    }

    if (tapConfig != null && !TextUtils.isEmpty(tapConfig.getValue())) {
      this.showTapLogin = true;
    }

  }

  // Returns true if the agreement is accepted; otherwise remembers the login type and asks for consent.
  boolean checkAgreement(String loginType) {
    // Example: with the box unchecked, a WeChat tap stores "wxLogin", opens the dialog and returns
    // false, so the wrapper skips the caller's listener.
    if (!this.agreeBox.isChecked()) {
      this.pendingLoginType = loginType;
      this.showDialog();
      return false;
    } else {
      return true;
    }
  }

  @Override
  public View createView(Context context, String... args) {
    this.context = context;
    this.setTitle("免验证码登录");
    boolean singleAccount = false;
    // Created first so the later setters and checkAgreement have a dialog to use.
    this.dialog = new PrivacyConfirmDialog(context, true);
    Window window = this.dialog.getWindow();
    if (window != null) {
      // Gives the window a transparent background. copyFrom keeps the existing attributes, and
      // only the gravity and the 305x132dp size are overridden.
      window.setBackgroundDrawableResource(android.R.color.transparent);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.copyFrom(window.getAttributes());
      params.gravity = Gravity.CENTER_VERTICAL;
      params.width = DensityUtil.dpToPx(context, 305.0F);
      params.height = DensityUtil.dpToPx(context, 132.0F);
      window.setAttributes(params);
    }

    GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
    // Options load only when the game config enables third-party login. This must come before
    // createContentLayout, which reads the flags.
    if (gameConfig != null && gameConfig.isThirdLogin()) {
      this.loadLoginOptions();
    }

    boolean mobSecVerify = ConfigManager.getInstance().getSecVerifyConfig() != null
        && "mobSecVerify".equals(ConfigManager.getInstance().getSecVerifyConfig().getValue());
    // The |= then && pair checks for a null list before calling size(). Example: mobSecVerify with
    // exactly one saved account hides the back button. A null list, zero or two accounts, or any
    // other phone config value shows it.
    singleAccount |= SessionManager.getInstance().getAccountList() != null;
    singleAccount = singleAccount && SessionManager.getInstance().getAccountList().size() == 1;
    this.setBackVisible(!mobSecVerify || !singleAccount);
    return this.createContentLayout(context, args);
  }

  @Override
  public void setOneKeyLoginListener(SingleClickListener listener) {
    // loginButton is null until createView runs, so this call must come after it.
    this.loginButton.setOnClickListener(new OneKeyLoginClickListener(this, listener));
  }

  @Override
  public void setGuestListener(SingleDataClickListener listener) {
    // Only stored; no view is wired here.
    this.guestListener = listener;
  }

  @Override
  public void setCodeListener(SingleDataClickListener listener) {
    this.codeListener = listener;
    // Registered on both the consent dialog and the agreement box, each time wrapped with a
    // reference to this view.
    this.dialog.setCodeClickListener(new AgreeCheckListener(this, listener));
    this.agreeBox.setCodeClickListener(new AgreeCheckListener(this, listener));
  }

  @Override
  public void setPhoneVerifyListener(View.OnClickListener listener) {
    // bottomView is built in createContentLayout, so the bottom-row setters also need createView
    // first.
    this.bottomView.getPhoneVerifyView().setOnClickListener(new SecondaryButtonClickListener(this, listener));
  }

  @Override
  public void setLoginListener(SingleDataClickListener listener) {
    this.loginListener = listener;
    // The same listener reaches two separate entry points: one through the dialog and one through
    // the agreement box.
    this.dialog.setLoginClickListener(new AgreeCheckListener(this, listener));
    this.agreeBox.setLoginClickListener(new AgreeCheckListener(this, listener));
  }

  @Override
  public void setMoreListener(View.OnClickListener listener) {
    this.bottomView.getMoreView().setOnClickListener(new TertiaryButtonClickListener(this, listener));
  }

  @Override
  public void setRegisterListener(SingleDataClickListener listener) {
    this.dialog.setRegisterClickListener(new AgreeCheckListener(this, listener));
    this.agreeBox.setRegisterClickListener(new AgreeCheckListener(this, listener));
    this.registerListener = listener;
  }

  @Override
  public void setAccountLoginListener(View.OnClickListener listener) {
    this.bottomView.getAccountView().setOnClickListener(new QuaternaryButtonClickListener(this, listener));
  }

  @Override
  public void setGuestLoginListener(View.OnClickListener listener) {
    // The guest, WeChat, QQ and TapTap wrappers all call checkAgreement before passing the click
    // on.
    this.bottomView.getQuickExperienceView().setOnClickListener(new GuestLoginClickListener(this, listener));
  }

  @Override
  public void setWxLoginListener(View.OnClickListener listener) {
    this.bottomView.getWechatView().setOnClickListener(new WxLoginClickListener(this, listener));
  }

  @Override
  public void setQqLoginListener(View.OnClickListener listener) {
    this.bottomView.getQqView().setOnClickListener(new QqLoginClickListener(this, listener));
  }

  @Override
  public void setCloseListener(View.OnClickListener listener) {
    this.closeListener = listener;
  }

  @Override
  public void setTapLoginListener(View.OnClickListener listener) {
    this.bottomView.getTapTapView().setOnClickListener(new TapLoginClickListener(this, listener));
  }
}
