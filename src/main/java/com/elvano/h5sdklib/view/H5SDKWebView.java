/*
 * A WebView that logs flings and URL loads and turns vertical finger drags into hide or show calls
 * on an optional listener. onTouchEvent records the raw Y on ACTION_DOWN and compares each
 * ACTION_MOVE with the previous event's Y. It then hands every event to the WebView, so normal
 * scrolling keeps working.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.elvano.h5sdklib.utils.H5SDKLog;

public class H5SDKWebView extends WebView {
    public H5SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5SDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void flingScroll(int vx, int vy) {
        H5SDKLog.d("H5SDKWebView:flingScroll|Y方向上的偏移量为" + vy);
        super.flingScroll(vx, vy);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        H5SDKLog.d("H5SDKWebView:loadUrl|加载的url为" + url);
    }

    /**
     * Raw screen Y of the previous touch event in the current gesture; each ACTION_DOWN resets it.
     */
    private float lastTimeY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTimeY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the previous move event, not from the touch-down point, so a slow
                // drag of 5 px or less per event fires neither callback; e.g. a finger going from
                // 300 to 290 gives -10 and calls hide.
                float deltaY = event.getRawY() - lastTimeY;
                if (mOnScrollChangedCallback != null) {
                    if (deltaY < -5) {// 向上滑动，隐藏
                        mOnScrollChangedCallback.hide();
                    } else if (deltaY > 5) {// 向下滑动，展示
                        mOnScrollChangedCallback.show();
                    }
                }

                lastTimeY = event.getRawY();
                break;
        }
        // Every path returns the WebView's own result, so the callback never consumes the touch.
        return super.onTouchEvent(event);
    }

    /**
     * Stays null until set; while null, drags are tracked but nothing is notified.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        void hide();

        void show();
    }

}
