/*
 * A toolbar driven by hover and click, built from three inflated parts: a default strip, a
 * drop-down handle and a panel of action buttons. Hovering onto or clicking the strip reveals the
 * handle. Hovering also schedules the handle's hiding 500 ms later, which hovering over the handle
 * cancels, and clicking the handle toggles the panel. Clicks on the action buttons go to a
 * FloatingBarListener and collapse everything after 500 ms, and leaving the panel or a button
 * collapses it after 15 s. Every change of state runs through one Handler, which updates three
 * visibility flags and calls the two mouse callbacks. The screen button is hidden for one model
 * string read from /system/build.prop, and setModel picks between two button sets.
 */
package com.prirarix.commonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.prirarix.wefun.commonviews.R;

import com.prirarix.base.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FloatingBar extends LinearLayout implements android.view.View.OnClickListener {

    private LinearLayout mLlFloatingBar;
    private LinearLayout mLlDropDownBar = null;

    private Button mBtnClose;
    private Button mBtnRevert;
    private Button mBtnUsb;
    private Button mBtnRestart;
    private Button mBtnScreen;
    private Button mBtnLock;
    private Button mBtnForceShutdown;
    private FloatingBarListener mListener;
    private boolean mFbIsShowing = false;
    private boolean mDropBarShow = false;
    private boolean mFloatBarShow = false;

    public setOnMouseFalse mSetOnMouseFalse;
    public setOnMouseTrue mSetOnMouseTrue;
    private String TAG = "FloatingBar";

    /**
     * The handler calls setMouseTrue when the handle appears and setMouseFalse when the handle or
     * the whole bar is hidden. Both must be set before any hover or click, because they are called
     * without a null check.
     */
    public interface setOnMouseFalse{
        void setMouseFalse();
    }

    public interface setOnMouseTrue{
        void setMouseTrue();
    }

    public void setMouseFalse(setOnMouseFalse setOnMouseFalse) {
        mSetOnMouseFalse = setOnMouseFalse;
    }

    public void setMouseTrue(setOnMouseTrue setOnMouseTrue) {
        mSetOnMouseTrue = setOnMouseTrue;
    }

    /**
     * Handler codes: SHOW reveals the handle, BAR hides it, and MIS and MISS both collapse the bar
     * to the default strip.
     */
    private static final int MSG_TYPE_SHOW = 1;
    private static final int MSG_TYPE_BAR = 2;
    private static final int MSG_TYPE_MIS = 3;

    private static final int MSG_TYPE_MISS = 4;
    //显示延迟事件
    private static final int DEFAULT_SHOW_DELAY = 500;
    // 悬浮球默认缩小时间
    private static final int DEFAULT_DISMISS_DELAY = 15 * 1000;

    /**
     * Only an enter event while the handle is hidden acts here. It shows the handle at once and
     * queues its hiding 500 ms later, so the handle stays only briefly unless the pointer reaches
     * it.
     */
    private OnHoverListener mDeFaultBarOnHoverListener = new OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER && !mDropBarShow) {
                mHandler.sendEmptyMessage(MSG_TYPE_SHOW);
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_BAR, DEFAULT_SHOW_DELAY);
            }
            return false;
        }
    };
    /**
     * Any hover event on the handle cancels the queued hiding. Leaving the handle hides it at
     * once, unless the panel was opened by a click.
     */
    private OnHoverListener mDropBarOnHoverListener = new OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent motionEvent) {
            mHandler.removeMessages(MSG_TYPE_BAR);
            if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT && !mFloatBarShow) {

                mHandler.sendEmptyMessage(MSG_TYPE_BAR);
            }
            return false;
        }
    };

    /**
     * Every hover event on the panel or a button cancels the pending collapse, and each exit
     * queues it again, so the 15 s wait restarts from the last exit. Moving from the panel onto a
     * button cancels the collapse queued by the panel exit.
     */
    private OnHoverListener mLLOnHoverListener = new OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent motionEvent) {
            mHandler.removeMessages(MSG_TYPE_MISS);
            if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_MISS, DEFAULT_DISMISS_DELAY);
            }
            return false;
        }
    };

    /**
     * True only between a SHOW message and the next BAR, MIS or MISS, unless set from outside
     * through setmFbIsShowing. Opening the panel by clicking the handle does not set it.
     */
    public boolean ismFbIsShowing() {
        return mFbIsShowing;
    }

    public void setmFbIsShowing(boolean bIsShowing) {
        mFbIsShowing = bIsShowing;
    }

    private LinearLayout mLlFloatBarDefault = null;

    public FloatingBar(Context context) {
        super(context);
        initView(context);
    }

    public FloatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * 设置监听接口，用于处理点击事件
     *
     * @param listener 监听接口
     */
    public void setListener(FloatingBarListener listener) {
        mListener = listener;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_TYPE_SHOW == msg.what) {
                mSetOnMouseTrue.setMouseTrue();
                mLlDropDownBar.setVisibility(View.VISIBLE);
                mFbIsShowing = true;
                mDropBarShow = true;
                mLlDropDownBar.setBackgroundResource(R.drawable.topbar_arr_down);
            } else if (MSG_TYPE_BAR == msg.what) {
                mSetOnMouseFalse.setMouseFalse();
                mLlDropDownBar.setVisibility(View.GONE);
                mFbIsShowing = false;
                mFloatBarShow = false;
                mDropBarShow = false;
                mLlDropDownBar.setBackgroundResource(R.drawable.topbar_arr_down);
            } else if (MSG_TYPE_MIS == msg.what) {
                mLlFloatingBar.setVisibility(View.GONE);
                mFbIsShowing = false;
                mFloatBarShow = false;
                mDropBarShow = false;
                mLlDropDownBar.setBackgroundResource(R.drawable.topbar_arr_down);
                mLlDropDownBar.setVisibility(View.GONE);
                mLlFloatBarDefault.setVisibility(View.VISIBLE);
            } else if (MSG_TYPE_MISS == msg.what) {
                mLlFloatingBar.setVisibility(View.GONE);
                mSetOnMouseFalse.setMouseFalse();
                mFbIsShowing = false;
                mFloatBarShow = false;
                mDropBarShow = false;
                mLlDropDownBar.setBackgroundResource(R.drawable.topbar_arr_down);
                mLlDropDownBar.setVisibility(View.GONE);
                mLlFloatBarDefault.setVisibility(View.VISIBLE);
            }
        }
    };
    public  static  boolean isMouseVisible = false;

    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View conView = inflater.inflate(R.layout.layout_floating_bar, null);
        mLlFloatingBar = (LinearLayout) conView.findViewById(R.id.ll_floating_bar);
        mLlDropDownBar = (LinearLayout) conView.findViewById(R.id.ll_drop_bar);
        mLlFloatBarDefault = (LinearLayout) conView.findViewById(R.id.ll_drop_bar_default);
        mBtnClose = (Button) conView.findViewById(R.id.btn_float_bar_shutdown);
        mBtnRevert = (Button) conView.findViewById(R.id.btn_float_bar_revert);
        mBtnRestart = (Button) conView.findViewById(R.id.btn_float_bar_restart);
        mBtnUsb = (Button) conView.findViewById(R.id.btn_float_bar_usb);
        mBtnScreen = (Button) conView.findViewById(R.id.btn_float_bar_screen);
        mBtnLock = (Button) conView.findViewById(R.id.btn_float_bar_lock);
        mBtnForceShutdown = (Button) conView.findViewById(R.id.btn_float_bar_force_shutdown);
        // getTerminalInfo returns an empty string on any read failure, so the screen button stays
        // visible unless the model string matches exactly.
        try{
            String product = getTerminalInfo("ro.product.model=");
            if(product.equals("Rain100S")){
                mBtnScreen.setVisibility(View.GONE);
            }else{
                mBtnScreen.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.getStackTrace();
        }

        mLlDropDownBar.setOnHoverListener(mDropBarOnHoverListener);
        mLlFloatBarDefault.setOnHoverListener(mDeFaultBarOnHoverListener);
        mLlFloatingBar.setOnHoverListener(mLLOnHoverListener);
        mBtnClose.setOnHoverListener(mLLOnHoverListener);
        mBtnRevert.setOnHoverListener(mLLOnHoverListener);
        mBtnUsb.setOnHoverListener(mLLOnHoverListener);
        mBtnRestart.setOnHoverListener(mLLOnHoverListener);
        mBtnScreen.setOnHoverListener(mLLOnHoverListener);
        mBtnLock.setOnHoverListener(mLLOnHoverListener);
        mBtnForceShutdown.setOnHoverListener(mLLOnHoverListener);

        mBtnClose.setOnClickListener(this);
        mBtnRevert.setOnClickListener(this);
        mBtnRestart.setOnClickListener(this);
        mBtnUsb.setOnClickListener(this);
        mBtnScreen.setOnClickListener(this);
        mLlDropDownBar.setOnClickListener(this);
        mBtnLock.setOnClickListener(this);
        mBtnForceShutdown.setOnClickListener(this);
        mLlFloatBarDefault.setOnClickListener(this);

        addView(conView);
    }

    /**
     * @param position 终端信息在build.prop中的前缀，如要获取终端型号，传入“ro.product.model=”
     * @return 前缀后的值，读取失败时返回空字符串
     */
    private String getTerminalInfo(String position){
        // Every failure path returns the empty string, so callers can compare the result without a
        // null check.
        boolean isExist = new File("/system/build.prop").exists();
        if (!isExist) {
            Logger.e(TAG, "getTerminalVersion: build.prop file isn't exist!");
            return "";
        }

        String curTerminalVersion = "";
        String fileName = "/system/build.prop";
        BufferedReader inputReader = null;
        try {
            inputReader = new BufferedReader(new FileReader(fileName));
            // Scans the whole file and keeps the last matching line, taking everything after the
            // prefix without trimming. For example, the line ro.product.model=ABC with that prefix
            // gives ABC.
            for (String tempString = null; (tempString = inputReader.readLine()) != null; ) {
                if (tempString.startsWith(position)) {
                    curTerminalVersion = tempString.substring(position.length(), tempString.length());
                }
            }
            Logger.d(TAG, "getTerminalVersion: curTerminalVersion=" + curTerminalVersion);
        } catch (FileNotFoundException excep) {
            Logger.e(TAG, "getTerminalVersion: open file fails, file not found, fileName=" + fileName,
                excep);
        } catch (IOException excep) {
            Logger.e(TAG, "getTerminalVersion: open file fails, has exception, fileName=" + fileName,
                excep);
        } finally {
            try {
                if (null != inputReader) {
                    inputReader.close();
                }
            } catch (IOException excep) {
                excep.printStackTrace();
            }
        }
        return curTerminalVersion;
    }

    @Override
    public void onClick(View v) {
        // Clicking the handle toggles the panel. Here index is the panel's new visibility, and
        // View.VISIBLE is 0, so the first branch opens it.
        if (R.id.ll_drop_bar == v.getId()) {
            int index = mLlFloatingBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            if (index == 0) {
                // Marking the panel as open stops the handle's hover exit from hiding it. Removing
                // SHOW and BAR keeps queued messages from undoing the open state.
                mFloatBarShow = true;
                mHandler.removeMessages(MSG_TYPE_BAR);
                mHandler.removeMessages(MSG_TYPE_SHOW);
                mDropBarShow = true;
                mLlDropDownBar.setVisibility(View.VISIBLE);
                mSetOnMouseTrue.setMouseTrue();
            } else {
                mFloatBarShow = false;
                // Closing hides the handle through the BAR handler, which also clears the flags
                // and calls setMouseFalse.
                mHandler.sendEmptyMessage(MSG_TYPE_BAR);
            }

            mLlFloatingBar.setVisibility(index);
            // The arrow points up while the panel is open; the BAR handler resets it to down.
            mLlDropDownBar.setBackgroundResource(mLlFloatingBar.getVisibility() == View.VISIBLE ? R.drawable.topbar_arr_up : R.drawable.topbar_arr_down);
        } else if (R.id.ll_drop_bar_default == v.getId()) {

            // Acts only while the handle is hidden, so a click while the handle shows does
            // nothing.
            if (!mDropBarShow) {

                mHandler.sendEmptyMessage(MSG_TYPE_SHOW);
            }
        } else {
            // Action-button clicks are passed on only when a listener is set. Without one, the
            // click does nothing and no collapse is queued.
            if (mListener != null) {
                mListener.onClick(v);

                mHandler.sendEmptyMessageDelayed(MSG_TYPE_MIS, DEFAULT_SHOW_DELAY);
            }
        }
    }
    public void setModel(int model) {
        // 模式2只显示锁屏和强制关机按钮
        if (model == 2) {
            mBtnClose.setVisibility(View.GONE);
            mBtnRevert.setVisibility(View.GONE);
            mBtnRestart.setVisibility(View.GONE);
            mBtnUsb.setVisibility(View.GONE);
            mBtnLock.setVisibility(View.VISIBLE);
            mBtnForceShutdown.setVisibility(View.VISIBLE);
        } else {
            mBtnClose.setVisibility(View.VISIBLE);
            mBtnRevert.setVisibility(View.VISIBLE);
            mBtnRestart.setVisibility(View.VISIBLE);
            mBtnUsb.setVisibility(View.VISIBLE);
            mBtnLock.setVisibility(View.GONE);
            mBtnForceShutdown.setVisibility(View.GONE);
        }
    }
}
