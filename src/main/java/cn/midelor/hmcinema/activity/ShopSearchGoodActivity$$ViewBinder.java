/*
 * Looks up the required web view by its layout id, casts it into the activity's field on bind, and
 * sets that field back to null on unbind so the activity no longer holds the view.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class ShopSearchGoodActivity$$ViewBinder<T extends ShopSearchGoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_shopsearch, "field 'wvShopsearch'");
    target.wvShopsearch = finder.castView(view, R.id.wv_shopsearch, "field 'wvShopsearch'");
  }

  @Override
  public void unbind(T target) {
    target.wvShopsearch = null;
  }
}
