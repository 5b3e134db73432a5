/*
 * Connects MineFragment's layout views to its fields and sends clicks on its tappable views to a
 * single handler. bind looks up each id in the source through the Finder and casts the view into
 * the matching target field. For the clickable rows it also installs a DebouncingOnClickListener
 * that passes the tapped view to target.onViewClicked, which tells the rows apart by id. unbind
 * sets back to null each of the 25 fields that bind assigns, so bind must run on a fresh view
 * hierarchy before the fields are read, and unbind must run once that hierarchy is discarded.
 */
package cn.midelor.hmcinema.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

/**
 * T is bounded by MineFragment so the binder can write the fragment's package-private view fields
 * directly from the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step overwrites it before adding a listener.
    // This keeps every listener attached to the view that was just found and not to an earlier
    // one.
    View view;
    // findRequiredView is the required-view lookup, so an id that is absent from the inflated
    // layout fails binding instead of leaving the field null. The string only describes the field
    // and method for that failure.
    view = finder.findRequiredView(source, R.id.ll_vip_message, "field 'llVipMessage' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type. A layout whose view class
    // does not match the field fails here and names the field.
    target.llVipMessage = finder.castView(view, R.id.ll_vip_message, "field 'llVipMessage'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so a rapid double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row forwards to the same method with the clicked view, and the handler
        // branches on p0.getId().
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener, such as this one, are display-only, and taps on them do
    // nothing.
    view = finder.findRequiredView(source, R.id.img_change, "field 'imgChange'");
    target.imgChange = finder.castView(view, R.id.img_change, "field 'imgChange'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.rl_film, "field 'rlFilm' and method 'onViewClicked'");
    target.rlFilm = finder.castView(view, R.id.rl_film, "field 'rlFilm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_commodity, "field 'rlCommodity' and method 'onViewClicked'");
    target.rlCommodity = finder.castView(view, R.id.rl_commodity, "field 'rlCommodity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_myfilm, "field 'rlMyfilm' and method 'onViewClicked'");
    target.rlMyfilm = finder.castView(view, R.id.rl_myfilm, "field 'rlMyfilm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.memeber, "field 'memeber' and method 'onViewClicked'");
    target.memeber = finder.castView(view, R.id.memeber, "field 'memeber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bill, "field 'rlBill' and method 'onViewClicked'");
    target.rlBill = finder.castView(view, R.id.rl_bill, "field 'rlBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set, "field 'rlSet' and method 'onViewClicked'");
    target.rlSet = finder.castView(view, R.id.rl_set, "field 'rlSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_customer, "field 'rlCustomer' and method 'onViewClicked'");
    target.rlCustomer = finder.castView(view, R.id.rl_customer, "field 'rlCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
    target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_integral, "field 'rlIntegral' and method 'onViewClicked'");
    target.rlIntegral = finder.castView(view, R.id.rl_integral, "field 'rlIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'onViewClicked'");
    target.rlBalance = finder.castView(view, R.id.rl_balance, "field 'rlBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_headpicture, "field 'rlHeadpicture' and method 'onViewClicked'");
    target.rlHeadpicture = finder.castView(view, R.id.rl_headpicture, "field 'rlHeadpicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four header views only show member data and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_memebername, "field 'tvMemebername'");
    target.tvMemebername = finder.castView(view, R.id.tv_memebername, "field 'tvMemebername'");
    view = finder.findRequiredView(source, R.id.img_memeberlevel, "field 'imgMemeberlevel'");
    target.imgMemeberlevel = finder.castView(view, R.id.img_memeberlevel, "field 'imgMemeberlevel'");
    view = finder.findRequiredView(source, R.id.img_memebercon, "field 'imgMemebercon'");
    target.imgMemebercon = finder.castView(view, R.id.img_memebercon, "field 'imgMemebercon'");
    view = finder.findRequiredView(source, R.id.img_memeberconn, "field 'imgMemeberconn'");
    target.imgMemeberconn = finder.castView(view, R.id.img_memeberconn, "field 'imgMemeberconn'");
    view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount' and method 'onViewClicked'");
    target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    // The avatar image is clickable as well as its surrounding row, and both reach the same branch
    // of onViewClicked.
    view = finder.findRequiredView(source, R.id.img_headpicture, "field 'imgHeadpicture' and method 'onViewClicked'");
    target.imgHeadpicture = finder.castView(view, R.id.img_headpicture, "field 'imgHeadpicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears the fields so the fragment does not keep references to a destroyed view tree. It
   * does not remove the click listeners set on those views.
   */
  @Override
  public void unbind(T target) {
    target.llVipMessage = null;
    target.imgChange = null;
    target.tvCard = null;
    target.textView = null;
    target.tvPoint = null;
    target.tvBalance = null;
    target.rlFilm = null;
    target.rlCommodity = null;
    target.rlMyfilm = null;
    target.memeber = null;
    target.rlBill = null;
    target.rlMessage = null;
    target.rlSet = null;
    target.rlCustomer = null;
    target.rlCoupon = null;
    target.rlIntegral = null;
    target.rlBalance = null;
    target.rlHeadpicture = null;
    target.tvMemebername = null;
    target.imgMemeberlevel = null;
    target.imgMemebercon = null;
    target.imgMemeberconn = null;
    target.rlAccount = null;
    target.textView2 = null;
    target.imgHeadpicture = null;
  }
}
