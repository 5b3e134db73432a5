/*
 * Binds the seven views of CinemaLocationActivity. bind finds each required view by id in the
 * source, casts it into the matching target field and attaches debounced click listeners to
 * tv_cancle and ll_location. unbind sets all seven fields back to null.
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

public class CinemaLocationActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.CinemaLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the quoted text
    // appears only in that error.
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tvCinema'");
    target.tvCinema = finder.castView(view, R.id.tv_cinema, "field 'tvCinema'");
    // tv_cancle is both a stored field and a click target, as its description says.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Both listeners call the same onViewClicked(View), so the activity's switch on the view
        // id tells the cancel button from the location row.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.wb_cinemalocation, "field 'wbCinemalocation'");
    target.wbCinemalocation = finder.castView(view, R.id.wb_cinemalocation, "field 'wbCinemalocation'");
    // ll_location is bound as a field and also forwards its clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the fields; the click listeners stay on the views.
    target.imgLocation = null;
    target.tvLocation = null;
    target.tvCinema = null;
    target.tvCancle = null;
    target.rlTitle = null;
    target.wbCinemalocation = null;
    target.llLocation = null;
  }
}
