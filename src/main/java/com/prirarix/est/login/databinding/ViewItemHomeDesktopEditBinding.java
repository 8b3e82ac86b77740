/*
 * Binds the desktop-item edit layout, whose root must be a FrameLayout, by looking up eight
 * required child views and failing fast if any is absent. Callers either use one of the two
 * inflate methods, which both end in bind, or pass an already inflated view straight to bind.
 * getRoot then returns that FrameLayout for the caller to place in a list or container.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ViewItemHomeDesktopEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The constructor is private, so instances come only from bind, after every required view has
   * been found non-null.
   */
  private ViewItemHomeDesktopEditBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnIntoDesktop, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDesktopIcon, @NonNull ImageView ivEdit, @NonNull TextView tvRemark,
      @NonNull TextView tvServerAddr, @NonNull LinearLayout tvServerAddrEdit,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeDesktopEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeDesktopEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is left
    // false and done by hand below. If attachToParent is true, parent must not be null, or addView
    // fails.
    View root = inflater.inflate(R.layout.view_item_home_desktop_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeDesktopEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view
    // in this fixed order. For example, a layout lacking iv_delete exits right after
    // btn_into_desktop is found and reports iv_delete.
    missingId: {
      id = R.id.btn_into_desktop;
      TextView btnIntoDesktop = rootView.findViewById(id);
      if (btnIntoDesktop == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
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

      // This cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new ViewItemHomeDesktopEditBinding((FrameLayout) rootView, btnIntoDesktop, ivDelete,
          ivDesktopIcon, ivEdit, tvRemark, tvServerAddr, tvServerAddrEdit, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
