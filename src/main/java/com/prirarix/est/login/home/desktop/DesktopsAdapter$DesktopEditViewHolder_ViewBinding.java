/*
 * Looks up the seven views of the edit-mode row by id in the inflated row, stores them into the
 * holder's fields, and nulls the same fields on unbind. The constructor must run once per holder
 * before its getters are used. unbind may run only once: it drops its holder reference first, so a
 * second call finds it null and throws.
 */
package com.prirarix.est.login.home.desktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class DesktopsAdapter$DesktopEditViewHolder_ViewBinding implements Unbinder {
  private DesktopsAdapter.DesktopEditViewHolder holder;

  @UiThread
  public DesktopsAdapter$DesktopEditViewHolder_ViewBinding(DesktopsAdapter.DesktopEditViewHolder holder,
      View source) {
    this.holder = holder;

    // The container is cast to LinearLayout, so the edit layout must declare this id with that
    // type or binding fails with an exception naming the field.
    holder.mTvServerAddrEdit = Utils.findRequiredViewAsType(source, R.id.tv_server_addr_edit, "field 'mTvServerAddrEdit'", LinearLayout.class);
    holder.mTvServerAddr = Utils.findRequiredViewAsType(source, R.id.tv_server_addr, "field 'mTvServerAddr'", TextView.class);
    holder.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    holder.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    holder.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    holder.mBtnIntoDesktop = Utils.findRequiredViewAsType(source, R.id.btn_into_desktop, "field 'mBtnIntoDesktop'", TextView.class);
    holder.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopsAdapter.DesktopEditViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling the fields lets the holder stop referencing the row's views once unbound.
    holder.mTvServerAddrEdit = null;
    holder.mTvServerAddr = null;
    holder.mIvEdit = null;
    holder.mTvUsername = null;
    holder.mTvRemark = null;
    holder.mBtnIntoDesktop = null;
    holder.mIvDelete = null;
  }
}
