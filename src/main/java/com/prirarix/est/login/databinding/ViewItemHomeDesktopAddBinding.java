/*
 * Binds the home desktop "add" item layout, a LinearLayout with an image and a tips text. inflate
 * creates the view, and bind requires both children before wrapping the root.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ViewItemHomeDesktopAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewItemHomeDesktopAddBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull TextView tvTips) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeDesktopAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeDesktopAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate returns this layout's root, while an optional parent
    // still lends its layout parameters.
    View root = inflater.inflate(R.layout.view_item_home_desktop_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeDesktopAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up before the text, so a layout missing both reports iv_add.
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new ViewItemHomeDesktopAddBinding((LinearLayout) rootView, ivAdd, tvTips);
    }
    // Reached only by a break. id names the lookup that returned null, and the
    // NullPointerException aborts binding instead of yielding a binding with absent views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
