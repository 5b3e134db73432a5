/*
 * Binds the QQ login screen's five view fields to their views. The back image, the add-user text
 * and the login button all share one debounced listener that calls onViewClicked with the tapped
 * view. The activity tells them apart by the view's id. unbind clears the same fields.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

public class QQLoginActivity$$ViewBinder<T extends QQLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view passed to doClick is the tapped one, so the activity's switch on getId() picks the
    // branch.
    view = finder.findRequiredView(source, R.id.img_loginqqback, "field 'imgLoginqqback' and method 'onViewClicked'");
    target.imgLoginqqback = finder.castView(view, R.id.img_loginqqback, "field 'imgLoginqqback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and picture views only receive data and get no listener.
    view = finder.findRequiredView(source, R.id.tv_qqusername, "field 'tvQqusername'");
    target.tvQqusername = finder.castView(view, R.id.tv_qqusername, "field 'tvQqusername'");
    view = finder.findRequiredView(source, R.id.img_qquserpicture, "field 'imgQquserpicture'");
    target.imgQquserpicture = finder.castView(view, R.id.img_qquserpicture, "field 'imgQquserpicture'");
    view = finder.findRequiredView(source, R.id.add_user, "field 'addUser' and method 'onViewClicked'");
    target.addUser = finder.castView(view, R.id.add_user, "field 'addUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qqauth, "field 'loginQqauth' and method 'onViewClicked'");
    target.loginQqauth = finder.castView(view, R.id.login_qqauth, "field 'loginQqauth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the views be released after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgLoginqqback = null;
    target.tvQqusername = null;
    target.imgQquserpicture = null;
    target.addUser = null;
    target.loginQqauth = null;
  }
}
