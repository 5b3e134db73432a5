/*
 * Binds CineSelect's view fields to the layout's views by resource ID and wires three of them to
 * its click handler. bind looks up each view in source, casts it to the field's declared type and
 * stores it. tv_cancel, rl_back and btn_reloading also get a debounced listener that passes the
 * clicked view to onViewClicked. unbind drops the field references, so it belongs after bind, once
 * the target's views are done with.
 */
package cn.midelor.hmcinema.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

/**
 * The type parameter lets this binder serve CineSelect or any subclass, because the fields and
 * onViewClicked are reached through T.
 */
public class CineSelect$$ViewBinder<T extends CineSelect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using this description text, when the ID is missing from source. A
    // layout lacking any of these views therefore fails at bind time rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // All three listeners pass the clicked view through unchanged, and onViewClicked tells
        // them apart by its ID.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recy_filmselect, "field 'recyFilmselect'");
    target.recyFilmselect = finder.castView(view, R.id.recy_filmselect, "field 'recyFilmselect'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_filmreview, "field 'tvFilmreview'");
    target.tvFilmreview = finder.castView(view, R.id.tv_filmreview, "field 'tvFilmreview'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.btn_reloading, "field 'btnReloading' and method 'onViewClicked'");
    target.btnReloading = finder.castView(view, R.id.btn_reloading, "field 'btnReloading'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_withoutnet, "field 'rlWithoutnet'");
    target.rlWithoutnet = finder.castView(view, R.id.rl_withoutnet, "field 'rlWithoutnet'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.recyFilmselect = null;
    target.rlBack = null;
    target.tvFilmreview = null;
    target.rlHead = null;
    target.btnReloading = null;
    target.rlWithoutnet = null;
  }
}
