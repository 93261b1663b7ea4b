package com.dravatec.ui.customview;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host, inflated from activity_main.
 */
public class MyFragmentTabHost extends FragmentTabHost {

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
