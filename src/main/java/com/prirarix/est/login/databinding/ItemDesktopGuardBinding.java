/*
 * Binds the desktop guard item layout and requires its step-edit button. Unlike the
 * LinearLayout-rooted bindings, it keeps the root as a plain View, so any root type is accepted.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ItemDesktopGuardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemDesktopGuardBinding(@NonNull View rootView, @NonNull Button btnStepEdit) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDesktopGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDesktopGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_desktop_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDesktopGuardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout has only one required child, so the error path can only ever report
      // R.id.btn_step_edit.
      id = R.id.btn_step_edit;
      Button btnStepEdit = rootView.findViewById(id);
      if (btnStepEdit == null) {
        break missingId;
      }

      return new ItemDesktopGuardBinding(rootView, btnStepEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
