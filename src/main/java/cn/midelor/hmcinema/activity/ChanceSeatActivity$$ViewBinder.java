/*
 * Connects ChanceSeatActivity to its inflated layout: bind looks up each view by id, casts it to
 * the type of the matching field and stores it on the target, and unbind clears those fields
 * again. Four of the views, the back area, the session image, the price text and the confirm
 * button, also get a click listener that forwards to the target's single onViewClicked method,
 * which tells them apart by id. bind must run after the layout is set, because every lookup is
 * required and fails when the id is absent.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.seatmovie.SeatMovie;

public class ChanceSeatActivity$$ViewBinder<T extends ChanceSeatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, so a listener must be attached before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws instead of returning null when the id is missing; the string is the
    // description used in that error message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops any click that arrives before its posted re-enable has run on
    // the main thread, across all debounced views, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_filmname, "field 'tvFilmname'");
    target.tvFilmname = finder.castView(view, R.id.tv_filmname, "field 'tvFilmname'");
    view = finder.findRequiredView(source, R.id.tv_filmdate, "field 'tvFilmdate'");
    target.tvFilmdate = finder.castView(view, R.id.tv_filmdate, "field 'tvFilmdate'");
    view = finder.findRequiredView(source, R.id.tv_filmtime, "field 'tvFilmtime'");
    target.tvFilmtime = finder.castView(view, R.id.tv_filmtime, "field 'tvFilmtime'");
    view = finder.findRequiredView(source, R.id.tv_filmmode, "field 'tvFilmmode'");
    target.tvFilmmode = finder.castView(view, R.id.tv_filmmode, "field 'tvFilmmode'");
    view = finder.findRequiredView(source, R.id.img_session, "field 'imgSession' and method 'onViewClicked'");
    target.imgSession = finder.castView(view, R.id.img_session, "field 'imgSession'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rxseat, "field 'rxSeat'");
    // rxSeat is cast to the custom seat-map view type declared on the field.
    target.rxSeat = finder.castView(view, R.id.rxseat, "field 'rxSeat'");
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = finder.castView(view, R.id.tv_selected, "field 'tvSelected'");
    view = finder.findRequiredView(source, R.id.grid_seat, "field 'gridSeat'");
    target.gridSeat = finder.castView(view, R.id.grid_seat, "field 'gridSeat'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_ruanmeibi, "field 'tvRuanmeibi'");
    target.tvRuanmeibi = finder.castView(view, R.id.tv_ruanmeibi, "field 'tvRuanmeibi'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_besure, "field 'btnBesure' and method 'onViewClicked'");
    target.btnBesure = finder.castView(view, R.id.btn_besure, "field 'btnBesure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same fourteen fields that bind assigns; the listeners set in bind stay on the
    // views.
    target.rlBack = null;
    target.tvFilmname = null;
    target.tvFilmdate = null;
    target.tvFilmtime = null;
    target.tvFilmmode = null;
    target.imgSession = null;
    target.rxSeat = null;
    target.tvSelected = null;
    target.gridSeat = null;
    target.tvSum = null;
    target.tvRuanmeibi = null;
    target.tvPrice = null;
    target.btnBesure = null;
    target.tvTitle = null;
  }
}
