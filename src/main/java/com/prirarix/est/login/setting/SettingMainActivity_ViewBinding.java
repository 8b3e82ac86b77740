package com.prirarix.est.login.setting;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;

/**
 * Binds the fields, touch, click and toggle handlers of SettingMainActivity. It keeps each view
 * that got a listener so unbind can detach it.
 */
public class SettingMainActivity_ViewBinding implements Unbinder {
  private SettingMainActivity target;

  private View screenOrientationView;

  private View uploadOrientationView;

  private View resolutionView;

  private View terminalNameView;

  private View mobileNetworkView;

  private View connectTcpView;

  private View keyboardAutoUpView;

  private View headerLeftView;

  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLLContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_screen_orientation, "field 'mLLScreenOrientation', method 'onTouchOrientationItem', and method 'onClickOrientationItem'");
    target.mLLScreenOrientation = Utils.castView(view, R.id.ll_screen_orientation, "field 'mLLScreenOrientation'", RelativeLayout.class);
    screenOrientationView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchOrientationItem(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrientationItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_orientation, "field 'mLLUploadOrientation', method 'onTouchUploadFileItem', and method 'onClickUploadFileItem'");
    target.mLLUploadOrientation = Utils.castView(view, R.id.ll_upload_orientation, "field 'mLLUploadOrientation'", RelativeLayout.class);
    uploadOrientationView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchUploadFileItem(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadFileItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_resolution, "field 'mLLResolution', method 'onTouchResolutionItem', and method 'onClickResolutionItem'");
    target.mLLResolution = Utils.castView(view, R.id.ll_resolution, "field 'mLLResolution'", RelativeLayout.class);
    resolutionView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchResolutionItem(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResolutionItem(p0);
      }
    });
    target.mIvScreenOrientation = Utils.findRequiredViewAsType(source, R.id.iv_screen_orientation, "field 'mIvScreenOrientation'", ImageView.class);
    target.mIvUploadLogFile = Utils.findRequiredViewAsType(source, R.id.iv_screen_upload_log_file, "field 'mIvUploadLogFile'", ImageView.class);
    target.mTvScreenOrientationValue = Utils.findRequiredViewAsType(source, R.id.tv_screen_orientation_value, "field 'mTvScreenOrientationValue'", TextView.class);
    target.mIvResolution = Utils.findRequiredViewAsType(source, R.id.iv_resolution, "field 'mIvResolution'", ImageView.class);
    target.mTvResolutionValue = Utils.findRequiredViewAsType(source, R.id.tv_resolution_value, "field 'mTvResolutionValue'", TextView.class);
    target.mTvTerminalName = Utils.findRequiredViewAsType(source, R.id.tv_screen_terminal_na_value, "field 'mTvTerminalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_terminla_name, "method 'onClickTerminalName'");
    terminalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTerminalName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_mobile_network, "field 'mTbMobileNetwork' and method 'onMobileNetworkCheckedChanged'");
    target.mTbMobileNetwork = Utils.castView(view, R.id.tb_mobile_network, "field 'mTbMobileNetwork'", ToggleButton.class);
    mobileNetworkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMobileNetworkCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_connect_tcp, "field 'mTbConnectTcp' and method 'onConnectTcpCheckedChanged'");
    target.mTbConnectTcp = Utils.castView(view, R.id.tb_connect_tcp, "field 'mTbConnectTcp'", ToggleButton.class);
    connectTcpView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onConnectTcpCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_auto_up, "field 'mTbKeyboardAutoUp' and method 'onKeyboardAutoUpCheckedChanged'");
    target.mTbKeyboardAutoUp = Utils.castView(view, R.id.keyboard_auto_up, "field 'mTbKeyboardAutoUp'", ToggleButton.class);
    keyboardAutoUpView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onKeyboardAutoUpCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClickHeaderLeft'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderLeft(p0);
      }
    });
  }

  /**
   * A second unbind throws, because the target reference is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mLLContainer = null;
    target.mLLScreenOrientation = null;
    target.mLLUploadOrientation = null;
    target.mLLResolution = null;
    target.mIvScreenOrientation = null;
    target.mIvUploadLogFile = null;
    target.mTvScreenOrientationValue = null;
    target.mIvResolution = null;
    target.mTvResolutionValue = null;
    target.mTvTerminalName = null;
    target.mTbMobileNetwork = null;
    target.mTbConnectTcp = null;
    target.mTbKeyboardAutoUp = null;

    screenOrientationView.setOnTouchListener(null);
    screenOrientationView.setOnClickListener(null);
    screenOrientationView = null;
    uploadOrientationView.setOnTouchListener(null);
    uploadOrientationView.setOnClickListener(null);
    uploadOrientationView = null;
    resolutionView.setOnTouchListener(null);
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    terminalNameView.setOnClickListener(null);
    terminalNameView = null;
    ((CompoundButton) mobileNetworkView).setOnCheckedChangeListener(null);
    mobileNetworkView = null;
    ((CompoundButton) connectTcpView).setOnCheckedChangeListener(null);
    connectTcpView = null;
    ((CompoundButton) keyboardAutoUpView).setOnCheckedChangeListener(null);
    keyboardAutoUpView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
