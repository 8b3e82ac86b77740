/*
 * Binds the image/OS list item, rooted at a LinearLayout, and checks for the ImageView and two
 * TextViews it needs before returning a binding. Construction goes only through bind, which either
 * inflate overload reaches.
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

public final class ViewItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewItemImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOs,
      @NonNull LinearLayout root, @NonNull TextView tvImageSubTitle, @NonNull TextView tvOsTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_os;
      ImageView ivOs = rootView.findViewById(id);
      if (ivOs == null) {
        break missingId;
      }

      // The root entry needs no lookup or null check because it is the passed view itself. The
      // cast throws ClassCastException for any other root type before the remaining lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_image_sub_title;
      TextView tvImageSubTitle = rootView.findViewById(id);
      if (tvImageSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_os_title;
      TextView tvOsTitle = rootView.findViewById(id);
      if (tvOsTitle == null) {
        break missingId;
      }

      return new ViewItemImageBinding((LinearLayout) rootView, ivOs, root, tvImageSubTitle,
          tvOsTitle);
    }
    // This is reached only through a break, so id holds iv_os, tv_image_sub_title or tv_os_title,
    // whichever was the first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
