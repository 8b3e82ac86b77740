/*
 * Connects the fourteen annotated fields of CloudDesktopStatisticsView to views found in an
 * inflated layout, and can later release them. The constructor looks up each row layout and value
 * TextView by resource id in source and assigns it to target. unbind sets every one of those
 * fields back to null and then forgets target, so the view no longer holds its child views through
 * them.
 */
package com.prirarix.est.and.desktop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

/**
 * The type parameter lets the same binding serve the view and any subclass of it.
 */
public class CloudDesktopStatisticsView_ViewBinding<T extends CloudDesktopStatisticsView> implements Unbinder {
    protected T target;

    @UiThread
    public CloudDesktopStatisticsView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error that names the quoted field if the id is
        // absent from source or the view is not of the given class. A layout missing any of these
        // fourteen views therefore breaks construction.
        target.mLayoutRealTimeFrame = Utils.findRequiredViewAsType(source, R.id.layout_real_time_frame, "field 'mLayoutRealTimeFrame'", LinearLayout.class);
        target.mTvRealTimeFrameValue = Utils.findRequiredViewAsType(source, R.id.tv_real_time_frame_value, "field 'mTvRealTimeFrameValue'", TextView.class);
        target.mLayoutRoundTrip = Utils.findRequiredViewAsType(source, R.id.layout_round_trip, "field 'mLayoutRoundTrip'", LinearLayout.class);
        target.mTvRoundTripValue = Utils.findRequiredViewAsType(source, R.id.tv_round_trip_value, "field 'mTvRoundTripValue'", TextView.class);
        target.mLayoutSendPackets = Utils.findRequiredViewAsType(source, R.id.layout_send_packets, "field 'mLayoutSendPackets'", LinearLayout.class);
        target.mTvSendPacketsValue = Utils.findRequiredViewAsType(source, R.id.tv_send_packets_value, "field 'mTvSendPacketsValue'", TextView.class);
        target.mLayoutRecvPackets = Utils.findRequiredViewAsType(source, R.id.layout_recv_packets, "field 'mLayoutRecvPackets'", LinearLayout.class);
        target.mTvRecvPacketsValue = Utils.findRequiredViewAsType(source, R.id.tv_recv_packets_value, "field 'mTvRecvPacketsValue'", TextView.class);
        target.mLayoutRecvRealTimeBandwidth = Utils.findRequiredViewAsType(source, R.id.layout_recv_real_time_bandwidth, "field 'mLayoutRecvRealTimeBandwidth'", LinearLayout.class);
        target.mTvRecvRealTimeBandwidthValue = Utils.findRequiredViewAsType(source, R.id.tv_recv_real_time_bandwidth_value, "field 'mTvRecvRealTimeBandwidthValue'", TextView.class);
        target.mLayoutPeakRealTimeBandwidth = Utils.findRequiredViewAsType(source, R.id.layout_peak_real_time_bandwidth, "field 'mLayoutPeakRealTimeBandwidth'", LinearLayout.class);
        target.mTvPeakRealTimeBandwidthValue = Utils.findRequiredViewAsType(source, R.id.tv_peak_real_time_bandwidth_value, "field 'mTvPeakRealTimeBandwidthValue'", TextView.class);
        target.mLayoutAvgRealTimeBandwidth = Utils.findRequiredViewAsType(source, R.id.layout_avg_real_time_bandwidth, "field 'mLayoutAvgRealTimeBandwidth'", LinearLayout.class);
        target.mTvAvgRealTimeBandwidthValue = Utils.findRequiredViewAsType(source, R.id.tv_avg_real_time_bandwidth_value, "field 'mTvAvgRealTimeBandwidthValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutRealTimeFrame = null;
        target.mTvRealTimeFrameValue = null;
        target.mLayoutRoundTrip = null;
        target.mTvRoundTripValue = null;
        target.mLayoutSendPackets = null;
        target.mTvSendPacketsValue = null;
        target.mLayoutRecvPackets = null;
        target.mTvRecvPacketsValue = null;
        target.mLayoutRecvRealTimeBandwidth = null;
        target.mTvRecvRealTimeBandwidthValue = null;
        target.mLayoutPeakRealTimeBandwidth = null;
        target.mTvPeakRealTimeBandwidthValue = null;
        target.mLayoutAvgRealTimeBandwidth = null;
        target.mTvAvgRealTimeBandwidthValue = null;

        // Clearing target last is what makes any later unbind call hit the check above.
        this.target = null;
    }
}
