/*
 * Looks up tv_showilmname in the source as a required view and stores it on the FilmInfoActivity
 * as a TextView. On unbind it sets that field back to null.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class FilmInfoActivity$$ViewBinder<T extends FilmInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_showilmname, "field 'tvShowilmname'");
    target.tvShowilmname = (TextView) finder.castView(view, R.id.tv_showilmname, "field 'tvShowilmname'");
  }

  @Override public void unbind(T target) {
    target.tvShowilmname = null;
  }
}
