/*
 * Shows a panel of live remote-desktop statistics: frame rate, round-trip time, sent and received
 * packet counts, and received, peak and average bandwidth. reInit reads four on/off switches from
 * the sp_setting preferences and hands them to SpiceCommunicator. It then calls updateView with
 * null, so only the visibility of each row is applied. When any switch is on, reInit starts a
 * one-second RxJava timer; each tick, delivered on the main thread, fetches a value array from
 * SpiceCommunicator and passes it to updateView. The whole panel is hidden whenever every switch
 * is off.
 */
package com.prirarix.est.and.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.R;
import com.prirarix.est.and.SpiceCommunicator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 云桌面统计面板
 */
public class CloudDesktopStatisticsView extends FrameLayout {
    private static final String TAG = CloudDesktopStatisticsView.class.getSimpleName();
    /**
     * Each statistic has a row layout that is shown or hidden as a whole, plus a TextView that
     * holds its value. ButterKnife.bind fills all of these fields in initView.
     */
    @BindView(R.id.layout_avg_real_time_bandwidth)
    LinearLayout mLayoutAvgRealTimeBandwidth;
    @BindView(R.id.layout_peak_real_time_bandwidth)
    LinearLayout mLayoutPeakRealTimeBandwidth;
    @BindView(R.id.layout_recv_real_time_bandwidth)
    LinearLayout mLayoutRecvRealTimeBandwidth;
    @BindView(R.id.layout_recv_packets)
    LinearLayout mLayoutRecvPackets;
    @BindView(R.id.layout_send_packets)
    LinearLayout mLayoutSendPackets;
    @BindView(R.id.layout_round_trip)
    LinearLayout mLayoutRoundTrip;
    @BindView(R.id.layout_real_time_frame)
    LinearLayout mLayoutRealTimeFrame;
    @BindView(R.id.tv_recv_real_time_bandwidth_value)
    TextView mTvRecvRealTimeBandwidthValue;
    @BindView(R.id.tv_peak_real_time_bandwidth_value)
    TextView mTvPeakRealTimeBandwidthValue;
    @BindView(R.id.tv_avg_real_time_bandwidth_value)
    TextView mTvAvgRealTimeBandwidthValue;
    @BindView(R.id.tv_recv_packets_value)
    TextView mTvRecvPacketsValue;
    @BindView(R.id.tv_send_packets_value)
    TextView mTvSendPacketsValue;
    @BindView(R.id.tv_round_trip_value)
    TextView mTvRoundTripValue;
    @BindView(R.id.tv_real_time_frame_value)
    TextView mTvRealTimeFrameValue;
    View mRootView;
    Context mContext;
    private Disposable mDisposable;

    /**
     * Switches are read in reInit, and each defaults to false when its preference key is missing.
     */
    private boolean isEnableRealTimeFrameRate;//实时帧速
    private boolean isEnableRealTimeBandwidth;//实时带宽
    private boolean isEnableRecvSendPackets;//收发包数
    private boolean isEnableRoundTrip;//网络品质RTT
    /**
     * True when at least one switch is on. It decides both whether the panel is visible and
     * whether the timer runs.
     */
    private boolean isNeedShown = false;

    public CloudDesktopStatisticsView(Context context) {
        super(context);
        initView(context);
    }

    public CloudDesktopStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloudDesktopStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout directly into this FrameLayout with attachToRoot true, so mRootView is
     * this view itself, then binds the annotated fields. All three constructors come through here,
     * so the bound fields are set once construction ends.
     */
    private void initView(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.panel_desktop_statistics_content, this, true);
        ButterKnife.bind(this, mRootView);
    }

    /**
     * 重新初始化
     * 1.初始化设置
     * 2.初始化View
     * 3.周期更新数据
     *
     * @param context
     */
    public void reInit(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_setting", Context.MODE_PRIVATE);
        isEnableRealTimeFrameRate = sp.getBoolean("key_real_time_frame_rate", false);
        isEnableRealTimeBandwidth = sp.getBoolean("key_real_time_bandwidth", false);
        isEnableRecvSendPackets = sp.getBoolean("key_recv_send_packets", false);
        isEnableRoundTrip = sp.getBoolean("key_round_trip", false);

        Logger.d(TAG, "stat real time frame rate switch: " + isEnableRealTimeFrameRate + " , real time bandwidth: " + isEnableRealTimeBandwidth + " , recv send packets: " + isEnableRecvSendPackets + " , round trip: " + isEnableRoundTrip);
        // Arguments go in the order frame rate, bandwidth, round trip, packets, which differs from
        // the field order above.
        SpiceCommunicator.getInstance().setDesktopStatisticsSwitch(isEnableRealTimeFrameRate, isEnableRealTimeBandwidth, isEnableRoundTrip, isEnableRecvSendPackets);

        // Non-short-circuit OR on booleans evaluates all four switches. For example, with only
        // round trip on, the result is true.
        isNeedShown = isEnableRealTimeFrameRate | isEnableRealTimeBandwidth | isEnableRecvSendPackets | isEnableRoundTrip;

        // 根据开关控制内容显示，如果尚未获取采集值，空值则暂时仅控制各采集项显示
        updateView(null);

        // 取消定时更新
        cancelUpdateByInterval();

        // The earlier timer is cancelled just above before a new one may start, so repeated reInit
        // calls don't stack timers. With every switch off, no timer runs and the panel stays
        // hidden.
        if (isNeedShown) {
            // 开启定时更新
            startUpdateByInterval();
        }
    }

    /**
     * 更新显示内容
     *
     * @param values
     */
    public void updateView(Object[] values) {
        // 实时帧率
        if (isEnableRealTimeFrameRate) {
            // For each row, visibility is only changed when it differs. When values is null, as it
            // is from reInit, the text is left as it was. Array indices are 0 frame rate, 1 round
            // trip, 2 received packets, 3 sent packets, and 4, 5 and 6 for received, peak and
            // average bandwidth. For example, with only frame rate on, just values[0] is read.
            if (mLayoutRealTimeFrame.getVisibility() != VISIBLE) {
                mLayoutRealTimeFrame.setVisibility(VISIBLE);
            }
            if (values != null) {
                // String.valueOf shows a null element as the text null instead of failing.
                mTvRealTimeFrameValue.setText(String.valueOf(values[0]));
            }
        } else {
            if (mLayoutRealTimeFrame.getVisibility() == VISIBLE) {
                mLayoutRealTimeFrame.setVisibility(GONE);
            }
        }

        // RTT网络质量
        if (isEnableRoundTrip) {
            if (mLayoutRoundTrip.getVisibility() != VISIBLE) {
                mLayoutRoundTrip.setVisibility(VISIBLE);
            }
            if (values != null) {
                mTvRoundTripValue.setText(String.valueOf(values[1]));
            }
        } else {
            if (mLayoutRoundTrip.getVisibility() == VISIBLE) {
                mLayoutRoundTrip.setVisibility(GONE);
            }
        }

        // 数据包统计(send&recv)
        if (isEnableRecvSendPackets) {
            if (mLayoutSendPackets.getVisibility() != VISIBLE) {
                mLayoutSendPackets.setVisibility(VISIBLE);
            }
            if (mLayoutRecvPackets.getVisibility() != VISIBLE) {
                mLayoutRecvPackets.setVisibility(VISIBLE);
            }
            if (values != null) {
                mTvRecvPacketsValue.setText(String.valueOf(values[2]));
                mTvSendPacketsValue.setText(String.valueOf(values[3]));
            }
        } else {
            if (mLayoutSendPackets.getVisibility() == VISIBLE) {
                mLayoutSendPackets.setVisibility(GONE);
            }
            if (mLayoutRecvPackets.getVisibility() == VISIBLE) {
                mLayoutRecvPackets.setVisibility(GONE);
            }
        }

        // 实时带宽(recv&peak&avg)
        if (isEnableRealTimeBandwidth) {
            if (mLayoutRecvRealTimeBandwidth.getVisibility() != VISIBLE) {
                mLayoutRecvRealTimeBandwidth.setVisibility(VISIBLE);
            }
            if (mLayoutPeakRealTimeBandwidth.getVisibility() != VISIBLE) {
                mLayoutPeakRealTimeBandwidth.setVisibility(VISIBLE);
            }
            if (mLayoutAvgRealTimeBandwidth.getVisibility() != VISIBLE) {
                mLayoutAvgRealTimeBandwidth.setVisibility(VISIBLE);
            }
            if (values != null) {
                mTvRecvRealTimeBandwidthValue.setText(String.valueOf(values[4]));
                mTvPeakRealTimeBandwidthValue.setText(String.valueOf(values[5]));
                mTvAvgRealTimeBandwidthValue.setText(String.valueOf(values[6]));
            }
        } else {
            if (mLayoutRecvRealTimeBandwidth.getVisibility() == VISIBLE) {
                mLayoutRecvRealTimeBandwidth.setVisibility(GONE);
            }
            if (mLayoutPeakRealTimeBandwidth.getVisibility() == VISIBLE) {
                mLayoutPeakRealTimeBandwidth.setVisibility(GONE);
            }
            if (mLayoutAvgRealTimeBandwidth.getVisibility() == VISIBLE) {
                mLayoutAvgRealTimeBandwidth.setVisibility(GONE);
            }
        }

        // 更新统计面板显示
        if (!isNeedShown) {
            // The panel's own visibility follows isNeedShown after the rows are handled. With
            // every switch off, the whole panel is hidden even though each row is already gone.
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 每秒周期更新统计
     */
    public void startUpdateByInterval() {
        // Observable.interval first emits after one second and then every second. observeOn moves
        // each tick to the main thread, so updateView can touch views. onSubscribe keeps the
        // subscription in mDisposable, which is what cancelUpdateByInterval disposes.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // 获取采集值(实时帧率::网络质量RTT::包数统计(recv&send)::实时带宽(recv,peak,avg))并更新显示
                        Object[] values = SpiceCommunicator.getInstance().obtainDesktopStatisticsValue();
                        updateView(values);
                    }

                    // Errors and completion are ignored here; the timer stops only through
                    // cancelUpdateByInterval.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing when no timer is held or it is already disposed. Otherwise it disposes the
     * timer and clears the field, so a repeated call has no effect.
     */
    public void cancelUpdateByInterval() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            Logger.d(TAG, "cancel update statistics panel timer");
        }
    }
}
