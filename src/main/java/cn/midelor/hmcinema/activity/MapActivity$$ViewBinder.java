/*
 * Binds MapActivity's textView1 to its LocationResult field in bind and clears that field in
 * unbind; a missing view or one that is not a TextView makes the lookup fail with the given field
 * description.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'LocationResult'");
    target.LocationResult = finder.castView(view, R.id.textView1, "field 'LocationResult'");
  }

  @Override
  public void unbind(T target) {
    target.LocationResult = null;
  }
}
