package com.elvano.h5sdklib.utils;

/**
 * Shared state of the H5 container.
 */
public class Config {

    /** True while a DialogView shows its page; set false once the view is removed. */
    public static boolean isMainViewShowing = false;
}
