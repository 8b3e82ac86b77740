/*
 * Inflates or wraps the gesture guide layout, checks that its start button and guide list exist,
 * and returns an object whose getRoot gives the layout's LinearLayout root. Both inflate overloads
 * end in bind, so every path runs the same presence checks. A layout lacking either view fails at
 * creation with that view's resource name, not later in use.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ActivityGestureGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityGestureGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull RecyclerView recyclerviewGuide) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from
    // parent. Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gesture_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_guide;
      RecyclerView recyclerviewGuide = rootView.findViewById(id);
      if (recyclerviewGuide == null) {
        break missingId;
      }

      return new ActivityGestureGuideBinding((LinearLayout) rootView, btnStart, recyclerviewGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
