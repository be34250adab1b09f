/*
 * Maps a tapped login-option row to an action on the owning LoginMethodDialog. The row text is
 * parsed into a label, and the label into an index. The index then becomes either a login-type
 * string passed to host.showDialog, or a direct call to one of the host's click listeners. The
 * select listener hears about every tap before any parsing, so it fires even for rows that are not
 * recognised.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;
import android.widget.AdapterView;

import com.elvano.sdk.platform.module.login.view.qz.listener.LoginTypeSelectListener;

class LoginTypeItemClickListener implements AdapterView.OnItemClickListener {
  final LoginMethodDialog host;
  final LoginTypeSelectListener typeListener;

  LoginTypeItemClickListener(LoginMethodDialog host, LoginTypeSelectListener typeListener) {
    this.host = host;
    this.typeListener = typeListener;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Runs first and on every tap, with the raw adapter position, whatever the row text turns out
    // to be.
    this.typeListener.onSelected(position);
    String item = parent.getItemAtPosition(position).toString();
    String[] itemParts;
    // item text looks like "key=label,,extra"
    String value = item.contains("=") && (itemParts = item.split("=")).length >= 2 ? itemParts[1] : "";
    String[] valueParts = null;
    if (value.contains(",,")) {
      valueParts = value.split(",,");
    }
    // Needs a label plus at least one more part. Example: "QQ登录,,x" splits into ["QQ登录","x"], so
    // the label is "QQ登录", the index is 1, and "qqLogin" later reaches host.showDialog.
    if (valueParts != null && valueParts.length >= 2) {
      String label = valueParts[0];
      int loginIndex;
      // Unknown labels map to -1, which falls into the default branch below and returns with no
      // action.
      switch (label) {
        case "TapTap":
          loginIndex = 0;
          break;
        case "QQ登录":
          loginIndex = 1;
          break;
        case "微信登录":
          loginIndex = 2;
          break;
        case "快速体验":
          loginIndex = 3;
          break;
        case "手机验证":
          loginIndex = 4;
          break;
        case "抖音登录":
          loginIndex = 5;
          break;
        case "本机号码":
          loginIndex = 6;
          break;
        case "账号密码":
          loginIndex = 7;
          break;
        default:
          loginIndex = -1;
          break;
      }
      String loginType;
      switch (loginIndex) {
        case 0:
          loginType = "tapLogin";
          break;
        case 1:
          loginType = "qqLogin";
          break;
        case 2:
          loginType = "wxLogin";
          break;
        case 3:
          loginType = "guest";
          break;
        case 4:
          // Indices 4, 6 and 7 hand the clicked view to a host listener and return, so showDialog
          // is skipped. A null listener makes the tap a no-op.
          if (this.host.phoneVerifyListener != null) {
            this.host.phoneVerifyListener.onClick(view);
          }
          return;
        case 5:
          loginType = "douyinapi";
          break;
        case 6:
          if (this.host.localNumberListener == null) {
            return;
          }

          this.host.localNumberListener.onClick(view);
          return;
        case 7:
          if (this.host.accountListener == null) {
            return;
          }

          this.host.accountListener.onClick(view);
          return;
        default:
          return;
      }

      // Reached only for indices 0, 1, 2, 3 and 5, the only branches that assign loginType.
      this.host.showDialog(loginType);
    }
  }
}
