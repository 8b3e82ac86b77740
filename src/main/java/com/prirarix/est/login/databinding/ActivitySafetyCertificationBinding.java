/*
 * Binds the safety certification layout, whose root is a ScrollView. inflate creates the root and
 * hands it to bind, which requires five views by id and throws naming the first one absent; the
 * binding itself exposes only the root through getRoot.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;

public final class ActivitySafetyCertificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Stores only the root, though bind must find all five views to reach this constructor.
   */
  private ActivitySafetyCertificationBinding(@NonNull ScrollView rootView,
      @NonNull Button scBtnConfirm, @NonNull Button scButton, @NonNull EditText scEdittext,
      @NonNull HeaderView scHeadview, @NonNull TextView scTextview) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafetyCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetyCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching, when asked, is the addView
    // call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safety_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetyCertificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Checks run in the order sc_btn_confirm, sc_button, sc_edittext, sc_headview, sc_textview,
    // and the first absent one in that order is named.
    missingId: {
      id = R.id.sc_btn_confirm;
      Button scBtnConfirm = rootView.findViewById(id);
      if (scBtnConfirm == null) {
        break missingId;
      }

      id = R.id.sc_button;
      Button scButton = rootView.findViewById(id);
      if (scButton == null) {
        break missingId;
      }

      id = R.id.sc_edittext;
      EditText scEdittext = rootView.findViewById(id);
      if (scEdittext == null) {
        break missingId;
      }

      id = R.id.sc_headview;
      // sc_headview must be a HeaderView; a view of another class under this id fails this
      // assignment with ClassCastException instead of reaching the missing-view error.
      HeaderView scHeadview = rootView.findViewById(id);
      if (scHeadview == null) {
        break missingId;
      }

      id = R.id.sc_textview;
      TextView scTextview = rootView.findViewById(id);
      if (scTextview == null) {
        break missingId;
      }

      // Requires the layout root to be a ScrollView.
      return new ActivitySafetyCertificationBinding((ScrollView) rootView, scBtnConfirm, scButton,
          scEdittext, scHeadview, scTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
