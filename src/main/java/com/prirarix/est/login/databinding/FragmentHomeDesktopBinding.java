/*
 * Binds the home desktop fragment layout, a LinearLayout holding two ViewStub placeholders. bind
 * requires both stubs to be present before it builds the binding.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class FragmentHomeDesktopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHomeDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub vsDesktop, @NonNull ViewStub vsGuard) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. With attach false it returns the
    // inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_home_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDesktopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vs_desktop;
      // A ViewStub takes itself out of the tree once inflated, so bind succeeds only on a tree
      // where neither stub has been inflated yet. Run on a tree whose stubs are gone, this lookup
      // fails and bind throws.
      ViewStub vsDesktop = rootView.findViewById(id);
      if (vsDesktop == null) {
        break missingId;
      }

      id = R.id.vs_guard;
      ViewStub vsGuard = rootView.findViewById(id);
      if (vsGuard == null) {
        break missingId;
      }

      return new FragmentHomeDesktopBinding((LinearLayout) rootView, vsDesktop, vsGuard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
