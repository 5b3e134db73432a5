/*
 * Butter Knife binder for BirthdayActivity that looks up its header views and its WebView by id
 * and casts each into the activity's field. It attaches a debounced click listener to rl_back that
 * calls onViewClicked. unbind nulls all five fields. The layout must already be set when bind
 * runs, because a missing id makes findRequiredView throw.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class BirthdayActivity$$ViewBinder<T extends BirthdayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // This description string covers both the field and the click method bound to rl_back.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Repeated taps in quick succession produce only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.wv_birthday, "field 'wvBirthday'");
    target.wvBirthday = finder.castView(view, R.id.wv_birthday, "field 'wvBirthday'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.llHead = null;
    target.wvBirthday = null;
  }
}
