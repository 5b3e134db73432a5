/*
 * Looks up the four views HotFilmFragment needs by resource id in the inflated layout and assigns
 * them to its fields. findRequiredView fails with the quoted field description if an id is
 * missing, and castView casts the view to the field's type.
 */
package cn.midelor.hmcinema.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class HotFilmFragment$$ViewBinder<T extends HotFilmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ry_hotfilm, "field 'ryHotfilm'");
    target.ryHotfilm = finder.<RecyclerView>castView(view, R.id.ry_hotfilm, "field 'ryHotfilm'");
    view = finder.findRequiredView(source, R.id.rl_withinternet, "field 'rlWithinternet'");
    target.rlWithinternet = finder.<RelativeLayout>castView(view, R.id.rl_withinternet, "field 'rlWithinternet'");
    view = finder.findRequiredView(source, R.id.ry_hotfilmwithout, "field 'ryHotfilmwithout'");
    target.ryHotfilmwithout = finder.<RecyclerView>castView(view, R.id.ry_hotfilmwithout, "field 'ryHotfilmwithout'");
    view = finder.findRequiredView(source, R.id.rl_withoutinternet, "field 'rlWithoutinternet'");
    target.rlWithoutinternet = finder.<RelativeLayout>castView(view, R.id.rl_withoutinternet, "field 'rlWithoutinternet'");
  }

  /**
   * Called through ButterKnife.unbind in HotFilmFragment.onDestroyView. Nulling the fields lets
   * the fragment drop the destroyed view tree, and the handler's null check depends on this.
   */
  @Override public void unbind(T target) {
    target.ryHotfilm = null;
    target.rlWithinternet = null;
    target.ryHotfilmwithout = null;
    target.rlWithoutinternet = null;
  }
}
