/*
 * Binds WBLoginActivity's seven views for ButterKnife: bind looks up each required view by id and
 * casts it into the matching target field, and unbind nulls them again. The back image,
 * tv_chanceuser and login_wbauth each get their own debounced listener. Each listener passes the
 * clicked view to onViewClicked(View), which tells them apart by id.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class WBLoginActivity$$ViewBinder<T extends WBLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so if img_loginqqback is missing from
    // the layout the lookup fails with a message covering both bindings.
    view = finder.findRequiredView(source, R.id.img_loginqqback, "field 'imgLoginqqback' and method 'onViewClicked'");
    target.imgLoginqqback = finder.castView(view, R.id.img_loginqqback, "field 'imgLoginqqback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other four views are bound as fields only and get no click handling here.
    view = finder.findRequiredView(source, R.id.img_wblogin, "field 'imgWblogin'");
    target.imgWblogin = finder.castView(view, R.id.img_wblogin, "field 'imgWblogin'");
    view = finder.findRequiredView(source, R.id.img_wblogin2, "field 'imgWblogin2'");
    target.imgWblogin2 = finder.castView(view, R.id.img_wblogin2, "field 'imgWblogin2'");
    view = finder.findRequiredView(source, R.id.img_userpicture, "field 'imgUserpicture'");
    target.imgUserpicture = finder.castView(view, R.id.img_userpicture, "field 'imgUserpicture'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_chanceuser, "field 'tvChanceuser' and method 'onViewClicked'");
    target.tvChanceuser = finder.castView(view, R.id.tv_chanceuser, "field 'tvChanceuser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wbauth, "field 'loginWbauth' and method 'onViewClicked'");
    target.loginWbauth = finder.castView(view, R.id.login_wbauth, "field 'loginWbauth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the three listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.imgLoginqqback = null;
    target.imgWblogin = null;
    target.imgWblogin2 = null;
    target.imgUserpicture = null;
    target.tvUsername = null;
    target.tvChanceuser = null;
    target.loginWbauth = null;
  }
}
