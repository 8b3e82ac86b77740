/*
 * Binds the web view error widget, a LinearLayout with a reload Button, an error ImageView and a
 * message TextView. All three are kept as public final fields, so callers can set the message or
 * listen on the button without further lookups. bind checks the three ids in order and builds the
 * binding only when each is found.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class WidgetWebviewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorMsg;

  private WidgetWebviewErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnReload,
      @NonNull ImageView ivError, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivError = ivError;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWebviewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWebviewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_webview_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWebviewErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException, even
      // though all three children were already found.
      return new WidgetWebviewErrorBinding((LinearLayout) rootView, btnReload, ivError, tvErrorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name, for example that of btn_reload when the reload
    // button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
