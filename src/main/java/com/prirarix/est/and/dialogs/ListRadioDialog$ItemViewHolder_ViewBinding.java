/*
 * Binds the three views of a radio-list row holder to their layout ids and clears them again on
 * unbind. The constructor looks up each required view in the row by id and assigns it, typed, to
 * the holder's package-private field. unbind nulls those fields and then the stored target, so
 * each binding can be released once only.
 */
package com.prirarix.est.and.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class ListRadioDialog$ItemViewHolder_ViewBinding<T extends ListRadioDialog.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ListRadioDialog$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the failure message ButterKnife raises when the id is
    // absent from the row or is a different view type.
    target.mLLItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLLItem'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'itemTitle'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.rd_selector, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because unbind ends by nulling target, a second call reaches this check and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLItem = null;
    target.itemTitle = null;
    target.radioButton = null;

    this.target = null;
  }
}
