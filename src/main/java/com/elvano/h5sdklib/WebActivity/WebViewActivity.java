/*
 * Hosts a full-screen activity that reads a "userInfo" map and a "url" from its launching intent,
 * builds a DialogView from them, shows it and registers it with the H5SDK singleton. Activity
 * results, pause and resume are forwarded to that singleton. The view is removed on back press,
 * and on destroy only while Config.isMainViewShowing is set.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.Map;

public class WebViewActivity extends Activity {

	/**
	 * Set only by showView; it stays null if that method threw before the view was built, so both
	 * removal paths check for null.
	 */
	private DialogView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestFullScreen();
		showView();
	}

	private void showView(){
		try {
			Intent intent = getIntent();
			// A missing extra yields null, which the cast accepts; a value that is not a Map
			// throws, the catch below swallows it, and no view is shown.
			Map userInfo = (Map) intent.getSerializableExtra("userInfo");
			String url = intent.getStringExtra("url");
			H5SDKLog.d("userInfo===" + userInfo);
			H5SDKLog.d("url===" + url);
			H5SDKLog.d("version == 1.1.0");
			
			view = new DialogView(userInfo, url, this);
			view.show();
			H5SDK.getInstance().setView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		H5SDK.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		H5SDK.getInstance().onResume();

		H5SDKLog.d("onResume===");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		H5SDKLog.d("onDestroy===");
		
		try {
			if(view != null){			
				// When the flag is false the view is left in place and only a log line is written.
				if (!Config.isMainViewShowing) {
					H5SDKLog.d("isMainViewShowing== false");
					return;
				}
				view.remove();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.d("h5sdk", "onBackPressed===");
		
		try {
			if(view != null){				
				view.remove();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 全屏模式
	 */
	public void requestFullScreen() {
		Window window = getWindow();
		/** Android P Cutout适配异形屏 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// From Android P on, content may extend into the display cutout along the short edges
			// instead of being letterboxed below it.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(lp);
		}
		// Hides the status and navigation bars; immersive sticky lets a swipe reveal them briefly
		// without clearing the flags, and the layout flags size content as if the bars were
		// absent.
		window.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}
}
