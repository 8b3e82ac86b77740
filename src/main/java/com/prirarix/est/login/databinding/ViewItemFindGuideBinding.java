/*
 * Binds one find-guide list item, a LinearLayout with a content image and a title text. inflate
 * creates the view, and bind verifies both children before wrapping the root.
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

public final class ViewItemFindGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewItemFindGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFindGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout attributes are not applied. Callers placing the
    // item in a list pass the parent with attachToParent false to keep those attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemFindGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_find_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFindGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked first, so when both children are missing the exception names
      // iv_content, not tv_title.
      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is of another type.
      return new ViewItemFindGuideBinding((LinearLayout) rootView, ivContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
