/*
 * Copies the user ID shown in the personal center to the clipboard after removing its label, then
 * shows a success toast.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.common.util.ClipboardUtil;
import com.elvano.sdk.platform.common.util.ToastUtils;

// 复制ID点击
class CopyIdClickListener implements View.OnClickListener {

    final PersonalCenterModel model;

    CopyIdClickListener(PersonalCenterModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no view or empty ID text, nothing is copied and no toast appears.
        if (model.view == null
                || TextUtils.isEmpty(model.view.getIdText())) return;
        String uidText = model.view.getIdText();

        // replace removes every match, not just a leading one: "ID:12345" becomes "12345", while
        // "ID: 12" keeps its leading space as " 12".
        if(uidText.contains("ID:")){
            uidText = uidText.replace("ID:","");
        }
        if(uidText.contains("id:")){
            uidText = uidText.replace("id:","");
        }
        ClipboardUtil.getInstance(model.activity).copy(uidText);
        ToastUtils.show(model.activity, "复制成功");
    }
}
