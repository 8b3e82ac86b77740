/*
 * Binds the est_widget_num layout inside a container the caller supplies, exposing an
 * EstNumberView and a left label as public fields. inflate adds the layout to parent and binds
 * parent, so getRoot returns that container. bind requires numView and then tvLabelLeft, and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirarix.commonview.EstNumberView;
import com.prirarix.est.commonview.R;

public final class EstWidgetNumBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EstNumberView numView;

  @NonNull
  public final TextView tvLabelLeft;

  private EstWidgetNumBinding(@NonNull View rootView, @NonNull EstNumberView numberView,
      @NonNull TextView labelLeft) {
    this.rootView = rootView;
    this.numView = numberView;
    this.tvLabelLeft = labelLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EstWidgetNumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.est_widget_num, parent);
    // bind gets parent, not a view of the layout. Its lookups therefore also cover views parent
    // held before, and those are reached ahead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static EstWidgetNumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.numView;
      // The found view is assigned to EstNumberView without a check, so a view of another type
      // under this id throws ClassCastException.
      EstNumberView numberView = rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.tvLabelLeft;
      TextView labelLeft = rootView.findViewById(id);
      if (labelLeft == null) {
        break missingId;
      }

      return new EstWidgetNumBinding(rootView, numberView, labelLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
