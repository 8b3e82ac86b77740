/*
 * Binds the three views of a switch-list row holder to their layout ids and clears them on unbind.
 * The constructor finds each required view in the row by id and stores it, typed, in the holder's
 * package-private fields. unbind nulls those fields and the stored target, so a binding can be
 * released only once.
 */
package com.prirarix.est.and.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class ListSwitchDialog$ItemViewHolder_ViewBinding<T extends ListSwitchDialog.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ListSwitchDialog$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLLItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLLItem'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'itemTitle'", TextView.class);
    // The toggle must be a ToggleButton with id tb_switch; ButterKnife fails with a message naming
    // 'toggleButton' when it is absent or of another type.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.tb_switch, "field 'toggleButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so any later call throws here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLItem = null;
    target.itemTitle = null;
    target.toggleButton = null;

    this.target = null;
  }
}
