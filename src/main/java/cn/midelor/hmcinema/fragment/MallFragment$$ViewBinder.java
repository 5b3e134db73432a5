/*
 * Fills the view fields of a MallFragment from its inflated layout, wires click handling, and
 * later clears those fields. bind looks up each resource id through the Finder, casts the view to
 * the field's declared type and stores it on the target. For the five clickable views it also
 * attaches a listener that forwards the click to the target's onViewClicked. unbind sets every
 * field that bind assigned back to null, so the fields are only valid between the two calls.
 */
package cn.midelor.hmcinema.fragment;

import android.view.View;

/**
 * Generic over the fragment type, so a subclass of MallFragment can reuse this binder. Because it
 * writes the fields directly, they must not be private in MallFragment.
 */
public class MallFragment$$ViewBinder<T extends cn.midelor.hmcinema.fragment.MallFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, the Finder fails with the quoted
   * description, which names the field and any handler. MallFragment passes its freshly inflated
   * root view as source.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.img_location, "field 'imgLocation'");
    // castView turns the plain View into the field's type, so a layout whose view type differs
    // from the declaration fails here instead of at first use.
    target.imgLocation = finder.castView(view, cn.midelor.hmcinema.R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, cn.midelor.hmcinema.R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, cn.midelor.hmcinema.R.id.img_search, "field 'imgSearch'");
    // This one view serves both a field and onViewClicked, so the description names both.
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.ed_search, "field 'edSearch' and method 'onViewClicked'");
    target.edSearch = finder.castView(view, cn.midelor.hmcinema.R.id.ed_search, "field 'edSearch'");
    // The listener is attached right after the lookup, while view still refers to this id; view is
    // reassigned for the next one. The debouncing listener drops a click that comes before the
    // previous one has been handled, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through so onViewClicked can tell the five sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.img_search_clear, "field 'imgSearchClear' and method 'onViewClicked'");
    target.imgSearchClear = finder.castView(view, cn.midelor.hmcinema.R.id.img_search_clear, "field 'imgSearchClear'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.ll_center, "field 'llCenter'");
    target.llCenter = finder.castView(view, cn.midelor.hmcinema.R.id.ll_center, "field 'llCenter'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = finder.castView(view, cn.midelor.hmcinema.R.id.img_scan, "field 'imgScan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.img_showQR, "field 'imgShowQR' and method 'onViewClicked'");
    target.imgShowQR = finder.castView(view, cn.midelor.hmcinema.R.id.img_showQR, "field 'imgShowQR'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, cn.midelor.hmcinema.R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.cb_mall, "field 'cbMall'");
    target.cbMall = finder.castView(view, cn.midelor.hmcinema.R.id.cb_mall, "field 'cbMall'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.rl_topView, "field 'rlTopView'");
    target.rlTopView = finder.castView(view, cn.midelor.hmcinema.R.id.rl_topView, "field 'rlTopView'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.magic_indicator_goods_category, "field 'magicIndicatorGoodsCategory'");
    target.magicIndicatorGoodsCategory = finder.castView(view, cn.midelor.hmcinema.R.id.magic_indicator_goods_category, "field 'magicIndicatorGoodsCategory'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.spi_middle, "field 'spiMiddle'");
    target.spiMiddle = finder.castView(view, cn.midelor.hmcinema.R.id.spi_middle, "field 'spiMiddle'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.vp_filmdate, "field 'vpFilmdate'");
    target.vpFilmdate = finder.castView(view, cn.midelor.hmcinema.R.id.vp_filmdate, "field 'vpFilmdate'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.shopping_icon_circle, "field 'shoppingIconCircle'");
    target.shoppingIconCircle = finder.castView(view, cn.midelor.hmcinema.R.id.shopping_icon_circle, "field 'shoppingIconCircle'");
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.shopping_icon, "field 'shoppingIcon' and method 'onViewClicked'");
    target.shoppingIcon = finder.castView(view, cn.midelor.hmcinema.R.id.shopping_icon, "field 'shoppingIcon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, cn.midelor.hmcinema.R.id.swipe_refresh_mall, "field 'swipeRefreshMall'");
    target.swipeRefreshMall = finder.castView(view, cn.midelor.hmcinema.R.id.swipe_refresh_mall, "field 'swipeRefreshMall'");
  }

  /**
   * Clears the same 17 fields that bind set, letting go of the view hierarchy. Fragment code that
   * runs later, such as delayed tasks, must check these fields for null.
   */
  @Override public void unbind(T target) {
    target.imgLocation = null;
    target.tvLocation = null;
    target.imgSearch = null;
    target.edSearch = null;
    target.imgSearchClear = null;
    target.llCenter = null;
    target.imgScan = null;
    target.imgShowQR = null;
    target.rlTitle = null;
    target.cbMall = null;
    target.rlTopView = null;
    target.magicIndicatorGoodsCategory = null;
    target.spiMiddle = null;
    target.vpFilmdate = null;
    target.shoppingIconCircle = null;
    target.shoppingIcon = null;
    target.swipeRefreshMall = null;
  }
}
