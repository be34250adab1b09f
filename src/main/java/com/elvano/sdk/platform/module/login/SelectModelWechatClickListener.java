/*
 * Handles a view click by calling wechatLogin on SelectModelNew, ignoring which view was clicked;
 * the model does all the login work.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class SelectModelWechatClickListener implements View.OnClickListener {
    final SelectModelNew model;

    SelectModelWechatClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(View view) {
        this.model.wechatLogin();
    }
}
