/*
 * Wires an HMAgreement instance to its layout: bind looks up the back row and the protocol web
 * view by id, casts each into the target's field and routes back-row taps to onViewClicked, while
 * unbind clears both fields.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

// Generated code from Butter Knife. Do not modify!
public class HMAgreement$$ViewBinder<T extends cn.midelor.hmcinema.activity.HMAgreement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // rl_back; the message string names the field and method for that failure.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.wv_protocol, "field 'wvProtocol'");
    target.wvProtocol = finder.castView(view, R.id.wv_protocol, "field 'wvProtocol'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.wvProtocol = null;
  }
}
