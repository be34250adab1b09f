// Stand-in for the Tencent QQ SDK's sign-in listener (no registry serves the QQ SDK).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
