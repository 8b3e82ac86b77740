/*
 * Binds the floating toolbar layout, whose root is an EstFloatBarView. bind requires five image
 * views under the root, checks them in a fixed order, and reports the first absent one by resource
 * name in a NullPointerException; when all are found it casts the root and builds the binding.
 */
package com.prirarix.est.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.client.R;
import com.prirarix.est.client.widget.desktop.EstFloatBarView;

public final class EstWidgetFloatBarBinding implements ViewBinding {
  @NonNull
  private final EstFloatBarView rootView;

  private EstWidgetFloatBarBinding(@NonNull EstFloatBarView rootView, @NonNull ImageView ivBarExit,
      @NonNull ImageView ivBarKeyboard, @NonNull ImageView ivBarMouse, @NonNull ImageView ivBarOpr,
      @NonNull ImageView ivBarSetting, @NonNull EstFloatBarView main) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EstFloatBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static EstWidgetFloatBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstWidgetFloatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attachToParent is honoured on the
    // next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.est_widget_float_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstWidgetFloatBarBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error after the block can name the missing
    // view.
    int id;
    // Any break jumps past the return to the error path; a full pass returns from inside the
    // block.
    missingId: {
      id = R.id.ivBarExit;
      ImageView ivBarExit = rootView.findViewById(id);
      if (ivBarExit == null) {
        break missingId;
      }

      id = R.id.ivBarKeyboard;
      ImageView ivBarKeyboard = rootView.findViewById(id);
      if (ivBarKeyboard == null) {
        break missingId;
      }

      id = R.id.ivBarMouse;
      ImageView ivBarMouse = rootView.findViewById(id);
      if (ivBarMouse == null) {
        break missingId;
      }

      id = R.id.ivBarOpr;
      ImageView ivBarOpr = rootView.findViewById(id);
      if (ivBarOpr == null) {
        break missingId;
      }

      id = R.id.ivBarSetting;
      ImageView ivBarSetting = rootView.findViewById(id);
      if (ivBarSetting == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root of another type then throws
      // ClassCastException rather than the missing-id error.
      EstFloatBarView main = (EstFloatBarView) rootView;

      return new EstWidgetFloatBarBinding((EstFloatBarView) rootView, ivBarExit, ivBarKeyboard,
          ivBarMouse, ivBarOpr, ivBarSetting, main);
    }
    // Example: if ivBarMouse is missing, ivBarExit and ivBarKeyboard were found, id still holds
    // R.id.ivBarMouse, and the message ends with that id's full resource name; ivBarOpr and
    // ivBarSetting are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
