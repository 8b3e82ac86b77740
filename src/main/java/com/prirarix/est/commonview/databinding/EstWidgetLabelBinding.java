/*
 * Binds the est_widget_label layout, inflated straight into a caller's container, and exposes its
 * left and right label texts as public fields. inflate attaches the layout's views to parent and
 * then binds parent, so getRoot is that container. bind looks up both label ids and throws
 * NullPointerException naming the first one absent.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstWidgetLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvLabelLeft;

  @NonNull
  public final TextView tvLabelRight;

  private EstWidgetLabelBinding(@NonNull View rootView, @NonNull TextView labelLeft,
      @NonNull TextView labelRight) {
    this.rootView = rootView;
    this.tvLabelLeft = labelLeft;
    this.tvLabelRight = labelRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EstWidgetLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time what @NonNull only declares.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.est_widget_label, parent);
    return bind(parent);
  }

  @NonNull
  public static EstWidgetLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.tvLabelLeft;
      TextView labelLeft = rootView.findViewById(id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.tvLabelRight;
      TextView labelRight = rootView.findViewById(id);
      if (labelRight == null) {
        break missingId;
      }

      // rootView is kept as given, with no cast, so any View type can be bound.
      return new EstWidgetLabelBinding(rootView, labelLeft, labelRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
