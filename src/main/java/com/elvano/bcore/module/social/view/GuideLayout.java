/*
 * Builds a white rounded card inside a ScrollView with a title, a tip and a single confirm text
 * aligned to the end edge. The content array supplies texts by position: 0 is the title, 1 the tip
 * and 2 the confirm text. Each one is replaced by a built-in default when the array is null or
 * shorter. The constructor builds the whole tree, so setTip, setCancelText and setConfirmListener
 * act on mTipText and mConfirm right after it returns. Unlike GuideIILayout, the card itself has
 * no padding, and each child carries its own side margins.
 */
package com.elvano.bcore.module.social.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.module.social.util.LayoutUtils;

public class GuideLayout extends ScrollView {
	private String[] content;
	/**
	 * A clickable text view rather than a Button; it gets the pressed highlight and the caller's
	 * click listener.
	 */
	private TextView mConfirm;
	private TextView mTipText;

	public GuideLayout(Context context, String[] content) {
		super(context);
		this.content = content;
		init(context);
	}

	private RelativeLayout createConfirmView(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);

		mConfirm = new TextView(context);
		if(content != null && content.length > 2){
			mConfirm.setText(content[2]);
		}else{
			mConfirm.setText("确定");
		}
		mConfirm.setGravity(Gravity.CENTER_VERTICAL);
		mConfirm.setTextColor(0xFFF5A623);
		mConfirm.setTextSize(16);
		mConfirm.setSingleLine();
		// This call replaces the gravity set a few lines up, so the text sits at the end edge and
		// stays vertically centered.
		mConfirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		mConfirm.setPadding(LayoutUtils.dpToPx(context, 4), 0, LayoutUtils.dpToPx(context, 4), 0);
		RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 40));
		// Inside the RelativeLayout this pins the confirm text to the end side, so in
		// right-to-left layouts it moves to the left.
		confirmParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		relativeLayout.addView(mConfirm, confirmParams);
		return relativeLayout;
	}

	private View createLinearLayout(final Context context) {
		LinearLayout parent = null;
		TextView titleText = createTitleView(context);
		mTipText = createTextView(context);
		RelativeLayout relativeLayout = createConfirmView(context);

		// Since the parent card has no padding, these row margins inset the confirm area: 20 on
		// the left, 16 on the right.
		LinearLayout.LayoutParams confirmlayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		confirmlayout.leftMargin = LayoutUtils.dpToPx(context, 20);
		confirmlayout.bottomMargin = LayoutUtils.dpToPx(context, 6);
		confirmlayout.topMargin = LayoutUtils.dpToPx(context, 4);
		confirmlayout.rightMargin = LayoutUtils.dpToPx(context, 16);

		// Pressed highlight for the confirm button
		mConfirm.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing down shows a rounded grey background and lifting up restores
				// transparency. Returning false leaves the event unconsumed, so the listener from
				// setConfirmListener still gets the click.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mConfirm.setBackgroundDrawable(new RoundCorner(0xFFDEDCDC, LayoutUtils.dpToPx(context, 4)));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mConfirm.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});

		parent = createParentLayout(context);
		parent.addView(titleText);
		parent.addView(mTipText);
		parent.addView(relativeLayout, confirmlayout);
		return parent;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout parent = new LinearLayout(context);

		parent.setBackgroundDrawable(new RoundCorner(0xFFFFFFFF, 10));
		parent.setOrientation(LinearLayout.VERTICAL);
		// These are the ScrollView's frame params, so the gravity centers the 330-wide card
		// horizontally.
		LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 330), LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		parent.setLayoutParams(params);
		return parent;
	}

	private TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextSize(14f);

		if (content != null && content.length > 1) {
			textView.setText(content[1]);
		} else {
			textView.setText("当前应用需要访问您的【麦克风权限】，用于录音和语音功能。");
		}

		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(0xFF1B1B1B);
		// Caps the tip's height at 100 (via dpToPx), so long text cannot make the card grow
		// taller.
		textView.setMaxHeight(LayoutUtils.dpToPx(context, 100));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = LayoutUtils.dpToPx(context, 20);
		params.topMargin = LayoutUtils.dpToPx(context, 10);
		params.rightMargin = LayoutUtils.dpToPx(context, 20);
		textView.setLayoutParams(params);
		return textView;
	}

	private TextView createTitleView(Context activity) {
		TextView textView = new TextView(activity);
		if (content != null && content.length > 0) {
			textView.setText(content[0]);
		} else {
			textView.setText("温馨提示");
		}

		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(0xFF1B1B1B);
		textView.setTextSize(18f);
		textView.setSingleLine();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = LayoutUtils.dpToPx(activity, 20);
		params.topMargin = LayoutUtils.dpToPx(activity, 15);
		params.rightMargin = LayoutUtils.dpToPx(activity, 20);
		textView.setLayoutParams(params);
		return textView;
	}

	private void init(Context context) {
		addView(createLinearLayout(context));
	}

	/**
	 * Sets the confirm text, overriding content[2] or its default.
	 */
	public void setCancelText(String text) {
		mConfirm.setText(text);
	}

	public void setConfirmListener(OnClickListener listener) {
		mConfirm.setOnClickListener(listener);
	}

	public void setTip(String text) {
		mTipText.setText(text);
	}

}
