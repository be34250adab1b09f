/*
 * Turns a tapped row of the login-type list into an action. It parses the method label out of the
 * row's "key=label,,icon" text, then either calls one of the dialog's package-visible listeners or
 * asks the dialog to show its confirmation prompt with a login-type string.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import android.view.View;
import android.widget.AdapterView;

import com.elvano.sdk.platform.module.login.view.yz6.adapter.LoginTypeAdapter;

class LoginTypeItemClickListener implements AdapterView.OnItemClickListener {

  final LoginTypeDialog dialog;

  final LoginTypeAdapter adapter;

  LoginTypeItemClickListener(LoginTypeDialog dialog, LoginTypeAdapter adapter) {
    this.dialog = dialog;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row is marked selected before parsing, so it highlights even when the tap is then
    // ignored.
    adapter.onSelected(position);
    // item text has the form "key=label,,icon"
    String item = parent.getItemAtPosition(position).toString();

    String labelInfo = "";

    // Only the text after the first "=" is kept, so a label containing "=" would be cut short.
    if (item.contains("=") && item.split("=").length >= 2) {
      labelInfo = item.split("=")[1];
    }

    String[] labelList = null;
    if (labelInfo.contains(",,")) {
      labelList = labelInfo.split(",,");
    }

    // split drops trailing empty parts, so "8=TapTap,," yields one element and the tap is ignored;
    // an icon part is needed.
    if (labelList == null || labelList.length < 2) {
      return;
    }

    // The match is on the label text. Changing a label in LoginTypeDialog.createView without
    // changing the matching case here makes that row do nothing, because it falls into default.
    switch (labelList[0]) {
      case "手机验证":
        if (dialog.phoneVerifyListener != null) {
          dialog.phoneVerifyListener.onClick(view);
        }
        break;

      case "游族账号":
      case "月千雪账号":
      case "绮卓账号":
        if (dialog.elvanoAccountListener != null) {
          dialog.elvanoAccountListener.onClick(view);
        }
        break;

      case "微信登录":
        dialog.showDialog("wxLogin");
        break;

      case "QQ登录":
        dialog.showDialog("qqLogin");
        break;

      // For "8=TapTap,,icon" the label is TapTap, so the prompt opens with "tapLogin".
      case "TapTap":
        dialog.showDialog("tapLogin");
        break;

      case "快速体验":
        dialog.showDialog("guest");
        break;

      case "本机号码":
        if (dialog.localNumberListener != null) {
          dialog.localNumberListener.onClick(view);
        }
        break;
      case "抖音登录":
        dialog.showDialog("douyinapi");
        break;
      default:
        break;
    }
  }
}
