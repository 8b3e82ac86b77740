/*
 * Binds the statistics widget layout, whose root view is itself an EstDesktopStatisticsView, so
 * the binding holds only that root and bind performs no child lookups.
 */
package com.prirarix.est.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.client.R;
import com.prirarix.est.client.widget.EstDesktopStatisticsView;

public final class EstLayoutWidgetStatisticsBinding implements ViewBinding {
  @NonNull
  private final EstDesktopStatisticsView rootView;

  private EstLayoutWidgetStatisticsBinding(@NonNull EstDesktopStatisticsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EstDesktopStatisticsView getRoot() {
    return rootView;
  }

  @NonNull
  public static EstLayoutWidgetStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstLayoutWidgetStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.est_layout_widget_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstLayoutWidgetStatisticsBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException.
    return new EstLayoutWidgetStatisticsBinding((EstDesktopStatisticsView) rootView);
  }
}
