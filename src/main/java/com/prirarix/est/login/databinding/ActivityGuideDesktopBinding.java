/*
 * Inflates or wraps the guide desktop layout and confirms that its progress bar, three images,
 * image container, progress row, list and two text views are present. Only then does it return an
 * object whose getRoot gives the RelativeLayout root. Inflation always funnels into bind, which
 * checks the views one by one in a fixed order and stops at the first that is absent. A broken
 * layout therefore fails at creation, with that view's resource name.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ActivityGuideDesktopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityGuideDesktopBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ivGuideConnectionProgress, @NonNull ImageView ivGuideConnectionTips,
      @NonNull ImageView ivGuideDisconnect, @NonNull LinearLayout layoutImagesContainer,
      @NonNull RelativeLayout llAll, @NonNull LinearLayout llProgress,
      @NonNull RecyclerView recyclerviewImages, @NonNull TextView tvGuideConnecting,
      @NonNull TextView tvSelectImages) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params suited to parent.
    // The addView below attaches it only on request, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_guide_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideDesktopBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the first view not
    // found, and later lookups are skipped.
    missingId: {
      id = R.id.iv_guide_connection_progress;
      ProgressBar ivGuideConnectionProgress = rootView.findViewById(id);
      if (ivGuideConnectionProgress == null) {
        break missingId;
      }

      id = R.id.iv_guide_connection_tips;
      ImageView ivGuideConnectionTips = rootView.findViewById(id);
      if (ivGuideConnectionTips == null) {
        break missingId;
      }

      id = R.id.iv_guide_disconnect;
      ImageView ivGuideDisconnect = rootView.findViewById(id);
      if (ivGuideDisconnect == null) {
        break missingId;
      }

      id = R.id.layout_images_container;
      LinearLayout layoutImagesContainer = rootView.findViewById(id);
      if (layoutImagesContainer == null) {
        break missingId;
      }

      // The root view itself is the outer layout
      RelativeLayout llAll = (RelativeLayout) rootView;

      id = R.id.ll_progress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.recyclerview_images;
      RecyclerView recyclerviewImages = rootView.findViewById(id);
      if (recyclerviewImages == null) {
        break missingId;
      }

      id = R.id.tv_guide_connecting;
      TextView tvGuideConnecting = rootView.findViewById(id);
      if (tvGuideConnecting == null) {
        break missingId;
      }

      id = R.id.tv_select_images;
      TextView tvSelectImages = rootView.findViewById(id);
      if (tvSelectImages == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeed; llAll and the first argument are the same
      // object.
      return new ActivityGuideDesktopBinding((RelativeLayout) rootView, ivGuideConnectionProgress,
          ivGuideConnectionTips, ivGuideDisconnect, layoutImagesContainer, llAll, llProgress,
          recyclerviewImages, tvGuideConnecting, tvSelectImages);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
