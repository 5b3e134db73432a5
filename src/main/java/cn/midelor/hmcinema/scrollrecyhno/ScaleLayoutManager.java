/*
 * Lays items out horizontally with LinearLayoutManager. After each layout pass and each scroll, it
 * scales every attached child by how far its centre lies from the list's centre. The gaps come
 * from an item decoration that is added on attach and removed on detach. The RecyclerView kept in
 * between lets setItemSpace refresh those offsets.
 */
package cn.midelor.hmcinema.scrollrecyhno;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal list whose items shrink with their distance from the centre (down to minScale at
 * half a width away), with itemSpace pixels between items.
 */
public class ScaleLayoutManager extends LinearLayoutManager {
    private int itemSpace;
    private float minScale = 0.8f;
    private RecyclerView recyclerView;

    /**
     * Splits itemSpace over both sides so two neighbours add up to one full gap; for itemSpace 5 a
     * child gets 2 on the left and 3 on the right.
     */
    private final RecyclerView.ItemDecoration spaceDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(itemSpace / 2, 0, itemSpace - itemSpace / 2, 0);
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        // A new layout pass ends in scaleChildren, so the new minimum shows at once.
        requestLayout();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Removing first keeps the decoration from being added twice if the manager is attached
        // again.
        view.removeItemDecoration(spaceDecoration);
        view.addItemDecoration(spaceDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(spaceDecoration);
        // Cleared so that setItemSpace stops touching a detached view.
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float half = getWidth() / 2f;
        // Before the list has a width there is nothing to scale, and the division by half below
        // needs a value above zero.
        if (half <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance is the centre offset as a share of half the width, capped at 1. For width
            // 1000 and a centre at 750 it is 0.5, which with minScale 0.8 gives scale 0.9. Any
            // child half a width or more away gets minScale.
            float distance = Math.min(1f, Math.abs(half - childCenter) / half);
            float scale = 1f - (1f - minScale) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
