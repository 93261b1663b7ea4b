package com.dravatec.ui.customview.pulltorefresh2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A view of type T under a refreshing bar. With Mode.PULL_FROM_START set, a finger that pulls the
 * view down by PULL_DISTANCE_DP while it shows its top starts a refresh: the bar shows and the
 * listener's onPullDownToRefresh runs, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int PULL_DISTANCE_DP = 60;

	public enum Mode {
		PULL_FROM_START
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final ProgressBar mRefreshingBar;
	private final T mRefreshableView;
	private Mode mMode;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mRefreshing;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshingBar = new ProgressBar(context);
		mRefreshingBar.setVisibility(GONE);
		addView(mRefreshingBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * @return true when the refreshable view shows its top
	 */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mRefreshingBar.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pulledDown(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pulledDown(event);
		return true;
	}

	/**
	 * Follows a touch and starts the refresh once it is pulled down far enough.
	 *
	 * @return true when the refresh started, so the rest of the touch is ours
	 */
	private boolean pulledDown(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && mMode == Mode.PULL_FROM_START
				&& event.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
				&& isReadyForPullStart()) {
			mRefreshing = true;
			mRefreshingBar.setVisibility(VISIBLE);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullDownToRefresh(this);
			}
			return true;
		}
		return false;
	}
}
