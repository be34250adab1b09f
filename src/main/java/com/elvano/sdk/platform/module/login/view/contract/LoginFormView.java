/*
 * Describes a login form that a controller drives from outside. It keeps an integer state and can
 * be resized. It shows a short message or a detailed one built from ids, names, codes, a path and
 * a cause, and pops up at a given screen rectangle. It forwards key events and reports send-code
 * events through a SendCodeController.Callback.
 */
package com.elvano.sdk.platform.module.login.view.contract;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import com.elvano.sdk.platform.common.view.sendcode.SendCodeController;

public interface LoginFormView {

    int getFormState();

    void setFormState(int state);

    void setFormSize(int width, int height);

    void showFormMessage(int id, String name, String code);

    void showFormDetail(int id, String name, String code, int messageId, String path, String cause);

    void showFormPopup(Activity activity, Rect position);

    void handleFormKey(KeyEvent keyEvent);

    void setFormClickListener(View.OnClickListener listener);

    void setFormCallback(SendCodeController.Callback callback);

    void setFormTitle(CharSequence title);

    void setFormText(String text);

    void setFormEnabled(boolean enabled);

    void setFormNextClickListener(View.OnClickListener listener);
}
