/*
 * Connects the QQ login follow-up screen's layout to its activity. bind looks up sixteen required
 * views by resource id in source through the finder, casts each into the matching field of target,
 * and gives six of them (back image, both clear icons, code button, tvRight and login button) a
 * click listener that forwards to target.onViewClicked. unbind sets the same sixteen fields back
 * to null. bind has to run before the activity touches any of these fields, and after unbind every
 * one of them is null again.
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

/**
 * T is the activity or a subclass, so each cast view can be assigned straight into the fields it
 * declares.
 */
public class QQLoginNextActivity$$ViewBinder<T extends QQLoginNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below attaches to the view found just
    // before it.
    View view;
    // findRequiredView fails with an error that includes this description if the id is absent from
    // the inflated layout, so a renamed or removed view breaks binding at once rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.img_loginback, "field 'imgLoginback' and method 'onViewClicked'");
    // castView converts to the field's declared type, and a view of the wrong class fails here
    // with the field named in the message.
    target.imgLoginback = finder.castView(view, R.id.img_loginback, "field 'imgLoginback'");
    // DebouncingOnClickListener collapses a burst of rapid taps into one doClick, so a double tap
    // on back or login does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells the six views apart by id.
        target.onViewClicked(p0);
      }
    });
    // The avatar and name views are display-only: bound, but given no listener.
    view = finder.findRequiredView(source, R.id.img_qquserpicture, "field 'imgQquserpicture'");
    target.imgQquserpicture = finder.castView(view, R.id.img_qquserpicture, "field 'imgQquserpicture'");
    view = finder.findRequiredView(source, R.id.tv_qqusername, "field 'tvQqusername'");
    target.tvQqusername = finder.castView(view, R.id.tv_qqusername, "field 'tvQqusername'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onViewClicked'");
    target.ivPhoneClear = finder.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identify, "field 'etIdentify'");
    target.etIdentify = finder.castView(view, R.id.et_identify, "field 'etIdentify'");
    view = finder.findRequiredView(source, R.id.iv_identify_clear, "field 'ivIdentifyClear' and method 'onViewClicked'");
    target.ivIdentifyClear = finder.castView(view, R.id.iv_identify_clear, "field 'ivIdentifyClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.btn_identify, "field 'btnIdentify' and method 'onViewClicked'");
    target.btnIdentify = finder.castView(view, R.id.btn_identify, "field 'btnIdentify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLeft gets no listener; only tvRight next to it is clickable.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views (keyboard buttons, keyboard title bar and keyboard view) are bound without
    // click listeners here.
    view = finder.findRequiredView(source, R.id.left_clear_btn, "field 'leftClearBtn'");
    target.leftClearBtn = finder.castView(view, R.id.left_clear_btn, "field 'leftClearBtn'");
    view = finder.findRequiredView(source, R.id.ritht_ok_btn, "field 'rithtOkBtn'");
    target.rithtOkBtn = finder.castView(view, R.id.ritht_ok_btn, "field 'rithtOkBtn'");
    view = finder.findRequiredView(source, R.id.relativeLayoutBoardTitle, "field 'relativeLayoutBoardTitle'");
    target.relativeLayoutBoardTitle = finder.castView(view, R.id.relativeLayoutBoardTitle, "field 'relativeLayoutBoardTitle'");
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.imgLoginback = null;
    target.imgQquserpicture = null;
    target.tvQqusername = null;
    target.etPhone = null;
    target.ivPhoneClear = null;
    target.etIdentify = null;
    target.ivIdentifyClear = null;
    target.linearLayout2 = null;
    target.btnIdentify = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.btnLogin = null;
    target.leftClearBtn = null;
    target.rithtOkBtn = null;
    target.relativeLayoutBoardTitle = null;
    target.keyboardView = null;
  }
}
