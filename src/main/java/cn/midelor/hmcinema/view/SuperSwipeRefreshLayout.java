package cn.midelor.hmcinema.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh / push-to-load-more layout. The behaviour is the library layout's;
 * this class adds the drag mode switch and a way to turn off pulling down.
 */
public class SuperSwipeRefreshLayout extends com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout {

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the drag mode of every refresh layout in the app (the mode is shared, so calling it on
     * any instance will do): 1 leaves mostly-sideways drags to the content, so banners and pagers
     * inside still swipe; 0 starts a pull on any vertical move.
     */
    public void setType(int type) {
        dragType = type;
    }

    /** Turns off pulling down to refresh on this layout; pushing up to load more still works. */
    public void setCloseDown() {
        pullEnabled = false;
    }
}
