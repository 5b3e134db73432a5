/*
 * Wires the second registration screen's views into the activity's fields by resource id, adds a
 * debounced click handler on the submit button that calls onViewClicked, and clears the fields
 * again on unbind. bind must run after the layout is inflated, because each required lookup throws
 * if its id is absent from the view hierarchy.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class RegisterNextActivity$$ViewBinder<T extends RegisterNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'edPassword'");
    target.edPassword = finder.castView(view, R.id.ed_password, "field 'edPassword'");
    view = finder.findRequiredView(source, R.id.ed_confirm, "field 'edConfirm'");
    target.edConfirm = finder.castView(view, R.id.ed_confirm, "field 'edConfirm'");
    // One lookup serves both the field and the click listener, so the listener below goes on the
    // same button that is stored in btnSuccess.
    view = finder.findRequiredView(source, R.id.btn_success, "field 'btnSuccess' and method 'onViewClicked'");
    target.btnSuccess = finder.castView(view, R.id.btn_success, "field 'btnSuccess'");
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulling each bound field drops the references to the views, so any later read of these fields
   * gives null.
   */
  @Override public void unbind(T target) {
    target.edName = null;
    target.edPassword = null;
    target.edConfirm = null;
    target.btnSuccess = null;
    target.tvTitle = null;
  }
}
