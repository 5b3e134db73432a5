/*
 * Binds SeatPayActivity's web view, title text and back and complete containers to their layout
 * ids, and sends clicks on the two containers to the activity's handlers; unbind clears the same
 * four fields.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class SeatPayActivity$$ViewBinder<T extends SeatPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails during bind if the layout lacks the id, instead of leaving a null
        // field; the quoted text names the field in that failure.
        view = (View) finder.findRequiredView(source, R.id.wb_show, "field 'wbShow'");
        target.wbShow = (WebView) finder.castView(view, R.id.wb_show, "field 'wbShow'");
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.rl_complete, "field 'rlComplete' and method 'onViewCompleteClicked'");
        target.rlComplete = (RelativeLayout) finder.castView(view, R.id.rl_complete, "field 'rlComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewCompleteClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.wbShow = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.rlComplete = null;
    }
}
