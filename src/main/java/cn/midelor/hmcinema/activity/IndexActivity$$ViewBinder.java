/*
 * Wires IndexActivity's layout views into its fields and sends button clicks to its single click
 * handler. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's type and stores it on target. For eleven buttons it also attaches a listener that
 * forwards to onViewClicked, while the banner and the film list only get their fields. unbind
 * nulls the same thirteen fields, so a view added to or removed from bind must also be added to or
 * removed from unbind.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.midelor.hmcinema.R;

/**
 * T is bounded by IndexActivity so the binder can write the activity's package-visible fields and
 * call onViewClicked directly.
 */
public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener is set on view before the next findRequiredView call
    // reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.btn_showdialog, "field 'btnShowdialog' and method 'onViewClicked'");
    target.btnShowdialog = finder.castView(view, R.id.btn_showdialog, "field 'btnShowdialog'");
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself
    // after a handled one, so a fast double tap runs onViewClicked once instead of opening two
    // screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id; all eleven listeners
        // share that one handler.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_openpermissions, "field 'btnOpenpermissions' and method 'onViewClicked'");
    target.btnOpenpermissions = finder.castView(view, R.id.btn_openpermissions, "field 'btnOpenpermissions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_baidumap, "field 'btnBaidumap' and method 'onViewClicked'");
    target.btnBaidumap = finder.castView(view, R.id.btn_baidumap, "field 'btnBaidumap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner gets no click binding here; its item clicks are wired separately in
    // IndexActivity.initView.
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'banner_guide_content'");
    target.banner_guide_content = finder.castView(view, R.id.banner_guide_content, "field 'banner_guide_content'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_maplocation, "field 'btnMaplocation' and method 'onViewClicked'");
    target.btnMaplocation = finder.castView(view, R.id.btn_maplocation, "field 'btnMaplocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recyhon, "field 'btnRecyhon' and method 'onViewClicked'");
    target.btnRecyhon = finder.castView(view, R.id.btn_recyhon, "field 'btnRecyhon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text1, "field 'btnText1' and method 'onViewClicked'");
    target.btnText1 = finder.castView(view, R.id.btn_text1, "field 'btnText1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text2, "field 'btnText2' and method 'onViewClicked'");
    target.btnText2 = finder.castView(view, R.id.btn_text2, "field 'btnText2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text3, "field 'btnText3' and method 'onViewClicked'");
    target.btnText3 = finder.castView(view, R.id.btn_text3, "field 'btnText3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The film list is bound as a field only, with no listener.
    view = finder.findRequiredView(source, R.id.lv_film, "field 'lvFilm'");
    target.lvFilm = finder.castView(view, R.id.lv_film, "field 'lvFilm'");
  }

  @Override
  public void unbind(T target) {
    target.btnShowdialog = null;
    target.btnOpenpermissions = null;
    target.btnBaidumap = null;
    target.banner_guide_content = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnLocation = null;
    target.btnMaplocation = null;
    target.btnRecyhon = null;
    target.btnText1 = null;
    target.btnText2 = null;
    target.btnText3 = null;
    target.lvFilm = null;
  }
}
