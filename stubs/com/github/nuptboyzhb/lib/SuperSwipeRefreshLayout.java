// Stand-in for the SuperSwipeRefreshLayout library's view (com.github.nuptboyzhb.lib): wraps one
// content view; pulling down at its top reveals a header view and, past the trigger distance,
// starts a refresh; pushing up at its bottom reveals a footer view and starts a load-more.
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        /** Whether releasing now would start a refresh. */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        /** Whether releasing now would start a load-more. */
        void onPushEnable(boolean enable);
    }

    /** Drag mode shared by all instances; 1 leaves mostly-sideways drags to the content. */
    protected static int dragType;
    /** False turns off pulling down (pushing up still works). */
    protected boolean pullEnabled = true;

    private final FrameLayout header;
    private final FrameLayout footer;
    private final int touchSlop;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private int triggerDistance;
    private boolean targetScrollWithLayout = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** Above 0: header shown by that many px; below 0: footer shown. */
    private int offset;
    private float downX;
    private float downY;
    /** 1 pulling down, -1 pushing up, 0 neither. */
    private int dragging;
    private boolean lastEnable;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new FrameLayout(context);
        footer = new FrameLayout(context);
        addView(header);
        addView(footer);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        header.removeAllViews();
        header.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bringChildToFront(header);
    }

    public void setFooterView(View view) {
        footer.removeAllViews();
        footer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bringChildToFront(footer);
    }

    /** Pull distance in px that arms a refresh (default: the header's height). */
    public void setDistanceToTriggerSync(int distance) {
        triggerDistance = distance;
    }

    /** Whether the content moves along with the header and footer. */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        targetScrollWithLayout = scrollWithLayout;
        requestLayout();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /** true keeps the header shown and calls onRefresh (if not refreshing yet); false hides it. */
    public void setRefreshing(boolean refresh) {
        boolean start = refresh && !refreshing;
        refreshing = refresh;
        if (refresh) {
            setOffset(header.getMeasuredHeight());
        } else if (offset > 0) {
            setOffset(0);
        }
        if (start && pullListener != null) {
            pullListener.onRefresh();
        }
    }

    /** true keeps the footer shown and calls onLoadMore (if not loading yet); false hides it. */
    public void setLoadMore(boolean loadMore) {
        boolean start = loadMore && !loadingMore;
        loadingMore = loadMore;
        if (loadMore) {
            setOffset(-footer.getMeasuredHeight());
        } else if (offset < 0) {
            setOffset(0);
        }
        if (start && pushListener != null) {
            pushListener.onLoadMore();
        }
    }

    /**
     * Header, footer and content jump to the new offset at the next layout, with no animation,
     * while the library animates them to their place.
     */
    private void setOffset(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    /** The content: the child that is neither header nor footer. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View target = target();
        int width = 0;
        int height = 0;
        if (target != null) {
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            width = target.getMeasuredWidth();
            height = target.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(exactWidth, anyHeight);
        footer.measure(exactWidth, anyHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = target();
        if (target != null) {
            int top = getPaddingTop() + (targetScrollWithLayout ? offset : 0);
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        footer.layout(0, height + offset, width, height + offset + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            detectDrag(ev);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    detectDrag(ev);
                }
                if (dragging == 1) {
                    int distance = (int) Math.max(0, ev.getY() - downY);
                    setOffset(distance);
                    pullListener.onPullDistance(distance);
                    boolean enable = distance >= pullTrigger();
                    if (enable != lastEnable) {
                        lastEnable = enable;
                        pullListener.onPullEnable(enable);
                    }
                } else if (dragging == -1) {
                    int distance = (int) Math.max(0, downY - ev.getY());
                    setOffset(-distance);
                    pushListener.onPushDistance(distance);
                    boolean enable = distance >= footer.getMeasuredHeight();
                    if (enable != lastEnable) {
                        lastEnable = enable;
                        pushListener.onPushEnable(enable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1 && offset >= pullTrigger()) {
                    setRefreshing(true);
                } else if (dragging == -1 && -offset >= footer.getMeasuredHeight()) {
                    setLoadMore(true);
                } else {
                    setOffset(0);
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    private int pullTrigger() {
        return triggerDistance > 0 ? triggerDistance : header.getMeasuredHeight();
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = 0;
    }

    /** Starts a pull or push once the finger has moved far enough and the content is at its edge. */
    private void detectDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) < touchSlop || (dragType == 1 && Math.abs(dx) > Math.abs(dy))) {
            return;
        }
        View target = target();
        float x = downX - (target == null ? 0 : target.getLeft());
        float y = downY - (target == null ? 0 : target.getTop());
        if (dy > 0 && pullEnabled && pullListener != null && !canScroll(target, -1, x, y)) {
            dragging = 1;
        } else if (dy < 0 && pushListener != null && !canScroll(target, 1, x, y)) {
            dragging = -1;
        }
        if (dragging != 0) {
            downY = ev.getY();
            lastEnable = false;
        }
    }

    /** Whether the view, or a view inside it under (x, y), can still scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
