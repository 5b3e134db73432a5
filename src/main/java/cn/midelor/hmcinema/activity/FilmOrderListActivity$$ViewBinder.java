/*
 * Connects each bound field of FilmOrderListActivity to the matching view in the activity's
 * layout, and sends clicks on the back area and on the share image to the activity's
 * onViewClicked. unbind clears those fields again. bind has to run after the layout is set,
 * because every lookup here is required.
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

public class FilmOrderListActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.FilmOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, when source has no view with this
    // id, so the layout must contain every id looked up here.
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores a click that comes before the previous one has been
    // released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.llHead = (LinearLayout) finder.castView(view, R.id.ll_head, "field 'llHead'");
    view = (View) finder.findRequiredView(source, R.id.wv_filmorderlist, "field 'wvFilmorderlist'");
    target.wvFilmorderlist = (WebView) finder.castView(view, R.id.wv_filmorderlist, "field 'wvFilmorderlist'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // The view with id tv_cancel is cast to ImageView, so the layout must declare it as an
    // ImageView or this cast fails.
    target.tvCancel = (ImageView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.imgBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.llHead = null;
    target.wvFilmorderlist = null;
    target.tvCancel = null;
  }
}
