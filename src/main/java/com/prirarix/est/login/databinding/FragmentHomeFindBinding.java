/*
 * Binds the home find fragment layout, a LinearLayout containing one RecyclerView. inflate creates
 * the tree and bind confirms the list is present.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class FragmentHomeFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHomeFindBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerviewGuide) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). Without a parent, the root's own layout attributes
    // have nothing to resolve against, so the container it is later added to must supply layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview_guide;
      RecyclerView recyclerviewGuide = rootView.findViewById(id);
      if (recyclerviewGuide == null) {
        break missingId;
      }

      return new FragmentHomeFindBinding((LinearLayout) rootView, recyclerviewGuide);
    }
    // Only reached through the break above. getResourceName turns the numeric ID into a readable
    // name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
