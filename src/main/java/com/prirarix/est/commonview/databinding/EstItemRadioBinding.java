/*
 * Binds the est_item_radio layout, a LinearLayout row with a radio button and a title text. The
 * inflate overloads produce the row and call bind. bind treats the root as radioRoot, then
 * requires the button and title ids beneath it. It throws NullPointerException with the resource
 * name of the first missing id, and otherwise wraps the root for getRoot.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstItemRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EstItemRadioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout radioRoot,
      @NonNull RadioButton radioButtonRadioItem, @NonNull TextView tvRadioItemTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so parent only shapes its
    // LayoutParams. addView then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.est_item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstItemRadioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // radioRoot and the root are the same view. If the root is another type, this cast fails
      // with ClassCastException before any id is checked.
      LinearLayout radioRoot = (LinearLayout) rootView;

      id = R.id.radioButtonRadioItem;
      RadioButton radioButtonRadioItem = rootView.findViewById(id);
      if (radioButtonRadioItem == null) {
        break missingId;
      }

      id = R.id.tvRadioItemTitle;
      TextView tvRadioItemTitle = rootView.findViewById(id);
      if (tvRadioItemTitle == null) {
        break missingId;
      }

      return new EstItemRadioBinding((LinearLayout) rootView, radioRoot, radioButtonRadioItem,
          tvRadioItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
