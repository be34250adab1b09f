package com.elvano.sdk.platform.common.resource;

/**
 * Drawable names of the login-method icons, shared by both UI themes. Each name is looked up with
 * DrawableUtils.getDrawable.
 */
public class LoginResources {

    private LoginResources() {
    }

    /** Phone code login and local-number login (codes 1 and 2). */
    public static String getPhoneVerifyIcon() {
        return "elvano_login_phone";
    }

    /** Guest login, shown as 快速体验 (code 4). */
    public static String getQuickExperienceIcon() {
        return "elvano_login_guest";
    }

    /** Account and password login (code 5). */
    public static String getAccountIcon() {
        return "elvano_login_account";
    }

    /** WeChat (code 6). */
    public static String getWechatIcon() {
        return "elvano_login_wechat";
    }

    /** QQ (code 7). */
    public static String getQqIcon() {
        return "elvano_login_qq";
    }

    /** TapTap (code 8). */
    public static String getTapTapIcon() {
        return "elvano_login_taptap";
    }

    /** DouYin (code 9). */
    public static String getDouyinIcon() {
        return "elvano_login_douyin";
    }

    /** The icon that opens the full method list when a row shows only two. */
    public static String getMoreIcon() {
        return "elvano_login_more";
    }

    /** Light panel behind the login-record list. */
    public static String getListBackgroundIcon() {
        return "elvano_list_bg";
    }
}
