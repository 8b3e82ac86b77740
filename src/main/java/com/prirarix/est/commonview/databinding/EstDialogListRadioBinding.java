/*
 * Binds the est_dialog_list_radio layout, a LinearLayout root holding one RecyclerView. inflate
 * hands the inflated root to bind. bind requires the recyclerviewRadio id somewhere under the root
 * and throws NullPointerException naming that id if it is absent. The bound root is what getRoot
 * returns.
 */
package com.prirarix.est.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.commonview.R;

public final class EstDialogListRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EstDialogListRadioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout view,
      @NonNull RecyclerView recyclerviewRadio) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstDialogListRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstDialogListRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root from its XML layout attributes without
    // adding it. addView below attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.est_dialog_list_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstDialogListRadioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // The cast runs first, so a wrong root type throws ClassCastException before any id is
      // checked.
      LinearLayout view = (LinearLayout) rootView;

      id = R.id.recyclerviewRadio;
      RecyclerView recyclerviewRadio = rootView.findViewById(id);
      if (recyclerviewRadio == null) {
        break missingId;
      }

      return new EstDialogListRadioBinding((LinearLayout) rootView, view, recyclerviewRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
