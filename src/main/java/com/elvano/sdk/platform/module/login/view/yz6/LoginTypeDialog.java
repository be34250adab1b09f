/*
 * Shows the available login methods as a list and routes taps on them. getLoginTypes builds the
 * ordered list of method codes, either from a default order or from a configured "_"-separated
 * order. It then runs filterLoginTypes to drop codes that platform config, the login model, the
 * guest setting or the binding state rule out. createView maps each code to a "label,,icon" string
 * and passes that ordered map to LoginTypeAdapter. Taps go to LoginTypeItemClickListener, which
 * either fires a stored click listener or calls showDialog. showDialog shows a LoginDialog prompt
 * whose confirm, cancel and dismiss callbacks report to the SingleDataClickListener, so createView
 * must run before any tap reaches showDialog.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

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
import com.elvano.sdk.platform.common.resource.LoginResources;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.common.view.yz6.BaseLoginView;
import com.elvano.sdk.platform.common.view.yz6.LoginDialog;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.module.login.view.contract.LoginActionView;
import com.elvano.sdk.platform.module.login.view.yz6.adapter.LoginTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class LoginTypeDialog extends BaseLoginView implements LoginActionView {

  private Context context;

  public static final int DEFAULT_STYLE = 1;

  /**
   * Receives the prompt's confirm, cancel and dismiss outcomes from showDialog. The dismiss
   * outcome is reported as onSwitchAccount.
   */
  SingleDataClickListener dataClickListener;

  private View.OnClickListener confirmListener;

  /**
   * Package-visible because LoginTypeItemClickListener calls it directly for the account labels;
   * it is filled by setSwitchAccountClickListener.
   */
  View.OnClickListener elvanoAccountListener;

  private View.OnClickListener wxListener;

  /**
   * Read directly by LoginTypeItemClickListener for the phone-verify label; it is filled by
   * setForgotClickListener.
   */
  View.OnClickListener phoneVerifyListener;

  /**
   * Read directly by LoginTypeItemClickListener for the local-number label; it is filled by
   * setQrClickListener.
   */
  View.OnClickListener localNumberListener;

  private View.OnClickListener qqListener;

  private View.OnClickListener guestListener;

  public LoginTypeDialog(Context context, boolean dismissable) {
    super(context);
  }

  public LoginTypeDialog(Context context) {
    super(context);
  }

  /**
   * The confirmation prompt is created in createView, so it is null before that and showDialog
   * depends on it.
   */
  LoginDialog dialog;

  @Override
  public View createView(Context context, String... params) {
    setCancelable(true);
    this.context = context;
    // The prompt's window gets a transparent background and a fixed size of 305x132dp, centred
    // vertically. copyFrom first keeps the window's other existing attributes.
    dialog = new LoginDialog(context, false);
    dialog.setCodeClickListener(v -> dataClickListener.onClick("servicePrivacy"));
    dialog.setLoginClickListener(v -> dataClickListener.onClick("loginPrivacy"));
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(android.R.color.transparent);
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(window.getAttributes());
      lp.gravity = Gravity.CENTER_VERTICAL;
      lp.width = DensityUtil.dpToPx(context, 305);
      lp.height = DensityUtil.dpToPx(context, 132);
      window.setAttributes(lp);
    }
    ArrayList<String> listType = getLoginTypes();

    // each value has the form "label,,icon"
    HashMap<String, String> map = new HashMap<>();

    // Codes 1 and 2 share the phone icon; filterLoginTypes lets at most one of them through,
    // depending on the login model.
    map.put("1", "手机验证,," + LoginResources.getPhoneVerifyIcon());
    map.put("2", "本机号码,," + LoginResources.getPhoneVerifyIcon());
    map.put("4", "快速体验,," + LoginResources.getQuickExperienceIcon());
    map.put(
        "5", StringUtil.formatPlatformName("%s账号") + ",," + LoginResources.getAccountIcon());
    map.put("6", "微信登录,," + LoginResources.getWechatIcon());
    map.put("7", "QQ登录,," + LoginResources.getQqIcon());
    map.put("8", "TapTap,," + LoginResources.getTapTapIcon());
    map.put("9", "抖音登录,," + LoginResources.getDouyinIcon());
    // A LinkedHashMap keeps the order of listType. Codes with no label here are silently dropped:
    // a configured "10" passes the numeric check but never becomes a list item.
    Map<String, String> showItems = new LinkedHashMap<>();
    for (String item : listType) {
      if (map.containsKey(item)) {
        showItems.put(item, map.get(item));
      }
    }

    return createListLayout(context, showItems);
  }

  /**
   * The outer layout gets 10dp side margins and a 20dp top margin, and the list fills it. The 10dp
   * divider height is what spaces the method rows apart.
   */
  private RelativeLayout createListLayout(Context context, Map<String, String> items) {
    RelativeLayout relativeLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams rootParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    rootParams.leftMargin = DensityUtil.dpToPx(context, 10);
    rootParams.topMargin = DensityUtil.dpToPx(context, 20);
    rootParams.rightMargin = DensityUtil.dpToPx(context, 10);

    rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    relativeLayout.setLayoutParams(rootParams);

    ListView listView = new ListView(context);

    RelativeLayout.LayoutParams listParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    listParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    listView.setLayoutParams(listParams);
    LoginTypeAdapter adapter = new LoginTypeAdapter(context);
    listView.setAdapter(adapter);

    adapter.setMethods(items);

    // The listener is given the adapter so it can mark the tapped row as selected before acting on
    // it.
    listView.setOnItemClickListener(new LoginTypeItemClickListener(this, adapter));

    listView.setDividerHeight(DensityUtil.dpToPx(context, 10));

    listView.setVerticalScrollBarEnabled(false);
    listView.setHorizontalScrollBarEnabled(false);
    relativeLayout.addView(listView);
    return relativeLayout;
  }

  /**
   * The list is changed in place and then returned. remove(Object) drops only the first match,
   * which is enough because the lists arriving here have no duplicates. Code 3 is always removed.
   * Codes 6, 7 and 8 need a non-empty WeChat, QQ or TapTap config value, code 9 needs a Douyin
   * client key, and code 4 needs guest mode enabled and an unbound account.
   */
  private ArrayList<String> filterLoginTypes(ArrayList<String> types) {
    if (types.contains("3")) {
      types.remove("3");
    }
    InitConfig wechatConfig = ConfigManager.getInstance().getWechatConfig();
    InitConfig qqConfig = ConfigManager.getInstance().getQqConfig();
    InitConfig tapTapConfig = ConfigManager.getInstance().getTapTapConfig();
    if (wechatConfig == null || TextUtils.isEmpty(wechatConfig.getValue())) {
      if (types.contains("6")) {
        types.remove("6");
      }
    }
    if (qqConfig == null || TextUtils.isEmpty(qqConfig.getValue())) {
      if (types.contains("7")) {
        types.remove("7");
      }
    }
    if (tapTapConfig == null || TextUtils.isEmpty(tapTapConfig.getValue())) {
      if (types.contains("8")) {
        types.remove("8");
      }
    }

    GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
    if (gameConfig == null || TextUtils.isEmpty(gameConfig.getDouYinClientKey())) {
      if (types.contains("9")) {
        types.remove("9");
      }
    }

    // Under the Mob login model, code 2 is dropped; under any other model, code 1 is dropped.
    // Either way, only one of the two phone entries can remain.
    if ("com.elvano.sdk.platform.module.login.MobLoginModel"
        .equals(SessionManager.getInstance().getCurrentModel())) {
      if (types.contains("2")) {
        types.remove("2");
      }
    } else {
      if (types.contains("1")) {
        types.remove("1");
      }
    }

    // Code 2 is also dropped when the Mob app key or secret is missing. With the Mob model and no
    // key, neither phone entry survives.
    boolean configError =
        gameConfig == null
            || TextUtils.isEmpty(gameConfig.getMobAppKey())
            || TextUtils.isEmpty(gameConfig.getMobSecret());
    if (configError) {
      if (types.contains("2")) {
        types.remove("2");
      }
    }

    // Guest entry requires both a game config that enables guests and an account that isn't bound
    // yet; if either fails, code 4 is removed.
    GameConfig guestConfig = ConfigManager.getInstance().getGameConfig();
    boolean notBound = !SdkPlatform.getInstance().isAccountBound(context);
    boolean addGuest = (guestConfig != null && guestConfig.enableGuest()) && notBound;
    if (!addGuest) {
      if (types.contains("4")) {
        types.remove("4");
      }
    }
    return types;
  }

  /**
   * Integer.parseInt accepts an optional leading sign and rejects blanks, decimals and values
   * outside int range, so "5" and "+5" pass while "5 " and "x" fail.
   */
  private static boolean isNumeric(String str) {
    try {
      Integer.parseInt(str);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * The filtered default list is built first and is the result whenever no usable order is
   * configured.
   */
  private ArrayList<String> getLoginTypes() {

    String[] listTypes = new String[] {"1", "2", "4", "5", "6", "7", "8", "9"};
    List<String> list = new ArrayList<>(Arrays.asList(listTypes));
    ArrayList<String> listType = filterLoginTypes((ArrayList<String>) list);

    InitConfig config = ConfigManager.getInstance().getLoginMethodsConfig();

    // A configured value without "_", such as a lone "5", is ignored and the default list is used.
    if (config == null || config.getValue() == null || !config.getValue().contains("_")) {
      return listType;
    }

    String configValue = config.getValue();
    List<String> listConfig = new ArrayList<>(Arrays.asList(configValue.split("_")));
    // The LinkedHashSet drops repeats and keeps each code's first position. For "5_6_5_x_3" this
    // gives [5, 6, x, 3]; the loop below removes x, and filtering removes 3 and possibly 6,
    // leaving for example [5].
    LinkedHashSet<String> set = new LinkedHashSet<>(listConfig);

    listType = new ArrayList<>(set);

    for (Iterator<String> iterator = listType.iterator(); iterator.hasNext(); ) {
      String item = iterator.next();
      if (!isNumeric(item)) {
        iterator.remove();
      }
    }

    listType = filterLoginTypes(listType);

    return listType;
  }

  /**
   * The listeners are replaced on every call, so confirm reports only the most recent loginType,
   * for example "wxLogin". Dismissing the prompt is reported as a switch-account event rather than
   * a cancel.
   */
  void showDialog(final String loginType) {
    dialog.setConfirmListener(
        new LoginDialog.DialogConfirmListener() {
          @Override
          public void onLoginTypeConfirm() {
            if (dataClickListener != null) {
              dataClickListener.onLoginTypeConfirm(loginType);
            }
          }
        });
    dialog.setCancelListener(
        new LoginDialog.DialogCancelListener() {
          @Override
          public void onLoginTypeCancel() {
            if (dataClickListener != null) {
              dataClickListener.onLoginTypeCancel();
            }
          }
        });
    dialog.setDismissListener(
        new LoginDialog.DialogDismissListener() {
          @Override
          public void onDismiss() {
            if (dataClickListener != null) {
              dataClickListener.onSwitchAccount();
            }
          }
        });
    dialog.show();
  }

  @Override
  public void setDataClickListener(SingleDataClickListener dataClickListener) {
    this.dataClickListener = dataClickListener;
  }

  @Override
  public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
    this.confirmListener = confirmClickListener;
  }

  @Override
  public void setSwitchAccountClickListener(View.OnClickListener switchAccountClickListener) {
    this.elvanoAccountListener = switchAccountClickListener;
  }

  /**
   * The register listener is stored as wxListener.
   */
  @Override
  public void setRegisterClickListener(View.OnClickListener registerClickListener) {
    this.wxListener = registerClickListener;
  }

  @Override
  public void setForgotClickListener(View.OnClickListener forgotClickListener) {
    this.phoneVerifyListener = forgotClickListener;
  }

  @Override
  public void setQrClickListener(View.OnClickListener qrClickListener) {
    this.localNumberListener = qrClickListener;
  }

  /**
   * The back listener is stored as qqListener.
   */
  @Override
  public void setBackClickListener(View.OnClickListener backClickListener) {
    this.qqListener = backClickListener;
  }

  /**
   * Both this setter and setHelpClickListener write guestListener, so whichever is called last
   * wins.
   */
  @Override
  public void setCloseClickListener(View.OnClickListener closeClickListener) {
    this.guestListener = closeClickListener;
  }

  @Override
  public void setHelpClickListener(View.OnClickListener helpClickListener) {
    this.guestListener = helpClickListener;
  }
}
