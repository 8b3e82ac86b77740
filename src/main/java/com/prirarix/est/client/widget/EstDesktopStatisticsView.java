/*
 * Shows up to seven desktop statistics in rows grouped under four switches read from
 * FloatSpSetting. reInit reads the switches and passes them to SpiceNativeBridge. It then
 * refreshes row visibility at once with a null value and restarts a one-second RxJava interval.
 * Each tick fetches an Object array from the native side and hands it to updateView, and
 * cancelUpdateByInterval stops the timer. The constructors only inflate the layout, so no numbers
 * appear until reInit or startUpdateByInterval is called.
 */
package com.prirarix.est.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.est.client.R;
import com.prirarix.est.client.SpiceNativeBridge;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import unnamed.LogHelper;
import unnamed.AndroidSchedulers;
import unnamed.FloatSpSetting;

/**
 * 桌面统计信息面板
 */
public class EstDesktopStatisticsView extends FrameLayout {
    private static final String TAG = EstDesktopStatisticsView.class.getSimpleName();

    /**
     * True when at least one of the four switches is on; decides whether the whole panel is shown.
     */
    private boolean statisticsVisible = false;

    /**
     * 实时帧率布局
     */
    private LinearLayout realTimeFrameLayout;

    /**
     * 实时帧率文本
     */
    private TextView realTimeFrameText;

    /**
     * 往返时延布局
     */
    private LinearLayout roundTripLayout;

    /**
     * 往返时延文本
     */
    private TextView roundTripText;

    /**
     * 发送包数布局
     */
    private LinearLayout sendPacketsLayout;

    /**
     * 发送包数文本
     */
    private TextView sendPacketsText;

    /**
     * 接收包数布局
     */
    private LinearLayout recvPacketsLayout;

    /**
     * 接收包数文本
     */
    private TextView recvPacketsText;

    /**
     * 接收实时带宽布局
     */
    private LinearLayout recvBandwidthLayout;

    /**
     * 接收实时带宽文本
     */
    private TextView recvBandwidthText;

    /**
     * 峰值实时带宽布局
     */
    private LinearLayout peakBandwidthLayout;

    /**
     * 峰值实时带宽文本
     */
    private TextView peakBandwidthText;

    /**
     * 平均实时带宽布局
     */
    private LinearLayout avgBandwidthLayout;

    /**
     * 平均实时带宽文本
     */
    private TextView avgBandwidthText;

    /**
     * Handle of the running interval, stored in onSubscribe and set back to null when cancelled.
     */
    private Disposable intervalDisposable;

    /**
     * The four switch copies are refreshed only in reInit, so a setting change shows only after a
     * reInit call.
     */
    private boolean timeFrameRateEnabled;

    private boolean roundTripEnabled;

    private boolean recvSendPacketsEnabled;

    private boolean bandwidthEnabled;


    public EstDesktopStatisticsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * EstDesktopStatisticsView
     *
     * @param context 上下文
     * @param attrs attrs
     */
    public EstDesktopStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 带attrs及默认样式的构造方法
     *
     * @param context 面板布局上下文
     * @param attrs 属性集
     * @param defStyle 默认样式
     */
    public EstDesktopStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void findView() {
        realTimeFrameLayout = findViewById(R.id.layoutRealTimeFrame);
        realTimeFrameText = findViewById(R.id.tvRealTimeFrame);

        roundTripLayout = findViewById(R.id.layoutRoundTrip);
        roundTripText = findViewById(R.id.tvRoundTrip);

        sendPacketsLayout = findViewById(R.id.layoutSendPackets);
        sendPacketsText = findViewById(R.id.tvSendPackets);

        recvPacketsLayout = findViewById(R.id.layoutRecvPackets);
        recvPacketsText = findViewById(R.id.tvRecvPackets);

        recvBandwidthLayout = findViewById(R.id.layoutRecvRealTimeBandwidth);
        recvBandwidthText = findViewById(R.id.tvRecvRealTimeBandwidth);

        peakBandwidthLayout = findViewById(R.id.layoutPeakRealTimeBandwidth);
        peakBandwidthText = findViewById(R.id.tvPeakRealTimeBandwidth);

        avgBandwidthLayout = findViewById(R.id.layoutAvgRealTimeBandwidth);
        avgBandwidthText = findViewById(R.id.tvAvgRealTimeBandwidth);
    }

    /**
     * 格式化实时帧率的渲染
     *
     * @param input 原始帧率渲染结果
     * @return 格式化后的帧率渲染结果
     */
    private String formatFrame(String input) {
        // Example: " 59.7fps" trims to "59.7fps", splits to "59.7", is cast down to 59 and returns
        // "59fps"; a string without fps, or a number that fails to parse, returns the original
        // untrimmed input.
        String copy = input.trim();
        try {
            if (copy.contains("fps")) {
                // The cast drops the fraction toward zero rather than rounding.
                int frame = (int) Float.valueOf(copy.split("fps")[0]).floatValue();
                return frame + "fps";
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        return input;
    }

    private void initView(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, which findView needs before it looks up the
        // rows.
        from.inflate(R.layout.est_widget_statistics, this, true);
        findView();
    }

    /**
     * 取消渲染定时任务
     */
    public void cancelUpdateByInterval() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            // Clearing the field lets the next timer store a fresh handle and makes repeated
            // cancels do nothing.
            intervalDisposable = null;
            LogHelper.debug(TAG, "cancel update statistics panel timer");
        }
    }

    /**
     * 重新初始化
     */
    public void reInit() {
        this.timeFrameRateEnabled = FloatSpSetting.getInstance().getTimeFrameRate();
        this.bandwidthEnabled = FloatSpSetting.getInstance().getTimeBandwidth();
        this.recvSendPacketsEnabled = FloatSpSetting.getInstance().getRecSendPackets();
        this.roundTripEnabled = FloatSpSetting.getInstance().getRoundTrip();
        LogHelper.debug(TAG,
                "stat real time frame rate switch: " + timeFrameRateEnabled + " , real time bandwidth: "
                        + bandwidthEnabled + " , recv send packets: " + recvSendPacketsEnabled + " , round trip: " +
                        roundTripEnabled);
        // 每次切换，都要重新设置native侧的开关状态
        SpiceNativeBridge.setDesktopStatisticsSwitch(timeFrameRateEnabled, bandwidthEnabled, roundTripEnabled, recvSendPacketsEnabled);
        // The bitwise or evaluates all four flags; with every switch off, the panel is hidden and
        // no timer is restarted.
        statisticsVisible = timeFrameRateEnabled | bandwidthEnabled | recvSendPacketsEnabled | roundTripEnabled;
        // 开关切换要立即刷新
        updateView(null);
        // Cancelling first keeps a previous timer from running alongside the one started next.
        cancelUpdateByInterval();
        if (statisticsVisible) {
            startUpdateByInterval();
        }
    }

    /**
     * 开启渲染定时任务
     */
    public void startUpdateByInterval() {
        // Observable.interval ticks first after one second and then every second on RxJava's
        // computation scheduler; observeOn hands each tick to AndroidSchedulers.mainThread()
        // before the native read and the view updates.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Captured so cancelUpdateByInterval can stop this subscription.
                        EstDesktopStatisticsView.this.intervalDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Indices read by updateView: 0 frame rate, 1 round trip, 2 received and 3
                        // sent packets, 4 receive, 5 peak and 6 average bandwidth.
                        Object[] value = SpiceNativeBridge.obtainDesktopStatisticsValue();
                        updateView(value);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新桌面统计信息面板
     *
     * @param value 统计值
     */
    public void updateView(Object[] value) {
        // Each group follows one switch. An enabled group is made visible and, when values are
        // given, its texts are set. A disabled group is hidden only if it is currently VISIBLE, so
        // an INVISIBLE row is left as it is. A null value, as passed by reInit, changes visibility
        // only and keeps the last texts.
        if (timeFrameRateEnabled) {
            if (realTimeFrameLayout.getVisibility() != View.VISIBLE) {
                realTimeFrameLayout.setVisibility(View.VISIBLE);
            }
            if (value != null) {
                // Only the frame rate passes through formatFrame; the other values are shown as
                // String.valueOf renders them.
                realTimeFrameText.setText(formatFrame(String.valueOf(value[0])));
            }
        } else {
            if (realTimeFrameLayout.getVisibility() == View.VISIBLE) {
                realTimeFrameLayout.setVisibility(View.GONE);
            }
        }
        if (roundTripEnabled) {
            if (roundTripLayout.getVisibility() != View.VISIBLE) {
                roundTripLayout.setVisibility(View.VISIBLE);
            }
            if (value != null) {
                roundTripText.setText(String.valueOf(value[1]));
            }
        } else {
            if (roundTripLayout.getVisibility() == View.VISIBLE) {
                roundTripLayout.setVisibility(View.GONE);
            }
        }
        // One switch controls both packet rows.
        if (recvSendPacketsEnabled) {
            if (sendPacketsLayout.getVisibility() != View.VISIBLE) {
                sendPacketsLayout.setVisibility(View.VISIBLE);
            }
            if (recvPacketsLayout.getVisibility() != View.VISIBLE) {
                recvPacketsLayout.setVisibility(View.VISIBLE);
            }
            if (value != null) {
                recvPacketsText.setText(String.valueOf(value[2]));
                sendPacketsText.setText(String.valueOf(value[3]));
            }
        } else {
            if (sendPacketsLayout.getVisibility() == View.VISIBLE) {
                sendPacketsLayout.setVisibility(View.GONE);
            }
            if (recvPacketsLayout.getVisibility() == View.VISIBLE) {
                recvPacketsLayout.setVisibility(View.GONE);
            }
        }
        // One switch controls all three bandwidth rows, which read indices 4 to 6.
        if (bandwidthEnabled) {
            if (recvBandwidthLayout.getVisibility() != View.VISIBLE) {
                recvBandwidthLayout.setVisibility(View.VISIBLE);
            }
            if (peakBandwidthLayout.getVisibility() != View.VISIBLE) {
                peakBandwidthLayout.setVisibility(View.VISIBLE);
            }
            if (avgBandwidthLayout.getVisibility() != View.VISIBLE) {
                avgBandwidthLayout.setVisibility(View.VISIBLE);
            }
            if (value != null) {
                recvBandwidthText.setText(String.valueOf(value[4]));
                peakBandwidthText.setText(String.valueOf(value[5]));
                avgBandwidthText.setText(String.valueOf(value[6]));
            }
        } else {
            if (recvBandwidthLayout.getVisibility() == View.VISIBLE) {
                recvBandwidthLayout.setVisibility(View.GONE);
            }
            if (peakBandwidthLayout.getVisibility() == View.VISIBLE) {
                peakBandwidthLayout.setVisibility(View.GONE);
            }
            if (avgBandwidthLayout.getVisibility() == View.VISIBLE) {
                avgBandwidthLayout.setVisibility(View.GONE);
            }
        }
        // The whole panel follows statisticsVisible, checked against the current state to avoid
        // redundant visibility calls.
        if (!statisticsVisible) {
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }
}
