/*
 * Binds the est_widget_number layout: a LinearLayout root with an EditText and decrease and
 * increase icons, all exposed as public fields. The inflate overloads inflate the layout detached
 * and hand its root to bind. bind looks up editContent, ivDecrease and ivIncrease in that order
 * and throws NullPointerException naming the first one absent. Otherwise it stores the views, and
 * getRoot returns the root.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstWidgetNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editContent;

  /**
   * Filled from the ivDecrease id; the field name differs from the id.
   */
  @NonNull
  public final ImageView decreaseIcon;

  /**
   * Filled from the ivIncrease id.
   */
  @NonNull
  public final ImageView increaseIcon;

  private EstWidgetNumberBinding(@NonNull LinearLayout rootView, @NonNull EditText editContent,
      @NonNull ImageView decreaseIcon, @NonNull ImageView increaseIcon) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.decreaseIcon = decreaseIcon;
    this.increaseIcon = increaseIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstWidgetNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstWidgetNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends LayoutParams. addView attaches the root when
    // asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.est_widget_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstWidgetNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.editContent;
      EditText editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.ivDecrease;
      ImageView decreaseIcon = rootView.findViewById(id);
      if (decreaseIcon == null) {
        break missingId;
      }

      id = R.id.ivIncrease;
      ImageView increaseIcon = rootView.findViewById(id);
      if (increaseIcon == null) {
        break missingId;
      }

      // The root cast happens last, so a missing id is reported before a non-LinearLayout root
      // fails with ClassCastException.
      return new EstWidgetNumberBinding((LinearLayout) rootView, editContent, decreaseIcon,
          increaseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
