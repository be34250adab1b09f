package com.elvano.sdk.platform.common.util;

import com.elvano.sdk.platform.common.config.ConfigManager;

/**
 * Texts that name the SDK's own account platform.
 */
public final class StringUtil {
    /** Host app manifest meta-data naming the account platform shown in "%s账号". */
    public static final String META_PLATFORM_NAME = "platform_name";
    /** Used when the host app names none; one of the names the login-type list accepts. */
    public static final String DEFAULT_PLATFORM_NAME = "绮卓";

    private StringUtil() {
    }

    /** Fills the "%s" of format with the platform name, e.g. "%s账号" -> "绮卓账号". */
    public static String formatPlatformName(String format) {
        Object name = ConfigManager.getInstance().getAppContext() == null ? null
                : SdkUtils.getMetaData(ConfigManager.getInstance().getAppContext(), META_PLATFORM_NAME);
        return String.format(format, name == null || name.toString().isEmpty() ? DEFAULT_PLATFORM_NAME : name.toString());
    }
}
