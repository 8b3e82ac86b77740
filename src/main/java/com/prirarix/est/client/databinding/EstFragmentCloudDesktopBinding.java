/*
 * Binds the cloud-desktop fragment layout, whose root is a FrameLayout with no required children;
 * inflate loads and optionally attaches the layout, and bind wraps the cast root.
 */
package com.prirarix.est.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.client.R;

public final class EstFragmentCloudDesktopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EstFragmentCloudDesktopBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstFragmentCloudDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstFragmentCloudDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.est_fragment_cloud_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstFragmentCloudDesktopBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would produce a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FrameLayout frameLayout = (FrameLayout) rootView;
    // The same root is passed as both constructor arguments.
    return new EstFragmentCloudDesktopBinding(frameLayout, frameLayout);
  }
}
