/*
 * Looks up the add tile's icon and tip text by id in the inflated row, stores them in the holder's
 * fields, and clears those fields again on unbind.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class DesktopsAdapter$DesktopAddViewHolder_ViewBinding implements Unbinder {
  private DesktopsAdapter.DesktopAddViewHolder holder;

  @UiThread
  public DesktopsAdapter$DesktopAddViewHolder_ViewBinding(DesktopsAdapter.DesktopAddViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error message.
    holder.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    holder.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopsAdapter.DesktopAddViewHolder holder = this.holder;
    // A second unbind finds the reference already cleared and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mIvAdd = null;
    holder.mTvTips = null;
  }
}
