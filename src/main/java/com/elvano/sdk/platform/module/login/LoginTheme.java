package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;

/** The one switch between the SDK's two UI themes: the game's sdkType "yz6" (dark), else qz (light). */
public final class LoginTheme {
    private LoginTheme() {
    }

    /** True when the pages show the dark yz6 views. */
    public static boolean isYz6() {
        GameConfig config = ConfigManager.getInstance().getGameConfig();
        return config != null && "yz6".equalsIgnoreCase(config.getSdkType());
    }
}
