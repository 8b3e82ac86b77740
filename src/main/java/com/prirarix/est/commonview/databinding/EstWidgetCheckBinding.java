/*
 * Binds the est_widget_check layout inside a caller's container and exposes its ToggleButton and
 * left label as public fields. inflate adds the layout's views to parent and then binds parent
 * itself, so getRoot returns that container. bind throws NullPointerException naming the first of
 * the two ids it cannot find.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstWidgetCheckBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ToggleButton toggleBtn;

  @NonNull
  public final TextView tvLabelLeft;

  private EstWidgetCheckBinding(@NonNull View rootView, @NonNull ToggleButton toggleButton,
      @NonNull TextView labelLeft) {
    this.rootView = rootView;
    this.toggleBtn = toggleButton;
    this.tvLabelLeft = labelLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EstWidgetCheckBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.est_widget_check, parent);
    // parent should not already contain views with these ids. findViewById walks parent's existing
    // children ahead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static EstWidgetCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.toggleBtn;
      ToggleButton toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.tvLabelLeft;
      TextView labelLeft = rootView.findViewById(id);
      if (labelLeft == null) {
        break missingId;
      }

      return new EstWidgetCheckBinding(rootView, toggleButton, labelLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
