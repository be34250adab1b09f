package com.elvano.sdk.platform.common.util;

/**
 * Kinds of extended game data the game submits (SdkManager.submitExtendData).
 */
public enum YZLogType {
    CREATE_ROLE, ENTER_SERVER, LEVEL_UP, EXIT_GAME
}
