/*
 * Binds ShowQRActivity's views for ButterKnife. bind looks up three required views by id and casts
 * each into the matching target field. Clicks on rl_back go through a debounced listener to
 * onViewClicked. unbind clears the same three fields.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class ShowQRActivity$$ViewBinder<T extends ShowQRActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier debounced click is still
    // being handled, so a fast double tap on rl_back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qr, "field 'tvQr'");
    target.tvQr = finder.castView(view, R.id.tv_qr, "field 'tvQr'");
    view = finder.findRequiredView(source, R.id.wv_qr, "field 'wvQr'");
    target.wvQr = finder.castView(view, R.id.wv_qr, "field 'wvQr'");
  }

  /**
   * Only the field references are released; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvQr = null;
    target.wvQr = null;
  }
}
