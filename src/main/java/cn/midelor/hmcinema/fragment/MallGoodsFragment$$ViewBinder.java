/*
 * Binds the single goods RecyclerView of a MallGoodsFragment by resource id, failing if it is
 * missing. It clears the field on unbind, which MallGoodsFragment.onDestroyView triggers through
 * ButterKnife.unbind.
 */
package cn.midelor.hmcinema.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class MallGoodsFragment$$ViewBinder<T extends MallGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_mall_goods_list, "field 'rvMallGoodsList'");
    target.rvMallGoodsList = finder.<RecyclerView>castView(view, R.id.rv_mall_goods_list, "field 'rvMallGoodsList'");
  }

  @Override public void unbind(T target) {
    target.rvMallGoodsList = null;
  }
}
