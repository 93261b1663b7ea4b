package com.dravatec.ui.customview.fragmentBackHandler;

import android.support.v4.app.Fragment;

/**
 * A fragment that may take the back key before its activity does.
 */
public class BackHandledFragment extends Fragment {

	/**
	 * @return true when the fragment used the back key, false to pass it on
	 */
	public boolean interceptBackPressed() {
		return false;
	}
}
