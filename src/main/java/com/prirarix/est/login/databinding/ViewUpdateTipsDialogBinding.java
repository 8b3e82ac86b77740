/*
 * Binds the update-tips dialog layout, whose root is a ScrollView, by confirming ten required
 * descendants. These are two TextView buttons, the LinearLayout and RelativeLayout containers,
 * three text fields and a plain divider View. Either inflate overload produces the root and hands
 * it to bind, which alone calls the private constructor, so a binding exists only once all ten
 * lookups succeed.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ViewUpdateTipsDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ViewUpdateTipsDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView ibUpdateLater, @NonNull TextView ibUpdateNow,
      @NonNull LinearLayout layoutBtn, @NonNull RelativeLayout layoutContainer,
      @NonNull LinearLayout layoutDetails, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView tvForceTips, @NonNull TextView tvUpdateSubTitle,
      @NonNull TextView tvUpdateTitle, @NonNull View viewSplitBtn) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the form for callers with no container: nothing is attached, and the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_update_tips_dialog, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ten lookups run in this order and break out at the first null. When several views are
      // missing, only the earliest is reported, for example ib_update_later ahead of layout_btn.
      id = R.id.ib_update_later;
      TextView ibUpdateLater = rootView.findViewById(id);
      if (ibUpdateLater == null) {
        break missingId;
      }

      id = R.id.ib_update_now;
      TextView ibUpdateNow = rootView.findViewById(id);
      if (ibUpdateNow == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = rootView.findViewById(id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_details;
      LinearLayout layoutDetails = rootView.findViewById(id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_force_tips;
      TextView tvForceTips = rootView.findViewById(id);
      if (tvForceTips == null) {
        break missingId;
      }

      id = R.id.tv_update_sub_title;
      TextView tvUpdateSubTitle = rootView.findViewById(id);
      if (tvUpdateSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.view_split_btn;
      // This lookup is typed as a plain View, so any view class with this id passes. The other
      // lookups assign to specific widget types and throw ClassCastException if the view found is
      // of another class.
      View viewSplitBtn = rootView.findViewById(id);
      if (viewSplitBtn == null) {
        break missingId;
      }

      return new ViewUpdateTipsDialogBinding((ScrollView) rootView, ibUpdateLater, ibUpdateNow,
          layoutBtn, layoutContainer, layoutDetails, layoutTitle, tvForceTips, tvUpdateSubTitle,
          tvUpdateTitle, viewSplitBtn);
    }
    // A layout that does not match this class fails here at bind time, with the first missing id's
    // resource name in the message, rather than later when a view is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
