package com.elvano.h5sdklib.WebActivity;

import android.content.Intent;

import java.util.Map;

/**
 * Entry of the H5 container: holds the shown {@link DialogView}, passes the activity's
 * lifecycle to it and hands the page's game calls to the game.
 */
public class H5SDK {

    /** Receives the page's calls the game itself carries out. */
    public interface GameListener {
        /**
         * @param method "pay", "payProtocol", "commonProtocol" or "share"
         * @param params the page's arguments, with the JS function that takes the answer
         *               ("jsFunc" or "jsFuc"); answer it through {@link H5SDK#callBack}
         */
        void onCall(String method, Map<String, String> params);
    }

    private static H5SDK instance;

    private DialogView view;
    GameListener gameListener;

    private H5SDK() {
    }

    public static synchronized H5SDK getInstance() {
        if (instance == null) {
            instance = new H5SDK();
        }
        return instance;
    }

    public void setView(DialogView view) {
        this.view = view;
    }

    public void setGameListener(GameListener listener) {
        gameListener = listener;
    }

    /** Calls the page function {@code jsFunc} with {@code value}. */
    public void callBack(String jsFunc, String value) {
        if (view != null) {
            view.callJs(jsFunc, value);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (view != null) {
            view.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        if (view != null) {
            view.onPause();
        }
    }

    public void onResume() {
        if (view != null) {
            view.onResume();
        }
    }
}
