/*
 * Builds a title bar in code: a centred text view plus left and right image buttons, all added in
 * the constructor. The buttons stay hidden until setLeftImageButton or setRightImageButton gives
 * them a background, image, visibility and click listener. Screens then compare the clicked view's
 * id against the fixed button ids.
 */
package com.dravatec.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.znc.R;

/**
 * A screen's title bar: a centred title and an image button on each side. A button stays hidden
 * until the screen sets it; its clicks go to the listener given, with the button's id,
 * R.id.titlebar_left_imagebutton or R.id.titlebar_right_imagebutton, to tell them apart.
 */
public class TitleBar extends RelativeLayout {

	private final TextView mCenterText;
	private final ImageButton mLeftImageButton;
	private final ImageButton mRightImageButton;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCenterText = new TextView(context);
		// The text is 18sp and black unless setCenterTextColor changes it.
		mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mCenterText.setTextColor(Color.BLACK);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(mCenterText, params);
		// Both buttons get fixed ids, so one listener can serve both and a screen's onClick can
		// test v.getId().
		mLeftImageButton = addImageButton(R.id.titlebar_left_imagebutton, ALIGN_PARENT_LEFT);
		mRightImageButton = addImageButton(R.id.titlebar_right_imagebutton, ALIGN_PARENT_RIGHT);
	}

	private ImageButton addImageButton(int id, int alignRule) {
		ImageButton button = new ImageButton(getContext());
		button.setId(id);
		button.setScaleType(ImageButton.ScaleType.FIT_CENTER);
		button.setVisibility(GONE);
		// Each button fills the bar's height, with its width following the image, and alignRule
		// pins it to the left or right edge.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(alignRule);
		addView(button, params);
		return button;
	}

	public void setCenterTitle(String title) {
		mCenterText.setText(title);
	}

	public void setCenterTextColor(int color) {
		mCenterText.setTextColor(color);
	}

	public void setBgColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * @param visibility View.VISIBLE (0), INVISIBLE or GONE
	 */
	public void setLeftImageButton(int bgRes, int imageRes, int visibility, View.OnClickListener listener) {
		// Screens pass 0, which is View.VISIBLE, to show the button.
		setImageButton(mLeftImageButton, bgRes, imageRes, visibility, listener);
	}

	public void setRightImageButton(int bgRes, int imageRes, int visibility, View.OnClickListener listener) {
		setImageButton(mRightImageButton, bgRes, imageRes, visibility, listener);
	}

	/**
	 * The visibility passed here replaces the GONE set at construction; passing GONE keeps the
	 * button hidden even with a listener.
	 */
	private void setImageButton(ImageButton button, int bgRes, int imageRes, int visibility, View.OnClickListener listener) {
		button.setBackgroundResource(bgRes);
		button.setImageResource(imageRes);
		button.setVisibility(visibility);
		button.setOnClickListener(listener);
	}

	public ImageButton getRightImageButton() {
		return mRightImageButton;
	}
}
