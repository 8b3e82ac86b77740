/*
 * Binds the desktop list item layout, rooted at a RelativeLayout. The layout holds a welcome
 * image, two welcome texts, a spacing view and a nested RecyclerView. bind looks up five children
 * by ID and treats the root itself as the item container, so that one needs no lookup.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ItemDesktopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemDesktopListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivWelcome,
      @NonNull RelativeLayout rlItemHome, @NonNull RecyclerView recyclerviewDesktop,
      @NonNull TextView tvSubWelcome, @NonNull TextView tvWelcome, @NonNull View viewHomeSpace) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDesktopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDesktopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_desktop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDesktopListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_welcome;
      ImageView ivWelcome = rootView.findViewById(id);
      if (ivWelcome == null) {
        break missingId;
      }

      // The item's outer RelativeLayout is the root, so it is taken by cast rather than by
      // findViewById and gets no null check. id is not updated here. A wrong root type therefore
      // surfaces as ClassCastException, not as the missing-ID error.
      RelativeLayout rlItemHome = (RelativeLayout) rootView;

      id = R.id.recyclerview_desktop;
      RecyclerView recyclerviewDesktop = rootView.findViewById(id);
      if (recyclerviewDesktop == null) {
        break missingId;
      }

      id = R.id.tv_sub_welcome;
      TextView tvSubWelcome = rootView.findViewById(id);
      if (tvSubWelcome == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.view_home_space;
      // Typed as a plain View, so any widget class carrying this ID passes the check.
      View viewHomeSpace = rootView.findViewById(id);
      if (viewHomeSpace == null) {
        break missingId;
      }

      return new ItemDesktopListBinding((RelativeLayout) rootView, ivWelcome, rlItemHome,
          recyclerviewDesktop, tvSubWelcome, tvWelcome, viewHomeSpace);
    }
    // The message names the first absent child in lookup order. With both tv_welcome and
    // view_home_space missing, it names tv_welcome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
