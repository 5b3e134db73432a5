/*
 * Wires ShopFragment's layout into its fields. bind looks up each required view by resource id in
 * the source and casts it into the matching field on the target. For eight of those views, it also
 * installs a debouncing click listener that forwards the clicked view to target.onViewClicked.
 * unbind nulls the sixteen fields that bind set. bind therefore has to run on a freshly inflated
 * view before any of those fields are read, and unbind pairs with the teardown of that view.
 */
package cn.midelor.hmcinema.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

/**
 * Generic on T so one binder serves ShopFragment or any subclass of it; fields are assigned
 * directly, so each bound field in the fragment must stay non-private.
 */
public class ShopFragment$$ViewBinder<T extends cn.midelor.hmcinema.fragment.ShopFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the handler method where there is one;
   * findRequiredView reports it if the id is absent from the layout, so a missing view fails here
   * at bind time rather than later as a null field.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener calls through the captured target and
    // its own p0 argument, so reassigning view does not change what an earlier listener does.
    View view;
    view = finder.findRequiredView(source, R.id.ssr_refresh, "field 'ssrRefresh'");
    target.ssrRefresh = finder.castView(view, R.id.ssr_refresh, "field 'ssrRefresh'");
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation' and method 'onViewClicked'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the next frame, so a
    // rapid double tap on this icon reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every clickable view shares this one handler, which tells them apart by p0.getId(), so
        // adding a clickable view means adding a case there as well.
        target.onViewClicked(p0);
      }
    });
    // No listener here: only views whose description mentions onViewClicked get one.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'onViewClicked'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_search_clear, "field 'imgSearchClear' and method 'onViewClicked'");
    target.imgSearchClear = finder.castView(view, R.id.img_search_clear, "field 'imgSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // llCenter is field-only, like tvLocation, rlTitle, recyShop, llWithnet, rlWithoutnet and
    // shopping_icon_circle.
    view = finder.findRequiredView(source, R.id.ll_center, "field 'llCenter'");
    target.llCenter = finder.castView(view, R.id.ll_center, "field 'llCenter'");
    view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_showQR, "field 'imgShowQR' and method 'onViewClicked'");
    target.imgShowQR = finder.castView(view, R.id.img_showQR, "field 'imgShowQR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.recy_shop, "field 'recyShop'");
    target.recyShop = finder.castView(view, R.id.recy_shop, "field 'recyShop'");
    view = finder.findRequiredView(source, R.id.ll_withnet, "field 'llWithnet'");
    target.llWithnet = finder.castView(view, R.id.ll_withnet, "field 'llWithnet'");
    // The reload button shown in the offline layout also routes through onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_reloading, "field 'btnReloading' and method 'onViewClicked'");
    target.btnReloading = finder.castView(view, R.id.btn_reloading, "field 'btnReloading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_withoutnet, "field 'rlWithoutnet'");
    target.rlWithoutnet = finder.castView(view, R.id.rl_withoutnet, "field 'rlWithoutnet'");
    // The snake-case field names are used exactly as declared in the fragment; renaming one there
    // requires the same change here.
    view = finder.findRequiredView(source, R.id.shopping_icon, "field 'shopping_icon' and method 'onViewClicked'");
    target.shopping_icon = finder.castView(view, R.id.shopping_icon, "field 'shopping_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; its field is handed to ShopAdapter by the fragment, so it must be bound before
    // the first page of goods arrives.
    view = finder.findRequiredView(source, R.id.shopping_icon_circle, "field 'shopping_icon_circle'");
    target.shopping_icon_circle = finder.castView(view, R.id.shopping_icon_circle, "field 'shopping_icon_circle'");
  }

  /**
   * Only drops the field references, so these sixteen fields no longer point at the old views;
   * listeners set in bind are left on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ssrRefresh = null;
    target.imgLocation = null;
    target.tvLocation = null;
    target.imgSearch = null;
    target.edSearch = null;
    target.imgSearchClear = null;
    target.llCenter = null;
    target.imgScan = null;
    target.imgShowQR = null;
    target.rlTitle = null;
    target.recyShop = null;
    target.llWithnet = null;
    target.btnReloading = null;
    target.rlWithoutnet = null;
    target.shopping_icon = null;
    target.shopping_icon_circle = null;
  }
}
