package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;
import android.webkit.WebView;

/**
 * The account-deletion details screen (both themes): a web page with a loading image over it.
 */
public interface AccountDeleteView {

    /** The web view the model loads the details page into. */
    WebView getWebView();

    /** Restyles the loaded page to the theme's colours; false when there is no page view. */
    boolean loadStyleScript();

    /** Shows the loading image while the page loads. */
    void setLoadingVisible(boolean visible);

    void setCloseClickListener(View.OnClickListener listener);
}
