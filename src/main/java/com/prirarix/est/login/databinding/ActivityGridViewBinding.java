/*
 * Wraps the grid view layout, whose root is itself the GridView, so binding is a null check and a
 * cast with no child lookups.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ActivityGridViewBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  private ActivityGridViewBinding(@NonNull GridView rootView, @NonNull GridView gvCert) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGridViewBinding bind(@NonNull View rootView) {
    // An explicit check is used here instead of a missing-ID message, since there is no child ID
    // to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's only bound view is its root, so gvCert is the same object as rootView. A root
    // of any other type fails here with ClassCastException.
    GridView gvCert = (GridView) rootView;

    return new ActivityGridViewBinding((GridView) rootView, gvCert);
  }
}
