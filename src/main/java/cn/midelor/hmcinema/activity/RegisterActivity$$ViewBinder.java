/*
 * Binds RegisterActivity's four view fields by id and sends clicks on the next button and the
 * get-code view to its single onViewClicked. bind must follow setContentView, and unbind nulls the
 * same four fields.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id and names the field in the message, so layout
    // mismatches fail at bind time.
    view = finder.findRequiredView(source, R.id.ed_phonenumber, "field 'edPhonenumber'");
    target.edPhonenumber = finder.castView(view, R.id.ed_phonenumber, "field 'edPhonenumber'");
    view = finder.findRequiredView(source, R.id.ed_identify, "field 'edIdentify'");
    target.edIdentify = finder.castView(view, R.id.ed_identify, "field 'edIdentify'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // Debounced: a second tap that arrives before the main thread re-enables clicks is dropped, so
    // one tap cannot trigger two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_getidentify, "field 'tvGetidentify' and method 'onViewClicked'");
    target.tvGetidentify = finder.castView(view, R.id.tv_getidentify, "field 'tvGetidentify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to its views; the listeners stay on
    // the views.
    target.edPhonenumber = null;
    target.edIdentify = null;
    target.btnNext = null;
    target.tvGetidentify = null;
  }
}
