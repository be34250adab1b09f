package com.elvano.su.platform.utils.callback;

/**
 * Receives the player's anti-addiction state from the server.
 */
public interface OnGetFcmInfoCallback {

    /**
     * @param isFcm     1 when the player is in anti-addiction (no play time left)
     * @param fcmStatus 0 playable, 1 less than 15 minutes left, 2 no time left
     * @param warning   1 when less than 15 minutes are left
     */
    void onCallback(int isFcm, int fcmStatus, int warning);
}
