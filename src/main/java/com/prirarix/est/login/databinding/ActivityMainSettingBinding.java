/*
 * Binds the main settings screen, a ScrollView holding a header, image buttons, toggles, value
 * texts, rows whose IDs name settings such as resolution, orientation, TCP connection and mobile
 * network, and two views bound as plain View. Inflation routes through bind, which looks up all
 * twenty-two children in a fixed order. It throws on the first absent one with its resource name,
 * so the returned object only exists for a layout carrying every ID. The wrapper exposes just the
 * ScrollView root through getRoot.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;

public final class ActivityMainSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Private, so instances are created only by bind after every lookup has succeeded.
   */
  private ActivityMainSettingBinding(@NonNull ScrollView rootView,
      @NonNull HeaderView headerView, @NonNull ImageButton ibSettingStrategy,
      @NonNull ImageButton ivResolution, @NonNull ImageButton ivScreenOrientation,
      @NonNull ImageButton ivScreenTmnlName, @NonNull ImageButton ivScreenUploadLogFile,
      @NonNull ToggleButton keyboardAutoUp, @NonNull RelativeLayout llConnectTcp,
      @NonNull View llConnectTcpLine, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout llMobileNetwork, @NonNull RelativeLayout llResolution,
      @NonNull RelativeLayout llScreenOrientation, @NonNull RelativeLayout llSettingStrategy,
      @NonNull RelativeLayout llTerminlaName, @NonNull View llUploadLine,
      @NonNull RelativeLayout llUploadOrientation, @NonNull ToggleButton tbConnectTcp,
      @NonNull ToggleButton tbMobileNetwork, @NonNull TextView tvResolutionValue,
      @NonNull TextView tvScreenOrientationValue, @NonNull TextView tvScreenTerminalNaValue) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. The explicit addView attaches when requested and
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty-two steps sets id first, so when a lookup returns null the break leaves
    // id pointing at that view and none of the later ones are searched.
    missingId: {
      id = R.id.header_view;
      // HeaderView is the app's own widget class; a view with this ID that is not a HeaderView
      // makes the typed assignment throw ClassCastException.
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ib_setting_strategy;
      ImageButton ibSettingStrategy = rootView.findViewById(id);
      if (ibSettingStrategy == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageButton ivResolution = rootView.findViewById(id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_screen_orientation;
      ImageButton ivScreenOrientation = rootView.findViewById(id);
      if (ivScreenOrientation == null) {
        break missingId;
      }

      id = R.id.iv_screen_tmnl_name;
      ImageButton ivScreenTmnlName = rootView.findViewById(id);
      if (ivScreenTmnlName == null) {
        break missingId;
      }

      id = R.id.iv_screen_upload_log_file;
      ImageButton ivScreenUploadLogFile = rootView.findViewById(id);
      if (ivScreenUploadLogFile == null) {
        break missingId;
      }

      // Toggle lookups such as this one require a ToggleButton or a subclass; a plain Button with
      // the same ID would throw ClassCastException.
      id = R.id.keyboard_auto_up;
      ToggleButton keyboardAutoUp = rootView.findViewById(id);
      if (keyboardAutoUp == null) {
        break missingId;
      }

      id = R.id.ll_connect_tcp;
      RelativeLayout llConnectTcp = rootView.findViewById(id);
      if (llConnectTcp == null) {
        break missingId;
      }

      id = R.id.ll_connect_tcp_line;
      // Bound as plain View, so any widget or layout carrying this ID satisfies the check; only
      // its presence is required.
      View llConnectTcpLine = rootView.findViewById(id);
      if (llConnectTcpLine == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_mobile_network;
      RelativeLayout llMobileNetwork = rootView.findViewById(id);
      if (llMobileNetwork == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      RelativeLayout llResolution = rootView.findViewById(id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.ll_screen_orientation;
      RelativeLayout llScreenOrientation = rootView.findViewById(id);
      if (llScreenOrientation == null) {
        break missingId;
      }

      id = R.id.ll_setting_strategy;
      RelativeLayout llSettingStrategy = rootView.findViewById(id);
      if (llSettingStrategy == null) {
        break missingId;
      }

      id = R.id.ll_terminla_name;
      RelativeLayout llTerminlaName = rootView.findViewById(id);
      if (llTerminlaName == null) {
        break missingId;
      }

      id = R.id.ll_upload_line;
      // Also typed View, so, as with the TCP line view, only presence matters, not its class.
      View llUploadLine = rootView.findViewById(id);
      if (llUploadLine == null) {
        break missingId;
      }

      id = R.id.ll_upload_orientation;
      RelativeLayout llUploadOrientation = rootView.findViewById(id);
      if (llUploadOrientation == null) {
        break missingId;
      }

      id = R.id.tb_connect_tcp;
      ToggleButton tbConnectTcp = rootView.findViewById(id);
      if (tbConnectTcp == null) {
        break missingId;
      }

      id = R.id.tb_mobile_network;
      ToggleButton tbMobileNetwork = rootView.findViewById(id);
      if (tbMobileNetwork == null) {
        break missingId;
      }

      id = R.id.tv_resolution_value;
      TextView tvResolutionValue = rootView.findViewById(id);
      if (tvResolutionValue == null) {
        break missingId;
      }

      id = R.id.tv_screen_orientation_value;
      TextView tvScreenOrientationValue = rootView.findViewById(id);
      if (tvScreenOrientationValue == null) {
        break missingId;
      }

      id = R.id.tv_screen_terminal_na_value;
      TextView tvScreenTerminalNaValue = rootView.findViewById(id);
      if (tvScreenTerminalNaValue == null) {
        break missingId;
      }

      // Reached after all twenty-two lookups succeed; the cast requires the inflated top element
      // to be a ScrollView.
      return new ActivityMainSettingBinding((ScrollView) rootView, headerView, ibSettingStrategy,
          ivResolution, ivScreenOrientation, ivScreenTmnlName, ivScreenUploadLogFile,
          keyboardAutoUp, llConnectTcp, llConnectTcpLine, llContainer, llMobileNetwork,
          llResolution, llScreenOrientation, llSettingStrategy, llTerminlaName, llUploadLine,
          llUploadOrientation, tbConnectTcp, tbMobileNetwork, tvResolutionValue,
          tvScreenOrientationValue, tvScreenTerminalNaValue);
    }
    // getResourceName yields the full package:type/name string for the id left by the last break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
