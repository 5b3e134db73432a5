/*
 * Wires a LoginActivity instance to its login layout. bind finds twenty views by id and casts each
 * into the matching field on the target. Nine of them also get a debouncing listener that passes
 * the tapped view to the single onViewClicked(View) method. Those nine are the finish icon, the
 * right-hand text, the two clear icons, the code button, the login button and the three
 * third-party login buttons. unbind nulls all twenty fields.
 */
package cn.midelor.hmcinema.activity;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its message when the id is missing from the source, so
    // the layout must contain every id bound below.
    view = finder.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = finder.castView(view, R.id.img_finish, "field 'imgFinish'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every listener forwards the clicked view p0, so one method receives taps from all nine
          // views and has only the view itself to tell them apart.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The edPhone field is filled from the et_search id; the message names edPhone so a missing
    // view is reported under the field's name.
    view = finder.findRequiredView(source, R.id.et_search, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.et_search, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_search_clear, "field 'ivClear'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_identify, "field 'edIdentify'");
    target.edIdentify = finder.castView(view, R.id.et_identify, "field 'edIdentify'");
    // leftClearBtn and rithtOkBtn are bound as fields only; unlike the clear icons they get no
    // listener here, so taps on them do not reach onViewClicked through this binder.
    view = finder.findRequiredView(source, R.id.left_clear_btn, "field 'leftClearBtn'");
    target.leftClearBtn = finder.castView(view, R.id.left_clear_btn, "field 'leftClearBtn'");
    view = finder.findRequiredView(source, R.id.ritht_ok_btn, "field 'rithtOkBtn'");
    target.rithtOkBtn = finder.castView(view, R.id.ritht_ok_btn, "field 'rithtOkBtn'");
    view = finder.findRequiredView(source, R.id.relativeLayoutBoardTitle, "field 'relativeLayoutBoardTitle'");
    target.relativeLayoutBoardTitle = finder.castView(view, R.id.relativeLayoutBoardTitle, "field 'relativeLayoutBoardTitle'");
    // castView fails with the given message if the view under keyboard_view is not the
    // KeyboardView type the field expects.
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    view = finder.findRequiredView(source, R.id.iv_identify_clear, "field 'ivIdentifyClear' and method 'onViewClicked'");
    target.ivIdentifyClear = finder.castView(view, R.id.iv_identify_clear, "field 'ivIdentifyClear'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_identify, "field 'btnIdentify' and method 'onViewClicked'");
    target.btnIdentify = finder.castView(view, R.id.btn_identify, "field 'btnIdentify'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The labels from here through tv_iden are bound for display only and receive no click
    // listener.
    view = finder.findRequiredView(source, R.id.thirdloginText, "field 'thirdloginText'");
    target.thirdloginText = finder.castView(view, R.id.thirdloginText, "field 'thirdloginText'");
    view = finder.findRequiredView(source, R.id.lineLoginText, "field 'lineLoginText'");
    target.lineLoginText = finder.castView(view, R.id.lineLoginText, "field 'lineLoginText'");
    view = finder.findRequiredView(source, R.id.tv_86, "field 'tv86'");
    target.tv86 = finder.castView(view, R.id.tv_86, "field 'tv86'");
    view = finder.findRequiredView(source, R.id.tv_iden, "field 'tvIden'");
    target.tvIden = finder.castView(view, R.id.tv_iden, "field 'tvIden'");
    // The login button forwards its taps like the other buttons; onViewClicked gets btnLogin as
    // its view argument.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The three third-party login buttons share the same forwarding listener as the form buttons,
    // each passing itself as the view.
    view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onViewClicked'");
    target.loginQq = finder.castView(view, R.id.login_qq, "field 'loginQq'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
    target.loginWechat = finder.castView(view, R.id.login_wechat, "field 'loginWechat'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_weibo, "field 'loginWeibo' and method 'onViewClicked'");
    target.loginWeibo = finder.castView(view, R.id.login_weibo, "field 'loginWeibo'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clearing every field drops the activity's references to the view tree; calling a method on any
   * of these fields after unbind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgFinish = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.edPhone = null;
    target.ivClear = null;
    target.edIdentify = null;
    target.leftClearBtn = null;
    target.rithtOkBtn = null;
    target.relativeLayoutBoardTitle = null;
    target.keyboardView = null;
    target.ivIdentifyClear = null;
    target.btnIdentify = null;
    target.thirdloginText = null;
    target.lineLoginText = null;
    target.tv86 = null;
    target.tvIden = null;
    target.btnLogin = null;
    target.loginQq = null;
    target.loginWechat = null;
    target.loginWeibo = null;
  }
}
