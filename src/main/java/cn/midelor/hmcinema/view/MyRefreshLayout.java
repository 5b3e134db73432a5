/*
 * Swipe-refresh layout whose onInterceptTouchEvent always returns false, so touches go on to its
 * child views instead of being intercepted.
 */
package cn.midelor.hmcinema.view;

import android.content.Context;
import android.view.MotionEvent;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;

public class MyRefreshLayout extends SuperSwipeRefreshLayout {

	public MyRefreshLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

}
