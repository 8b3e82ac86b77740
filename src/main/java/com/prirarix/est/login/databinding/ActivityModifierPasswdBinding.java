/*
 * Binds the password change screen, checking for a confirm button, a header and three password
 * fields under a ScrollView root. inflate always ends in bind, which finds the five children in
 * order and throws on the first missing one with its resource name. Only after all pass does it
 * build the wrapper whose getRoot returns the ScrollView.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;

public final class ActivityModifierPasswdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Private, so every instance comes from bind after its checks.
   */
  private ActivityModifierPasswdBinding(@NonNull ScrollView rootView, @NonNull Button confirmBtn,
      @NonNull HeaderView headerView, @NonNull EditText mfPasswdNew,
      @NonNull EditText mfPasswdNewConfirm, @NonNull EditText mfPasswdOld) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifierPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated for the root, and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifierPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modifier_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifierPasswdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The settings screen binding uses the same ID, but this lookup is scoped to this rootView.
      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.mf_passwd_new;
      EditText mfPasswdNew = rootView.findViewById(id);
      if (mfPasswdNew == null) {
        break missingId;
      }

      id = R.id.mf_passwd_new_confirm;
      EditText mfPasswdNewConfirm = rootView.findViewById(id);
      if (mfPasswdNewConfirm == null) {
        break missingId;
      }

      id = R.id.mf_passwd_old;
      EditText mfPasswdOld = rootView.findViewById(id);
      if (mfPasswdOld == null) {
        break missingId;
      }

      return new ActivityModifierPasswdBinding((ScrollView) rootView, confirmBtn, headerView,
          mfPasswdNew, mfPasswdNewConfirm, mfPasswdOld);
    }
    // For example, if mf_passwd_old is missing, the first four lookups pass, id ends at
    // R.id.mf_passwd_old, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
