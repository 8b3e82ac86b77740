/*
 * Holds typed references to the progress-dialog layout's views. Both inflate overloads end in
 * bind, which looks up each required child by id and either builds the binding or throws naming
 * the first id not found.
 */
package com.bradetro.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.bradetro.frame.R;

/**
 * Binds the views of R.layout.dialog_progressbar. Only the root and tvProgress are kept; the
 * progress bar is checked on bind but not stored.
 */
public final class DialogProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvProgress;

  private DialogProgressbarBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar imgProgress, @NonNull LinearLayout llProgress,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent. Attaching is then done by hand, so bind always receives that root.
    View root = inflater.inflate(R.layout.dialog_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out leaves id at the missing
    // view. A layout without tvProgress, for example, throws with that view's resource name.
    missingId: {
      id = R.id.imgProgress;
      ContentLoadingProgressBar imgProgress = rootView.findViewById(id);
      if (imgProgress == null) {
        break missingId;
      }

      // The root itself is the llProgress view, so it needs no lookup; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout llProgress = (LinearLayout) rootView;

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      return new DialogProgressbarBinding((LinearLayout) rootView, imgProgress, llProgress,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
