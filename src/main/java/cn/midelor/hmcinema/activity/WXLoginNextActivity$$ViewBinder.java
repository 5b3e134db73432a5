/*
 * Binds the views of WXLoginNextActivity's layout to the activity's fields and wires its click
 * handling. bind looks up each view by resource id through the Finder, casts it into the matching
 * field of the target, and gives six of the views a listener that forwards to
 * target.onViewClicked, which then switches on the view id. unbind sets the same thirteen fields
 * back to null. The activity calls ButterKnife.bind(this) after setContentView, so these ids must
 * exist in the layout set there.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

/**
 * The type parameter is bounded by WXLoginNextActivity, so one binder can fill the package-visible
 * fields of that activity or of any subclass.
 */
public class WXLoginNextActivity$$ViewBinder<T extends WXLoginNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each view's listener is attached right after
    // that view is found.
    View view;
    // findRequiredView fails with the given description if the id is missing from the source. A
    // missing view is never silently left null.
    view = finder.findRequiredView(source, R.id.img_loginback, "field 'imgLoginback' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type and reports the description if
    // the types do not match.
    target.imgLoginback = finder.castView(view, R.id.img_loginback, "field 'imgLoginback'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // calling doClick, which protects handlers such as the SMS request from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a field and no listener. The same pattern follows for each id whose
    // description names only a field.
    view = finder.findRequiredView(source, R.id.img_wxuserpicture, "field 'imgWxuserpicture'");
    target.imgWxuserpicture = finder.castView(view, R.id.img_wxuserpicture, "field 'imgWxuserpicture'");
    view = finder.findRequiredView(source, R.id.tv_wxusername, "field 'tvWxusername'");
    target.tvWxusername = finder.castView(view, R.id.tv_wxusername, "field 'tvWxusername'");
    view = finder.findRequiredView(source, R.id.et_identify, "field 'etIdentify'");
    target.etIdentify = finder.castView(view, R.id.et_identify, "field 'etIdentify'");
    view = finder.findRequiredView(source, R.id.iv_identify_clear, "field 'ivIdentifyClear' and method 'onViewClicked'");
    target.ivIdentifyClear = finder.castView(view, R.id.iv_identify_clear, "field 'ivIdentifyClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.btn_identify, "field 'btnIdentify' and method 'onViewClicked'");
    target.btnIdentify = finder.castView(view, R.id.btn_identify, "field 'btnIdentify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phonetext, "field 'tvPhonetext'");
    target.tvPhonetext = finder.castView(view, R.id.tv_phonetext, "field 'tvPhonetext'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onViewClicked'");
    target.ivPhoneClear = finder.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here. The listeners set in bind stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.imgLoginback = null;
    target.imgWxuserpicture = null;
    target.tvWxusername = null;
    target.etIdentify = null;
    target.ivIdentifyClear = null;
    target.linearLayout2 = null;
    target.btnIdentify = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.btnLogin = null;
    target.tvPhonetext = null;
    target.etPhone = null;
    target.ivPhoneClear = null;
  }
}
