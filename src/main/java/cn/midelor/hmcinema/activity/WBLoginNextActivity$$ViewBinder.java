/*
 * Connects WBLoginNextActivity's twelve view fields to views found in the source by resource id,
 * and routes clicks on six of them into the activity's single onViewClicked(View). bind looks up
 * each view, casts it into the matching field and, where a click handler is needed, attaches a
 * debouncing listener. unbind sets every bound field back to null. bind must run before the
 * activity reads any of these fields, and after unbind they are null again.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class WBLoginNextActivity$$ViewBinder<T extends WBLoginNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call below acts on the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.img_loginback, "field 'imgLoginback' and method 'onViewClicked'");
    target.imgLoginback = finder.castView(view, R.id.img_loginback, "field 'imgLoginback'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view itself, which lets onViewClicked tell them apart
        // by getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wbuserpicture, "field 'imgWbuserpicture'");
    target.imgWbuserpicture = finder.castView(view, R.id.img_wbuserpicture, "field 'imgWbuserpicture'");
    view = finder.findRequiredView(source, R.id.tv_wbusername, "field 'tvWbusername'");
    target.tvWbusername = finder.castView(view, R.id.tv_wbusername, "field 'tvWbusername'");
    view = finder.findRequiredView(source, R.id.et_identify, "field 'etIdentify'");
    target.etIdentify = finder.castView(view, R.id.et_identify, "field 'etIdentify'");
    view = finder.findRequiredView(source, R.id.iv_identify_clear, "field 'ivIdentifyClear' and method 'onViewClicked'");
    target.ivIdentifyClear = finder.castView(view, R.id.iv_identify_clear, "field 'ivIdentifyClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.btn_identify, "field 'btnIdentify' and method 'onViewClicked'");
    target.btnIdentify = finder.castView(view, R.id.btn_identify, "field 'btnIdentify'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onViewClicked'");
    target.ivPhoneClear = finder.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgLoginback = null;
    target.imgWbuserpicture = null;
    target.tvWbusername = null;
    target.etIdentify = null;
    target.ivIdentifyClear = null;
    target.linearLayout2 = null;
    target.btnIdentify = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.btnLogin = null;
    target.etPhone = null;
    target.ivPhoneClear = null;
  }
}
