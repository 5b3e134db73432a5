/*
 * Looks up each view of the film home screen by id in the given source, stores it in the matching
 * field of FilmFragment, and gives seven of them click listeners that all call the fragment's
 * onViewClicked. unbind clears the same fields again. bind has to run before the fragment touches
 * any of these fields, and unbind once the view hierarchy is gone. After unbind, every field read
 * until the next bind is null.
 */
package cn.midelor.hmcinema.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.view.ConvenientBanner;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout;

/**
 * The type bound lets this binder fill FilmFragment or any subclass of it, because it only touches
 * fields declared on FilmFragment.
 */
public class FilmFragment$$ViewBinder<T extends FilmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id as an error that quotes the description string, so a
    // layout without this view fails here rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    // castView converts the found view to the field's declared type, and a layout whose view has
    // another type fails here with the same description.
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ed_cinema, "field 'edCinema'");
    target.edCinema = finder.castView(view, R.id.ed_cinema, "field 'edCinema'");
    view = finder.findRequiredView(source, R.id.img_film_title_pulldown, "field 'imgFilmTitlePulldown' and method 'onViewClicked'");
    target.imgFilmTitlePulldown = finder.castView(view, R.id.img_film_title_pulldown, "field 'imgFilmTitlePulldown'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners pass the clicked view itself, and onViewClicked tells them apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter' and method 'onViewClicked'");
    target.llCenter = finder.castView(view, R.id.ll_center, "field 'llCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_showQR, "field 'imgShowQR' and method 'onViewClicked'");
    target.imgShowQR = finder.castView(view, R.id.img_showQR, "field 'imgShowQR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.cb_film, "field 'cbFilm'");
    target.cbFilm = finder.castView(view, R.id.cb_film, "field 'cbFilm'");
    view = finder.findRequiredView(source, R.id.tv_measure_hot, "field 'tvMeasureHot'");
    target.tvMeasureHot = finder.castView(view, R.id.tv_measure_hot, "field 'tvMeasureHot'");
    view = finder.findRequiredView(source, R.id.view_underhot, "field 'viewUnderhot'");
    // The field is a plain View, so the found view is stored without a cast.
    target.viewUnderhot = view;
    view = finder.findRequiredView(source, R.id.rl_measure_hot, "field 'rlMeasureHot' and method 'onViewClicked'");
    target.rlMeasureHot = finder.castView(view, R.id.rl_measure_hot, "field 'rlMeasureHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comming, "field 'tvComming'");
    target.tvComming = finder.castView(view, R.id.tv_comming, "field 'tvComming'");
    view = finder.findRequiredView(source, R.id.view_undercomming, "field 'viewUndercomming'");
    target.viewUndercomming = view;
    view = finder.findRequiredView(source, R.id.mymeasure_completere, "field 'mymeasureCompletere' and method 'onViewClicked'");
    target.mymeasureCompletere = finder.castView(view, R.id.mymeasure_completere, "field 'mymeasureCompletere'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spi_middle, "field 'spiMiddle'");
    target.spiMiddle = finder.castView(view, R.id.spi_middle, "field 'spiMiddle'");
    view = finder.findRequiredView(source, R.id.rl_topView, "field 'rlTopView'");
    target.rlTopView = finder.castView(view, R.id.rl_topView, "field 'rlTopView'");
    view = finder.findRequiredView(source, R.id.vp_filmdate, "field 'vpFilmdate'");
    target.vpFilmdate = finder.castView(view, R.id.vp_filmdate, "field 'vpFilmdate'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Each of the twenty fields set in bind is nulled here, so the fragment no longer holds views
    // of a destroyed hierarchy. The click listeners stay on the views themselves.
    target.imgLocation = null;
    target.tvLocation = null;
    target.edCinema = null;
    target.imgFilmTitlePulldown = null;
    target.llCenter = null;
    target.imgScan = null;
    target.imgShowQR = null;
    target.rlTitle = null;
    target.cbFilm = null;
    target.tvMeasureHot = null;
    target.viewUnderhot = null;
    target.rlMeasureHot = null;
    target.tvComming = null;
    target.viewUndercomming = null;
    target.mymeasureCompletere = null;
    target.llLocation = null;
    target.spiMiddle = null;
    target.rlTopView = null;
    target.vpFilmdate = null;
    target.swipeRefresh = null;
  }
}
