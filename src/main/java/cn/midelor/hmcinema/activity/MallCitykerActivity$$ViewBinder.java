/*
 * Wires the activity's views and click handling on bind, and clears those references on unbind.
 * bind finds each required view by id in source and casts it to the matching field of target. For
 * back, zuijin_s and zuijin it also installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and zuijin gets only the listener, with no field. unbind runs after bind
 * and nulls the five fields bind set, leaving the listeners on the views.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class MallCitykerActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.MallCitykerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id looked
    // up here must exist in the view tree passed as source.
    view = finder.findRequiredView(source, R.id.titleis, "field 'titleis'");
    target.titleis = finder.castView(view, R.id.titleis, "field 'titleis'");
    view = finder.findRequiredView(source, R.id.back, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = finder.castView(view, R.id.back, "field 'backImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mall_RecyclerView, "field 'mall_RecyclerView'");
    target.mall_RecyclerView = finder.castView(view, R.id.mall_RecyclerView, "field 'mall_RecyclerView'");
    view = finder.findRequiredView(source, R.id.mall_refresh_mall, "field 'mall_refresh_mall'");
    target.mall_refresh_mall = finder.castView(view, R.id.mall_refresh_mall, "field 'mall_refresh_mall'");
    view = finder.findRequiredView(source, R.id.zuijin_s, "field 'zuijin_s' and method 'onViewClicked'");
    target.zuijin_s = finder.castView(view, R.id.zuijin_s, "field 'zuijin_s'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is set here, so onViewClicked can tell this view from zuijin_s only by its
    // id.
    view = finder.findRequiredView(source, R.id.zuijin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleis = null;
    target.backImageView = null;
    target.mall_RecyclerView = null;
    target.mall_refresh_mall = null;
    target.zuijin_s = null;
  }
}
