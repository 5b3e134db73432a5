/*
 * Binds the four views of an ActivityFragment's layout into the fragment's package-visible fields
 * and routes reload-button clicks to onViewClicked. bind has to run before the fragment touches
 * any of those fields, and unbind sets them back to null so code that runs later sees null rather
 * than a view from a destroyed layout.
 */
package cn.midelor.hmcinema.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field in that error message.
        view = (View) finder.findRequiredView(source, R.id.recy_active, "field 'recyActive'");
        target.recyActive = (RecyclerView) finder.castView(view, R.id.recy_active, "field 'recyActive'");
        view = (View) finder.findRequiredView(source, R.id.btn_reloading, "field 'btnReloading' and method 'onViewClicked'");
        target.btnReloading = (Button) finder.castView(view, R.id.btn_reloading, "field 'btnReloading'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a double tap starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_withoutnet, "field 'rlWithoutnet'");
        target.rlWithoutnet = (RelativeLayout) finder.castView(view, R.id.rl_withoutnet, "field 'rlWithoutnet'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the fragment's null checks can detect that its view
        // is gone.
        target.recyActive = null;
        target.btnReloading = null;
        target.rlWithoutnet = null;
        target.swipeRefresh = null;
    }
}
