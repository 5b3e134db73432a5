/*
 * Binds the row holder's textView1 to the city_textView view in source and nulls it on unbind;
 * bind fails with the quoted description if that id is missing.
 */
package cn.midelor.hmcinema.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class MallCitykerAdapter$DetaileHolder$$ViewBinder<T extends cn.midelor.hmcinema.adapter.MallCitykerAdapter.DetaileHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_textView, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.city_textView, "field 'textView1'");
  }

  @Override public void unbind(T target) {
    target.textView1 = null;
  }
}
