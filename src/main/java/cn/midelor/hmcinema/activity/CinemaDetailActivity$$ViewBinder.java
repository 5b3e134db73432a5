/*
 * Binds the views of CinemaDetailActivity. bind looks up each required view by resource id in the
 * source, casts it into the matching target field and attaches two debounced click listeners.
 * unbind sets the five fields back to null.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class CinemaDetailActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.CinemaDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so every id bound
    // here must exist in activity_cinemadetail; the quoted description appears only in that error
    // message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // A click on tv_cancel goes to onViewClicked(View), the share handler, so tvCancel is both a
    // field and a click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.wv_detail, "field 'wvDetail'");
    target.wvDetail = finder.castView(view, R.id.wv_detail, "field 'wvDetail'");
    // rl_back has no field and only carries a click method, so it is looked up but never stored on
    // the target.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the five fields; it does not remove the click listeners set in bind.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.rlHead = null;
    target.wvDetail = null;
  }
}
