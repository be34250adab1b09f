/*
 * Drives a screen about the microphone permission: it picks localized texts, puts a GuideIILayout
 * into the host activity and turns button presses and resumes into activity results. The left
 * button finishes the activity with RESULT_OK. The right one either finishes with
 * RESULT_REQUEST_AGAIN or opens this app's system settings page, depending on Tools.checkShow.
 * onResume finishes with RESULT_GRANTED once RECORD_AUDIO is held, so coming back from settings
 * with the permission on closes the screen.
 */
package com.elvano.bcore.module.social.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.social.Constants;
import com.elvano.bcore.module.social.PermissionActivity;
import com.elvano.bcore.module.social.YmSdkActivity;
import com.elvano.bcore.module.social.util.Tools;

import java.util.Locale;

public class PerGuideIIModel extends BaseModel {

	private String TAG = PerGuideIIModel.class.getName();

	private GuideIILayout layout;

	/**
	 * Lowercase parts of the lookup key; only loadLanguage sets them.
	 */
	private String mLanguage;

	private String mCountry;

	/**
	 * The row of Constants.LANGUAGE_CONTENT chosen by loadLanguage and handed to the layout.
	 */
	private String[] content;

	public PerGuideIIModel(YmSdkActivity activity, Intent intent) {
		super();
		// mSdkActivity must be set before loadLanguage, which reads its resources. content must be
		// loaded before the layout, which copies its texts at construction.
		this.mSdkActivity = activity;
		loadLanguage();
		layout = new GuideIILayout(activity, content);
		mSdkActivity.setContentView(layout);
		layout.setExitGameListener(mExitGameListener);
		layout.setDefineListener(mDefineListener);
	}

	/**
	 * Picks content from Constants by a lowercase "language_country" key. Non-foreign builds
	 * always use zh_cn; foreign builds start from en_tw and take the device locale.
	 */
	private void loadLanguage() {
		if (BCoreUrls.getInstance().isForeign()) {
			mLanguage = "en";
			mCountry = "tw";

			Locale locale = mSdkActivity.getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			if (!TextUtils.isEmpty(language)) {
				mLanguage = language.toLowerCase();
			}
			String country = locale.getCountry();
			if (!TextUtils.isEmpty(country)) {
				mCountry = country.toLowerCase();
			}
			// The display-name checks can override the country taken from getCountry; the two
			// checks below run last, so they win over this one.
			if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("中文")) {
				if (locale.getDisplayName().contains("中国")) {
					mCountry = "cn";
				} else {
					mCountry = "tw";
				}
			}
			if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("简体中文")) {
				mCountry = "cn";
			}
			if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("繁體中文")) {
				mCountry = "tw";
			}
		} else {
			mLanguage = "zh";
			mCountry = "cn";
		}
		BCoreLog.d("是否为海外游戏: " + BCoreUrls.getInstance().isForeign());
		BCoreLog.d("游密语言: " + mLanguage + "_" + mCountry);
		// Match "language_country" first, then the language alone, else fall back to the first entry
		int index = -1;
		for (int i = 0; i < Constants.LANGUAGE_CODE.length; i++) {
			if (Constants.LANGUAGE_CODE[i].equals(mLanguage + "_" + mCountry)) {
				index = i;
				break;
			}
		}
		// Example: an en_US device builds the key en_us; if LANGUAGE_CODE holds only en, this
		// second loop picks that entry's index.
		if (index == -1) {
			for (int i = 0; i < Constants.LANGUAGE_CODE.length; i++) {
				if (Constants.LANGUAGE_CODE[i].equals(mLanguage)) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				index = 0;
			}
		}
		content = Constants.LANGUAGE_CONTENT[index];
		BCoreLog.d("index: " + index + " ,CONTENT: " + content.toString());
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Wired to the layout's left button; ends the activity with RESULT_OK whatever the permission
	 * state.
	 */
	View.OnClickListener mExitGameListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mSdkActivity.setResult(Activity.RESULT_OK);
			mSdkActivity.finish();
		}
	};

	View.OnClickListener mDefineListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Tools.checkShow(mSdkActivity, Manifest.permission.RECORD_AUDIO)) {
				mSdkActivity.setResult(PermissionActivity.RESULT_REQUEST_AGAIN);
				mSdkActivity.finish();
			} else {
				Intent intent = new Intent();
				// Opens this app's details page in system settings; any exception from
				// startActivity is only printed, and the screen stays open.
				try {
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
					mSdkActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// checkSelfPermission exists only from API 23, so older versions never finish here. On
		// newer ones this also runs on the first resume, closing the screen at once if the
		// permission is already held.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mSdkActivity != null
				&& mSdkActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			mSdkActivity.setResult(PermissionActivity.RESULT_GRANTED);
			mSdkActivity.finish();
		}
	}

}
