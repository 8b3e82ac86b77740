/*
 * Binds the activity_setting_orientation layout, whose root is a LinearLayout. Both inflate
 * overloads end in bind, which requires seven views by id: the header, three ImageViews and three
 * RelativeLayouts. bind throws naming the first absent one, and the binding exposes only the root.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;

public final class ActivitySettingOrientationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keeps only the root; reaching here means bind found all seven views.
   */
  private ActivitySettingOrientationBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderView headerView, @NonNull ImageView ivAuto, @NonNull ImageView ivLandscape,
      @NonNull ImageView ivPortrait, @NonNull RelativeLayout llAuto,
      @NonNull RelativeLayout llLandscape, @NonNull RelativeLayout llPortrait) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the XML root's layout attributes are not applied as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; addView below attaches instead, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingOrientationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Order is by id name: header_view, then the three iv_ ids, then the three ll_ ids. So a
    // missing iv_auto is reported before a missing ll_auto.
    missingId: {
      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_auto;
      ImageView ivAuto = rootView.findViewById(id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.iv_landscape;
      ImageView ivLandscape = rootView.findViewById(id);
      if (ivLandscape == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = rootView.findViewById(id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      // The ll_ ids are read as RelativeLayout, not LinearLayout; a LinearLayout under one of them
      // would fail this assignment with ClassCastException.
      RelativeLayout llAuto = rootView.findViewById(id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.ll_landscape;
      RelativeLayout llLandscape = rootView.findViewById(id);
      if (llLandscape == null) {
        break missingId;
      }

      id = R.id.ll_portrait;
      RelativeLayout llPortrait = rootView.findViewById(id);
      if (llPortrait == null) {
        break missingId;
      }

      // Requires a LinearLayout root, and runs only after every lookup succeeded.
      return new ActivitySettingOrientationBinding((LinearLayout) rootView, headerView, ivAuto,
          ivLandscape, ivPortrait, llAuto, llLandscape, llPortrait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
