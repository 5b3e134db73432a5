/*
 * Connects the special-goods detail screen to its layout. bind looks up each required view by
 * resource id, casts it to the type of the target field and stores it. It also attaches a
 * debouncing click listener to rl_back, tv_edit and rl_complete, and each listener forwards to the
 * target's onViewClicked. unbind clears the same nine fields so the activity stops holding the
 * views. bind must run before any of these fields is read.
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

public class SpecialGoodsDetailActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.SpecialGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_complete, "field 'rlComplete' and method 'onViewClicked'");
    target.rlComplete = finder.castView(view, R.id.rl_complete, "field 'rlComplete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_filmreview, "field 'tvFilmreview'");
    target.tvFilmreview = finder.castView(view, R.id.tv_filmreview, "field 'tvFilmreview'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.wv_specialgoods, "field 'wvSpecialgoods'");
    target.wvSpecialgoods = finder.castView(view, R.id.wv_specialgoods, "field 'wvSpecialgoods'");
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tv_edit = null;
    target.rlComplete = null;
    target.tvCancel = null;
    target.tvFilmreview = null;
    target.rlHead = null;
    target.wvSpecialgoods = null;
  }
}
