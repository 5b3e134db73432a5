package cn.midelor.hmcinema.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mall tab's refresh layout: the library pull-to-refresh / push-to-load-more layout as is
 * (its listener interfaces are reached as SuperSwipeRefreshLayout2.OnPullRefreshListener etc.).
 */
public class SuperSwipeRefreshLayout2 extends com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout {

    public SuperSwipeRefreshLayout2(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
