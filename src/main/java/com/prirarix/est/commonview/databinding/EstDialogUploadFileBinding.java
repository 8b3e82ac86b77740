/*
 * Binds the est_dialog_upload_file layout: a ConstraintLayout root with two guidelines, two
 * progress bars and a text view. Each inflate overload inflates the layout and delegates to bind.
 * bind checks the five required ids in order and throws NullPointerException naming the first one
 * that is absent. Otherwise it wraps the root for getRoot.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstDialogUploadFileBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private EstDialogUploadFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ProgressBar uploadFileProgressBar, @NonNull ProgressBar uploadFileProgressBar2,
      @NonNull TextView uploadFileTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstDialogUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstDialogUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.est_dialog_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstDialogUploadFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.upload_file_progressBar;
      ProgressBar uploadFileProgressBar = rootView.findViewById(id);
      if (uploadFileProgressBar == null) {
        break missingId;
      }

      id = R.id.upload_file_progressBar2;
      ProgressBar uploadFileProgressBar2 = rootView.findViewById(id);
      if (uploadFileProgressBar2 == null) {
        break missingId;
      }

      id = R.id.upload_file_textView;
      TextView uploadFileTextView = rootView.findViewById(id);
      if (uploadFileTextView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing id is reported before a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new EstDialogUploadFileBinding((ConstraintLayout) rootView, guideline, guideline2,
          uploadFileProgressBar, uploadFileProgressBar2, uploadFileTextView);
    }
    // getResourceName returns the package:type/entry form of id. For example, when only the second
    // guideline is absent, the name ends in id/guideline2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
