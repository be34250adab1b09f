/*
 * Opens WebViewActivity in Robolectric with a page URL and user info, then calls its JavaScript
 * bridge object as the page would. Each bridge call answers by loading a
 * "javascript:callback(arg)" URL into the WebView. For that reason, answer first runs the main
 * looper and then reads the last loaded URL. Pay is routed out to H5SDK's game listener, and the
 * game's callBack later delivers the result to the page through the same URL path.
 */
package com.elvano.h5sdklib.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.view.ProgressView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://h5.example.test/index.html";

    private WebViewActivity activity;
    private WebView web;
    private JSWebObject js;

    @Before
    public void open() {
        HashMap<String, String> user = new HashMap<>();
        user.put("uid", "u42");
        user.put("nickname", "玩家");
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("userInfo", user);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the first child of the first child of the activity's content frame; a
        // differently nested layout breaks this lookup.
        web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Fetches the object the activity registered under DialogView.JS_NAME, the same one a page
        // script would call.
        js = (JSWebObject) shadowOf(web).getJavascriptInterface(DialogView.JS_NAME);
    }

    /** What the page received last, after the bridge's messages were handled. */
    private String answer() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ShadowWebView) shadowOf(web)).getLastLoadedUrl();
    }

    @Test
    public void startShowsThePageWithTheBridge() {
        assertEquals(PAGE, answer());
        assertTrue(js != null);
        assertTrue(Config.isMainViewShowing);
        ProgressView progress = new ProgressView(activity);
        progress.setProgress(40);
        // The fourth child of ProgressView carries the percent text, so setProgress(40) shows
        // "40%".
        assertEquals("40%", ((TextView) progress.getChildAt(3)).getText().toString());
    }

    @Test
    public void bridgeAnswersThroughCallbacks() throws Exception {
        // clientVersion both returns 13 and posts onVersion(13) to the page.
        assertEquals(13, js.clientVersion("onVersion"));
        assertEquals("javascript:onVersion(13)", answer());
        js.saveMem("m1", "memKey");
        js.getMem("memKey", "onMem");
        assertEquals("javascript:onMem(\"m1\")", answer());
        js.saveDisk("d\"1", "diskKey");
        js.getDisk("diskKey", "onDisk");
        // The stored value d"1 is sent back as a JSON string literal, so its quote arrives escaped
        // as \".
        assertEquals("javascript:onDisk(\"d\\\"1\")", answer());

        js.getUserInfo("onUser");
        String url = answer();
        assertTrue(url.startsWith("javascript:onUser("));
        // "javascript:onUser(" is 18 characters, so the substring drops it and the closing
        // parenthesis. The argument is a JSON string whose content is itself a JSON object, hence
        // the two parses.
        String arg = (String) new JSONTokener(url.substring(18, url.length() - 1)).nextValue();
        assertEquals("u42", new JSONObject(arg).getString("uid"));
        assertEquals("玩家", new JSONObject(arg).getString("nickname"));

        // pay goes to the game, which answers the page
        Map<String, Map<String, String>> calls = new HashMap<>();
        // Records each game call by name with its map, so calls.get("pay") holds the request's
        // fields plus the jsFunc to answer with.
        H5SDK.getInstance().setGameListener(calls::put);
        js.pay("{price:6,productId:p1,productName:n,productDesc:d,pointRate:10,pointName:钻石,orderTitle:t,payExtra:x}", "onPay");
        answer();
        // Cleared before the asserts so a failing assert cannot leave this listener on the shared
        // H5SDK instance.
        H5SDK.getInstance().setGameListener(null);
        assertEquals("p1", calls.get("pay").get("productId"));
        H5SDK.getInstance().callBack(calls.get("pay").get("jsFunc"), "paid");
        assertEquals("javascript:onPay(\"paid\")", answer());
        // a pay request the bridge cannot read answers the page at once
        js.pay("{price:6}", "onPayFailed");
        assertEquals("javascript:onPayFailed(\"No value for productId\")", answer());
    }

    @Test
    public void browserNeedsAUrlAndCloseRemovesTheView() {
        js.openSystemBrowser("", "1");
        answer();
        // An empty URL starts no browser activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        js.openSystemBrowser("https://www.example.test/", "0");
        answer();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.test/", browser.getDataString());

        js.closeH5View();
        answer();
        // Closing removes the WebView's container from the content frame, clears
        // Config.isMainViewShowing and finishes the activity.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertFalse(Config.isMainViewShowing);
        assertTrue(activity.isFinishing());
    }
}
