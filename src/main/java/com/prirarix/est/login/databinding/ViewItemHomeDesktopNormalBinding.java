/*
 * Wraps the normal-mode desktop-item layout, rooted at a ConstraintLayout, after checking that
 * nine required children exist under it. These are a CheckBox and two ImageViews alongside the
 * same text fields as the edit item. Both inflate overloads lead into bind, the only place in this
 * class that builds an instance, so every binding it returns has passed the presence check.
 * getRoot hands back the ConstraintLayout for the caller to place.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ViewItemHomeDesktopNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewItemHomeDesktopNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnIntoDesktop, @NonNull CheckBox chbVisitor,
      @NonNull ImageView ivDesktopIcon, @NonNull ImageView ivEdit, @NonNull ImageView ivVisitor,
      @NonNull TextView tvRemark, @NonNull TextView tvServerAddr,
      @NonNull LinearLayout tvServerAddrEdit, @NonNull TextView tvUsername) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeDesktopNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to turn them into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeDesktopNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_home_desktop_normal, parent, false);
    // Inflating with attach false and then adding the view by hand keeps the inflater's return
    // value as the inflated root rather than the parent, which is the view bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeDesktopNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. id is updated before each one,
      // so the error below names exactly the view that was missing.
      id = R.id.btn_into_desktop;
      TextView btnIntoDesktop = rootView.findViewById(id);
      if (btnIntoDesktop == null) {
        break missingId;
      }

      id = R.id.chb_visitor;
      CheckBox chbVisitor = rootView.findViewById(id);
      if (chbVisitor == null) {
        break missingId;
      }

      id = R.id.iv_desktop_icon;
      ImageView ivDesktopIcon = rootView.findViewById(id);
      if (ivDesktopIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_visitor;
      ImageView ivVisitor = rootView.findViewById(id);
      if (ivVisitor == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_server_addr;
      TextView tvServerAddr = rootView.findViewById(id);
      if (tvServerAddr == null) {
        break missingId;
      }

      id = R.id.tv_server_addr_edit;
      LinearLayout tvServerAddrEdit = rootView.findViewById(id);
      if (tvServerAddrEdit == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ViewItemHomeDesktopNormalBinding((ConstraintLayout) rootView, btnIntoDesktop,
          chbVisitor, ivDesktopIcon, ivEdit, ivVisitor, tvRemark, tvServerAddr, tvServerAddrEdit,
          tvUsername);
    }
    // getResourceName turns the numeric id into a package:type/name string, for example one ending
    // in id/chb_visitor when the CheckBox is absent. It throws Resources.NotFoundException for an
    // id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
