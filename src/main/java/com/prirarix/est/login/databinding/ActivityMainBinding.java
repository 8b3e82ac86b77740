/*
 * Binds the main screen layout, verifying the start button, five input fields and the login
 * progress text under a LinearLayout root. Only then does it return a wrapper over that root.
 * Creation always ends in bind, which tests the seven IDs in declaration order and reports only
 * the first missing one, so fixing one absent view can reveal the next.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull EditText etPassword, @NonNull EditText etResolutionX,
      @NonNull EditText etResolutionY, @NonNull EditText etServerAddress,
      @NonNull EditText etUsername, @NonNull TextView tvLoginProgress) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; attaching happens below only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The gesture guide binding looks up this same ID, but each search is limited to the given
      // rootView, so the two layouts do not interfere.
      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_resolution_x;
      EditText etResolutionX = rootView.findViewById(id);
      if (etResolutionX == null) {
        break missingId;
      }

      id = R.id.et_resolution_y;
      EditText etResolutionY = rootView.findViewById(id);
      if (etResolutionY == null) {
        break missingId;
      }

      id = R.id.et_server_address;
      EditText etServerAddress = rootView.findViewById(id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tv_login_progress;
      TextView tvLoginProgress = rootView.findViewById(id);
      if (tvLoginProgress == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, btnStart, etPassword, etResolutionX,
          etResolutionY, etServerAddress, etUsername, tvLoginProgress);
    }
    // Reached only by a break. For example, if et_username is absent, the first five lookups pass,
    // id is left at R.id.et_username, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
