/*
 * Binds one gesture-guide item, a LinearLayout holding a gesture image, a detail text and a title
 * text. bind checks the three children in that order and then wraps the root.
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

public final class ViewItemGestureGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewItemGestureGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGesture, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGestureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemGestureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root comes back rather than the parent. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_item_gesture_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemGestureGuideBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, with iv_gesture present and tv_detail
    // missing, the break leaves id as R.id.tv_detail and tv_title is never searched.
    missingId: {
      id = R.id.iv_gesture;
      ImageView ivGesture = rootView.findViewById(id);
      if (ivGesture == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemGestureGuideBinding((LinearLayout) rootView, ivGesture, tvDetail, tvTitle);
    }
    // getResourceName converts the ID to its resource name, so the exception names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
