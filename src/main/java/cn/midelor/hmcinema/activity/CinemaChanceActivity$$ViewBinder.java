/*
 * Binds the cinema-picking screen's six views into the activity's fields. Taps on the address text
 * and on the cancel text both go to the single onViewClicked(View) method, which tells them apart
 * by view id. unbind nulls each bound field so the activity no longer refers to the views.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class CinemaChanceActivity$$ViewBinder<T extends CinemaChanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The description names both a field and a method because this one view feeds the field and
    // the click listener set just below.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_cinema, "field 'lvCinema'");
    target.lvCinema = finder.castView(view, R.id.lv_cinema, "field 'lvCinema'");
    view = finder.findRequiredView(source, R.id.tv_getaddress, "field 'tvGetaddress'");
    target.tvGetaddress = finder.castView(view, R.id.tv_getaddress, "field 'tvGetaddress'");
    // This is the second click target on the same handler; its id must keep a case in
    // onViewClicked's switch, or taps on it do nothing.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same six fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvAddress = null;
    target.tvTitle = null;
    target.lvCinema = null;
    target.tvGetaddress = null;
    target.tvCancel = null;
  }
}
