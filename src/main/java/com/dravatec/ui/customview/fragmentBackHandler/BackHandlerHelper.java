package com.dravatec.ui.customview.fragmentBackHandler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Offers the back key to the visible fragments, their children first.
 */
public class BackHandlerHelper {

	/**
	 * @return true when a fragment used the back key
	 */
	public static boolean handleBackPress(FragmentActivity activity) {
		return handleBackPress(activity.getSupportFragmentManager());
	}

	private static boolean handleBackPress(FragmentManager fragmentManager) {
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments == null) {
			return false;
		}
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isVisible()
					&& (handleBackPress(fragment.getChildFragmentManager())
					|| fragment instanceof BackHandledFragment && ((BackHandledFragment) fragment).interceptBackPressed())) {
				return true;
			}
		}
		return false;
	}
}
