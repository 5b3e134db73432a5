/*
 * Wires FilmOrderActivity's annotated view fields to the inflated layout and hooks its two click
 * handlers. bind looks up each required view by id, casts it to the field's type and assigns it;
 * the back and complete containers also get click listeners. unbind clears every field bound here.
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

public class FilmOrderActivity$$ViewBinder<T extends FilmOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object obj) {
        t.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
        // The back container is found once and used both for the field and for the click listener,
        // so the description string names both uses for ButterKnife's missing-view error.
        View view = (View) finder.findRequiredView(obj, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        t.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.onViewClicked();
            }
        });
        t.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view2 = (View) finder.findRequiredView(obj, R.id.rl_complete, "field 'rlComplete' and method 'onViewCompleteClicked'");
        t.rlComplete = (RelativeLayout) finder.castView(view2, R.id.rl_complete, "field 'rlComplete'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                t.onViewCompleteClicked();
            }
        });
        t.llHead = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_head, "field 'llHead'"), R.id.ll_head, "field 'llHead'");
        t.wvFilmorder = (WebView) finder.castView((View) finder.findRequiredView(obj, R.id.wv_filmorder, "field 'wvFilmorder'"), R.id.wv_filmorder, "field 'wvFilmorder'");
    }

    /**
     * Nulling the fields releases the view references; after this, any use of them in the activity
     * would hit null.
     */
    @Override
    public void unbind(T t) {
        t.imgBack = null;
        t.rlBack = null;
        t.tvTitle = null;
        t.rlComplete = null;
        t.llHead = null;
        t.wvFilmorder = null;
    }
}
