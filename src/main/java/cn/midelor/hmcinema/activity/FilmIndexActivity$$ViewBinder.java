/*
 * Binds the views of FilmIndexActivity by id for ButterKnife. bind looks up each view in the
 * source, casts it to the field's declared type and stores it straight into the activity's fields.
 * The four bottom-bar tab containers also get a debounced click listener that forwards to the
 * activity's onViewClicked. unbind nulls every field that bind set, so the activity stops holding
 * those view references.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.view.MyViewPager;

/**
 * The type parameter is bounded by FilmIndexActivity so bind can write the activity's
 * package-private view fields and call onViewClicked directly.
 */
public class FilmIndexActivity$$ViewBinder<T extends FilmIndexActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup; it only carries each found view from
        // findRequiredView to castView and setOnClickListener.
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and castView
        // throws when the view is not the field's type. The quoted description names the field in
        // either error message.
        view = (View) finder.findRequiredView(source, R.id.vp_index, "field 'vpIndex'");
        target.vpIndex = (MyViewPager) finder.castView(view, R.id.vp_index, "field 'vpIndex'");
        view = (View) finder.findRequiredView(source, R.id.img_film, "field 'imgFilm'");
        target.imgFilm = (ImageView) finder.castView(view, R.id.img_film, "field 'imgFilm'");
        view = (View) finder.findRequiredView(source, R.id.tv_film, "field 'tvFilm'");
        target.tvFilm = (TextView) finder.castView(view, R.id.tv_film, "field 'tvFilm'");
        // The description names both the field and the click method because this one view backs
        // both, so a missing rl_film is reported against both.
        view = (View) finder.findRequiredView(source, R.id.rl_film, "field 'rlFilm' and method 'onViewClicked'");
        target.rlFilm = (RelativeLayout) finder.castView(view, R.id.rl_film, "field 'rlFilm'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // reset has run, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_activity, "field 'imgActivity'");
        target.imgActivity = (ImageView) finder.castView(view, R.id.img_activity, "field 'imgActivity'");
        view = (View) finder.findRequiredView(source, R.id.tv_activity, "field 'tvActivity'");
        target.tvActivity = (TextView) finder.castView(view, R.id.tv_activity, "field 'tvActivity'");
        view = (View) finder.findRequiredView(source, R.id.rl_activity, "field 'rlActivity' and method 'onViewClicked'");
        target.rlActivity = (RelativeLayout) finder.castView(view, R.id.rl_activity, "field 'rlActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
        target.imgShop = (ImageView) finder.castView(view, R.id.img_shop, "field 'imgShop'");
        view = (View) finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
        target.tvShop = (TextView) finder.castView(view, R.id.tv_shop, "field 'tvShop'");
        view = (View) finder.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onViewClicked'");
        target.rlShop = (RelativeLayout) finder.castView(view, R.id.rl_shop, "field 'rlShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_personal, "field 'imgPersonal'");
        target.imgPersonal = (ImageView) finder.castView(view, R.id.img_personal, "field 'imgPersonal'");
        view = (View) finder.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal'");
        target.tvPersonal = (TextView) finder.castView(view, R.id.tv_personal, "field 'tvPersonal'");
        // The container id is rl_mine and the field is rlMine, while the icon and label of the
        // same tab use the personal ids.
        view = (View) finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onViewClicked'");
        target.rlMine = (RelativeLayout) finder.castView(view, R.id.rl_mine, "field 'rlMine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llBottom is bound as a field only; it gets no click listener.
        view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    }

    /**
     * The click listeners set in bind stay on the views; only the activity's references are
     * cleared here.
     */
    @Override
    public void unbind(T target) {
        //解绑时释放视图引用
        target.vpIndex = null;
        target.imgFilm = null;
        target.tvFilm = null;
        target.rlFilm = null;
        target.imgActivity = null;
        target.tvActivity = null;
        target.rlActivity = null;
        target.imgShop = null;
        target.tvShop = null;
        target.rlShop = null;
        target.imgPersonal = null;
        target.tvPersonal = null;
        target.rlMine = null;
        target.llBottom = null;
    }
}
