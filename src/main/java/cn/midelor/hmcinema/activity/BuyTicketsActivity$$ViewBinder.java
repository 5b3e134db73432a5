/*
 * Binds the rxtest view of a BuyTicketsActivity by id and casts it to the seat view type. On
 * unbind it clears the reference so the activity no longer holds the view.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.seatmovie.RxSeatMovie;

public class BuyTicketsActivity$$ViewBinder<T extends BuyTicketsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rxtest, "field 'rxtest'");
    target.rxtest = (RxSeatMovie) finder.castView(view, R.id.rxtest, "field 'rxtest'");
  }

  @Override public void unbind(T target) {
    target.rxtest = null;
  }
}
