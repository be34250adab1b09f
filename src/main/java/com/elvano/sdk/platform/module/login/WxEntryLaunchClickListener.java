/*
 * Opens the host app's WXEntryActivity with a flag.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

class WxEntryLaunchClickListener implements View.OnClickListener {
    final MobLoginModel model;

    WxEntryLaunchClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        //唤起游戏的WXEntryActivity
        Intent wxIntent = new Intent();
        // The class name is built from the host package, so the host app must declare an activity
        // at <package>.wxapi.WXEntryActivity or startActivity will throw.
        wxIntent.setClassName(model.activity, model.activity.getPackageName() + ".wxapi.WXEntryActivity");
        wxIntent.putExtra("wxFlag", true);
        model.activity.startActivity(wxIntent);
    }
}
