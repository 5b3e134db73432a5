/*
 * Binds the popup row holder's textView to item_popup_text in source and nulls it on unbind; bind
 * fails with the quoted description if that id is missing.
 */
package cn.midelor.hmcinema.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class PopupWindowAdapter$PopuHolder$$ViewBinder<T extends PopupWindowAdapter.PopuHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_popup_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.item_popup_text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
