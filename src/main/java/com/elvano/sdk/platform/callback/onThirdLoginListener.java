package com.elvano.sdk.platform.callback;

/**
 * Result of a third-party (QQ, TapTap...) login on the SDK server.
 */
public interface onThirdLoginListener {
    void onResult(boolean success, String msg);
}
