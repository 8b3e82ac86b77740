/*
 * Gives typed access to the blank-state layout's image, retry button and tip text. The
 * one-argument inflate delegates with no parent, the three-argument one inflates and optionally
 * attaches, and both end in bind, which checks every required child before building the binding.
 */
package com.bradetro.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetro.frame.R;

/**
 * Binds R.layout.widget_blank: an image, a retry button and a tip text under a ConstraintLayout
 * root.
 */
public final class WidgetBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBlank;

  @NonNull
  public final Button tvBlankRetry;

  @NonNull
  public final TextView tvBlankTip;

  private WidgetBlankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBlank,
      @NonNull Button tvBlankRetry, @NonNull TextView tvBlankTip) {
    this.rootView = rootView;
    this.ivBlank = ivBlank;
    this.tvBlankRetry = tvBlankRetry;
    this.tvBlankTip = tvBlankTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. When
    // attachToParent is true the view is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.widget_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlankBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order ivBlank, tvBlankRetry, tvBlankTip. The first null breaks out
    // with id still holding that view's id, so only the first missing view is reported.
    missingId: {
      id = R.id.ivBlank;
      ImageView ivBlank = rootView.findViewById(id);
      if (ivBlank == null) {
        break missingId;
      }

      id = R.id.tvBlankRetry;
      Button tvBlankRetry = rootView.findViewById(id);
      if (tvBlankRetry == null) {
        break missingId;
      }

      id = R.id.tvBlankTip;
      TextView tvBlankTip = rootView.findViewById(id);
      if (tvBlankTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new WidgetBlankBinding((ConstraintLayout) rootView, ivBlank, tvBlankRetry,
          tvBlankTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
