/*
 * Binds the est_item_switch layout, a LinearLayout row with a ToggleButton and a title text. Both
 * inflate overloads end in bind, which reuses the root as switchRoot. It then looks up the toggle
 * and title ids in that order. The first one absent is reported by resource name in a
 * NullPointerException; otherwise the root is wrapped for getRoot.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EstItemSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout switchRoot,
      @NonNull ToggleButton toggleButtonSwitchItem, @NonNull TextView tvSwitchItemTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching, so the root's XML layout attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.est_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstItemSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the id checks
      // run.
      LinearLayout switchRoot = (LinearLayout) rootView;

      id = R.id.toggleButtonSwitchItem;
      ToggleButton toggleButtonSwitchItem = rootView.findViewById(id);
      if (toggleButtonSwitchItem == null) {
        break missingId;
      }

      id = R.id.tvSwitchItemTitle;
      TextView tvSwitchItemTitle = rootView.findViewById(id);
      if (tvSwitchItemTitle == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and switchRoot are the same object.
      return new EstItemSwitchBinding((LinearLayout) rootView, switchRoot, toggleButtonSwitchItem,
          tvSwitchItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
