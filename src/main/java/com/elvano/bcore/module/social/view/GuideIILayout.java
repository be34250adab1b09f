/*
 * Builds a white rounded card inside a ScrollView with a title, a tip and a row of two buttons
 * about the microphone permission. Texts come from the content array by position: 0 is the title,
 * 1 the tip, 2 the left button, and 3 and 4 are the two possible right-button texts. Each one
 * falls back to a built-in default when the array is null or too short. The right-button text
 * follows Tools.checkShow for RECORD_AUDIO, the same check the owning model makes on click. All
 * views are built in the constructor, so the setters work as soon as it returns.
 */
package com.elvano.bcore.module.social.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.module.social.util.LayoutUtils;
import com.elvano.bcore.module.social.util.Tools;

public class GuideIILayout extends ScrollView{

	/**
	 * Texts are read by position only during construction, so later changes to the array do not
	 * reach views that are already built.
	 */
	private String[] content;

	private TextView mTipText;
	private TextView mTitleText;
	private PerSDCardButton mBottom;

	public GuideIILayout(Activity activity, String[] content) {
		super(activity);
		this.content = content;
		init(activity);
	}

	private View createLinearLayout(Activity context) {
		LinearLayout parent = null;
		mTitleText = createTitle(context);
		mTipText = createTextView(context);
		// Each index has its own length check, so a two-element array still gets its tip but keeps
		// the default button texts.
		if(content != null && content.length > 1){
			mTipText.setText(content[1]);
		}else{
			mTipText.setText("拒绝【麦克风权限】您将无法使用语音等功能，建议前往设置开启。");
		}
		mBottom = new PerSDCardButton(context);

		mBottom.setRightTextColor(0xFFF5A623);
		mBottom.setLeftTextColor(0xFFA9A9A9);
		if(content != null && content.length > 2){
			mBottom.setLeftText(content[2]);
		}else{
			mBottom.setLeftText("取消");
		}
		// The right button either asks for the permission again or opens the app settings
		if (Tools.checkShow(context, Manifest.permission.RECORD_AUDIO)) {
			if(content != null && content.length > 4){
				mBottom.setRightText(content[4]);
			}else{
				mBottom.setRightText("请求权限");
			}
		} else {
			if(content != null && content.length > 3){
				mBottom.setRightText(content[3]);
			}else{
				mBottom.setRightText("前往设置");
			}
		}

		parent = createParentLayout(context);
		parent.addView(mTitleText);
		parent.addView(mTipText);
		parent.addView(mBottom);
		return parent;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout parent = new LinearLayout(context);

		parent.setBackgroundDrawable(new RoundCorner(context, 0xFFFFFFFF));
		parent.setOrientation(LinearLayout.VERTICAL);
		// These are the ScrollView's frame params, so the gravity centers the 330-wide card
		// horizontally inside the scroll view.
		LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 330), LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		parent.setLayoutParams(params);
		// Padding on the card takes the place of per-child margins; the right inset is 16 against
		// 20 on the other three sides.
		parent.setPadding(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20),
				LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 20));
		return parent;
	}

	private TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextSize(14f);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(0xFF1B1B1B);
		// A long tip stops growing at a height of 100 (via dpToPx) instead of stretching the card.
		textView.setMaxHeight(LayoutUtils.dpToPx(context, 100));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = LayoutUtils.dpToPx(context, 10);
		textView.setLayoutParams(params);
		return textView;
	}

	private TextView createTitle(Context activity) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(activity);

		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(0xFF1B1B1B);
		textView.setTextSize(18f);
		textView.setSingleLine();
		if(content != null && content.length > 0){
			textView.setText(content[0]);
		}else{
			textView.setText("温馨提示");
		}
		textView.setLayoutParams(params);
		return textView;
	}

	private void init(Activity context) {
		addView(createLinearLayout(context));
	}

	/**
	 * Replaces the right button's text, overriding whichever of content[3], content[4] or their
	 * defaults was chosen.
	 */
	public void setCancelText(String text) {
		mBottom.setRightText(text);
	}

	public void setTip(String text) {
		mTipText.setText(text);
	}

	public void setDefineListener(OnClickListener listener) {
		mBottom.setRightButtonListener(listener);
	}

	public void setExitGameListener(OnClickListener listener) {
		mBottom.setLeftButtonListener(listener);
	}
}
