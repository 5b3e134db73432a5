/*
 * Binds the four views of a FilmCommingFragment's layout into the fragment's package-visible
 * fields: the online list and its container, and the offline list and its container. No click
 * handlers are attached here. bind must complete before the fragment uses those fields, and unbind
 * sets all four back to null once the view is destroyed.
 */
package cn.midelor.hmcinema.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class FilmCommingFragment$$ViewBinder<T extends FilmCommingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws, naming the quoted field, if the layout lacks that id.
        view = (View) finder.findRequiredView(source, R.id.recy_filmnow, "field 'recyFilmnow'");
        target.recyFilmnow = (RecyclerView) finder.castView(view, R.id.recy_filmnow, "field 'recyFilmnow'");
        view = (View) finder.findRequiredView(source, R.id.rl_withinternet, "field 'rlWithinternet'");
        target.rlWithinternet = (RelativeLayout) finder.castView(view, R.id.rl_withinternet, "field 'rlWithinternet'");
        view = (View) finder.findRequiredView(source, R.id.ry_hotfilmwithout, "field 'ryHotfilmwithout'");
        target.ryHotfilmwithout = (RecyclerView) finder.castView(view, R.id.ry_hotfilmwithout, "field 'ryHotfilmwithout'");
        view = (View) finder.findRequiredView(source, R.id.rl_withoutinternet, "field 'rlWithoutinternet'");
        target.rlWithoutinternet = (RelativeLayout) finder.castView(view, R.id.rl_withoutinternet, "field 'rlWithoutinternet'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each bound field so later callbacks can test for a destroyed view.
        target.recyFilmnow = null;
        target.rlWithinternet = null;
        target.ryHotfilmwithout = null;
        target.rlWithoutinternet = null;
    }
}
