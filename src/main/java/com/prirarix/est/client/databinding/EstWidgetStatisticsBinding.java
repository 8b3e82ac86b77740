/*
 * Binds the statistics panel layout, a LinearLayout root containing seven row layouts and seven
 * text views whose names pair up with the rows. bind looks up all fourteen ids, rows first and
 * then text views, and the first absent one ends the lookups with a NullPointerException naming
 * its resource. Between the two groups it casts the root, which must be a LinearLayout. The
 * binding is created only when every lookup succeeds.
 */
package com.prirarix.est.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.client.R;

public final class EstWidgetStatisticsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as the root argument.
   */
  @NonNull
  private final LinearLayout rootView;

  private EstWidgetStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAvgRealTimeBandwidth,
      @NonNull LinearLayout layoutPeakRealTimeBandwidth, @NonNull LinearLayout layoutRealTimeFrame,
      @NonNull LinearLayout layoutRecvPackets, @NonNull LinearLayout layoutRecvRealTimeBandwidth,
      @NonNull LinearLayout layoutRoundTrip, @NonNull LinearLayout layoutSendPackets,
      @NonNull LinearLayout root, @NonNull TextView tvAvgRealTimeBandwidth,
      @NonNull TextView tvPeakRealTimeBandwidth, @NonNull TextView tvRealTimeFrame,
      @NonNull TextView tvRecvPackets, @NonNull TextView tvRecvRealTimeBandwidth,
      @NonNull TextView tvRoundTrip, @NonNull TextView tvSendPackets) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstWidgetStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstWidgetStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is handled below and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.est_widget_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstWidgetStatisticsBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the failure path can report exactly which view was
    // absent.
    int id;
    // Each break exits this labelled block and falls through to the exception; the return inside
    // is reached only by a complete pass.
    missingId: {
      id = R.id.layoutAvgRealTimeBandwidth;
      LinearLayout layoutAvgRealTimeBandwidth = rootView.findViewById(id);
      if (layoutAvgRealTimeBandwidth == null) {
        break missingId;
      }

      id = R.id.layoutPeakRealTimeBandwidth;
      LinearLayout layoutPeakRealTimeBandwidth = rootView.findViewById(id);
      if (layoutPeakRealTimeBandwidth == null) {
        break missingId;
      }

      id = R.id.layoutRealTimeFrame;
      LinearLayout layoutRealTimeFrame = rootView.findViewById(id);
      if (layoutRealTimeFrame == null) {
        break missingId;
      }

      id = R.id.layoutRecvPackets;
      LinearLayout layoutRecvPackets = rootView.findViewById(id);
      if (layoutRecvPackets == null) {
        break missingId;
      }

      id = R.id.layoutRecvRealTimeBandwidth;
      LinearLayout layoutRecvRealTimeBandwidth = rootView.findViewById(id);
      if (layoutRecvRealTimeBandwidth == null) {
        break missingId;
      }

      id = R.id.layoutRoundTrip;
      LinearLayout layoutRoundTrip = rootView.findViewById(id);
      if (layoutRoundTrip == null) {
        break missingId;
      }

      id = R.id.layoutSendPackets;
      LinearLayout layoutSendPackets = rootView.findViewById(id);
      if (layoutSendPackets == null) {
        break missingId;
      }

      // Runs only after all seven row layouts are found; a root that is not a LinearLayout throws
      // ClassCastException before any text view is checked.
      LinearLayout root = (LinearLayout) rootView;

      // Text views are searched from the root, not from their rows, so if an id repeats in the
      // layout the first match found under the root is taken.
      id = R.id.tvAvgRealTimeBandwidth;
      TextView tvAvgRealTimeBandwidth = rootView.findViewById(id);
      if (tvAvgRealTimeBandwidth == null) {
        break missingId;
      }

      id = R.id.tvPeakRealTimeBandwidth;
      TextView tvPeakRealTimeBandwidth = rootView.findViewById(id);
      if (tvPeakRealTimeBandwidth == null) {
        break missingId;
      }

      id = R.id.tvRealTimeFrame;
      TextView tvRealTimeFrame = rootView.findViewById(id);
      if (tvRealTimeFrame == null) {
        break missingId;
      }

      id = R.id.tvRecvPackets;
      TextView tvRecvPackets = rootView.findViewById(id);
      if (tvRecvPackets == null) {
        break missingId;
      }

      id = R.id.tvRecvRealTimeBandwidth;
      TextView tvRecvRealTimeBandwidth = rootView.findViewById(id);
      if (tvRecvRealTimeBandwidth == null) {
        break missingId;
      }

      id = R.id.tvRoundTrip;
      TextView tvRoundTrip = rootView.findViewById(id);
      if (tvRoundTrip == null) {
        break missingId;
      }

      id = R.id.tvSendPackets;
      TextView tvSendPackets = rootView.findViewById(id);
      if (tvSendPackets == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned a view.
      return new EstWidgetStatisticsBinding((LinearLayout) rootView, layoutAvgRealTimeBandwidth,
          layoutPeakRealTimeBandwidth, layoutRealTimeFrame, layoutRecvPackets,
          layoutRecvRealTimeBandwidth, layoutRoundTrip, layoutSendPackets, root,
          tvAvgRealTimeBandwidth, tvPeakRealTimeBandwidth, tvRealTimeFrame, tvRecvPackets,
          tvRecvRealTimeBandwidth, tvRoundTrip, tvSendPackets);
    }
    // Example: if only tvRoundTrip is missing, the twelve earlier lookups succeed, id still holds
    // R.id.tvRoundTrip, the message names that resource, and tvSendPackets is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
