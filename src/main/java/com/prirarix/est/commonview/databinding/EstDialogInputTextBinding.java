/*
 * Binds the est_dialog_input_text layout, a LinearLayout root with a title, an input field, and
 * cancel and confirm texts. The inflate overloads inflate the layout and pass its root to bind.
 * bind checks each required child id in turn and throws NullPointerException with the resource
 * name of the first one that is absent. Otherwise it wraps the root returned by getRoot.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstDialogInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EstDialogInputTextBinding(@NonNull LinearLayout rootView, @NonNull EditText edtInput,
      @NonNull LinearLayout mainView, @NonNull TextView tvInputCancel,
      @NonNull TextView tvInputConfirm, @NonNull TextView tvInputTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstDialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes get no LayoutParams until the root
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstDialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.est_dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstDialogInputTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.edtInput;
      EditText edtInput = rootView.findViewById(id);
      if (edtInput == null) {
        break missingId;
      }

      // mainView is the root, not a child. A root of another type throws ClassCastException here,
      // once edtInput has been found.
      LinearLayout mainView = (LinearLayout) rootView;

      id = R.id.tvInputCancel;
      TextView tvInputCancel = rootView.findViewById(id);
      if (tvInputCancel == null) {
        break missingId;
      }

      id = R.id.tvInputConfirm;
      TextView tvInputConfirm = rootView.findViewById(id);
      if (tvInputConfirm == null) {
        break missingId;
      }

      id = R.id.tvInputTitle;
      TextView tvInputTitle = rootView.findViewById(id);
      if (tvInputTitle == null) {
        break missingId;
      }

      return new EstDialogInputTextBinding((LinearLayout) rootView, edtInput, mainView,
          tvInputCancel, tvInputConfirm, tvInputTitle);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
