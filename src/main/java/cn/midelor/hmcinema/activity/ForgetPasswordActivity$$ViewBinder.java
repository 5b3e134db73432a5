/*
 * Wires ForgetPasswordActivity to its layout: each of the seven fields is looked up as a required
 * view and cast to its widget type. The back image and the next button both forward their clicks
 * to onViewClicked, and unbind nulls every field so the activity drops its view references.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the id is missing from
    // the layout, naming both the field and the click method.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores clicks that follow the first one before the main thread
    // re-enables it, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_86, "field 'tv86'");
    target.tv86 = (TextView) finder.castView(view, R.id.tv_86, "field 'tv86'");
    view = finder.findRequiredView(source, R.id.ed_phonenumber, "field 'edPhonenumber'");
    target.edPhonenumber = (EditText) finder.castView(view, R.id.ed_phonenumber, "field 'edPhonenumber'");
    view = finder.findRequiredView(source, R.id.ed_identify, "field 'edIdentify'");
    target.edIdentify = (EditText) finder.castView(view, R.id.ed_identify, "field 'edIdentify'");
    view = finder.findRequiredView(source, R.id.tv_getidentify, "field 'tvGetidentify'");
    target.tvGetidentify = (TextView) finder.castView(view, R.id.tv_getidentify, "field 'tvGetidentify'");
    // Both clickable views dispatch through the same method, which tells them apart by switching
    // on the view id.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.tv86 = null;
    target.edPhonenumber = null;
    target.edIdentify = null;
    target.tvGetidentify = null;
    target.btnNext = null;
  }
}
