/*
 * Looks up the eight views of the normal row, including the visitor icon and the auto-login
 * checkbox, and stores them into the holder's fields. unbind clears the same eight fields. The
 * first six ids match the edit-row binding, and the two visitor ids are required only here, so the
 * normal layout must supply them.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class DesktopsAdapter$DesktopNormalViewHolder_ViewBinding implements Unbinder {
  private DesktopsAdapter.DesktopNormalViewHolder holder;

  @UiThread
  public DesktopsAdapter$DesktopNormalViewHolder_ViewBinding(DesktopsAdapter.DesktopNormalViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvServerAddrEdit = Utils.findRequiredViewAsType(source, R.id.tv_server_addr_edit, "field 'mTvServerAddrEdit'", LinearLayout.class);
    holder.mTvServerAddr = Utils.findRequiredViewAsType(source, R.id.tv_server_addr, "field 'mTvServerAddr'", TextView.class);
    holder.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    holder.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    holder.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    holder.mBtnIntoDesktop = Utils.findRequiredViewAsType(source, R.id.btn_into_desktop, "field 'mBtnIntoDesktop'", TextView.class);
    holder.ivVisitor = Utils.findRequiredViewAsType(source, R.id.iv_visitor, "field 'ivVisitor'", ImageView.class);
    // chb_visitor must be a CheckBox in the layout, because the adapter sets its checked state and
    // listener.
    holder.chbVisitor = Utils.findRequiredViewAsType(source, R.id.chb_visitor, "field 'chbVisitor'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopsAdapter.DesktopNormalViewHolder holder = this.holder;
    // A second unbind finds the reference already null and throws instead of clearing the fields
    // twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvServerAddrEdit = null;
    holder.mTvServerAddr = null;
    holder.mIvEdit = null;
    holder.mTvUsername = null;
    holder.mTvRemark = null;
    holder.mBtnIntoDesktop = null;
    // The adapter reads the public visitor fields directly, so they are null for this holder after
    // unbind.
    holder.ivVisitor = null;
    holder.chbVisitor = null;
  }
}
