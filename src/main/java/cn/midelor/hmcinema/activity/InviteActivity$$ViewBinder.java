/*
 * Wires an InviteActivity instance to its layout: bind finds the back row, the title text and the
 * invite web view by id, casts each into the target's field and sends back-row taps to
 * onViewClicked, while unbind sets all three fields to null.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

// Generated code from Butter Knife. Do not modify!
public class InviteActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so onViewClicked runs once per burst.
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wv_invite, "field 'wvInvite'");
    target.wvInvite = finder.castView(view, R.id.wv_invite, "field 'wvInvite'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.wvInvite = null;
  }
}
