/*
 * Binds BannerInfoActivity's five views to its fields through ButterKnife. bind finds each
 * required view by id and casts it into the target field, and it gives the back row a debounced
 * click listener that calls the no-argument onViewClicked. unbind clears the same five fields so
 * the activity stops holding its views.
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

public class BannerInfoActivity$$ViewBinder<T extends BannerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Only one view is clickable on this screen, so the handler receives no view and does no id
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Both wv_showinfo and img_banner must exist in the layout for bind to succeed, even though
    // the activity shows only one of them at a time.
    view = finder.findRequiredView(source, R.id.wv_showinfo, "field 'wvShowinfo'");
    target.wvShowinfo = finder.castView(view, R.id.wv_showinfo, "field 'wvShowinfo'");
    view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
    target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.rlBack = null;
    target.wvShowinfo = null;
    target.imgBanner = null;
    target.tvTitle = null;
  }
}
