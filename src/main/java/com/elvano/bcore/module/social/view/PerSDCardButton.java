/*
 * A vertical container holding one horizontal row, in which a weighted spacer pushes two white
 * buttons to the end edge. Both buttons start with the same color, size and padding. Callers then
 * set the text, text color and click listener for each side through the setters.
 */
package com.elvano.bcore.module.social.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.bcore.module.social.util.LayoutUtils;

public class PerSDCardButton extends LinearLayout {
	private Button mLeftButton;
	private Button mRightButton;

	public PerSDCardButton(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		init(context);
	}

	/**
	 * Both buttons share this styling; callers such as GuideIILayout replace the text color
	 * afterwards.
	 */
	private Button createButton(Context context) {
		Button button = new Button(context);
		button.setTextColor(0xFFFF6815);
		button.setTextSize(16f);
		button.setBackgroundColor(Color.WHITE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = LayoutUtils.dpToPx(context, 5);
		button.setGravity(Gravity.CENTER_VERTICAL);
		button.setPadding(LayoutUtils.dpToPx(context, 4), 0, LayoutUtils.dpToPx(context, 4), 0);
		button.setLayoutParams(params);
		return button;
	}

	private void init(Context context) {
		LinearLayout parent = new LinearLayout(context);
		// These params go on this view itself, making it a full-width block 10 below the previous
		// sibling; the inner row keeps its default params.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = LayoutUtils.dpToPx(context, 10);
		setLayoutParams(params);

		mLeftButton = createButton(context);
		mRightButton = createButton(context);

		// Weighted spacer pushes both buttons to the right
		View spacer = new View(context);
		// With zero size and weight 1, the spacer absorbs all leftover width, leaving the buttons
		// at their wrapped width.
		spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
		parent.addView(spacer);
		parent.addView(mLeftButton);
		parent.addView(mRightButton);
		addView(parent);
	}

	public void setLeftButtonListener(OnClickListener listener) {
		// Both buttons are created in the constructor, so these null checks pass for any built
		// instance.
		if (mLeftButton != null) {
			mLeftButton.setOnClickListener(listener);
		}
	}

	public void setLeftText(String text) {
		if (mLeftButton != null) {
			mLeftButton.setText(text);
		}
	}

	public void setLeftTextColor(int color) {
		if (null != mLeftButton) {
			mLeftButton.setTextColor(color);
		}
	}

	public void setRightButtonListener(OnClickListener listener) {
		if (mRightButton != null) {
			mRightButton.setOnClickListener(listener);
		}
	}

	public void setRightText(String text) {
		if (mRightButton != null) {
			mRightButton.setText(text);
		}
	}

	public void setRightTextColor(int color) {
		if (null != mRightButton) {
			mRightButton.setTextColor(color);
		}
	}
}
