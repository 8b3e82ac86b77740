/*
 * Binds the profile fragment layout, whose root is a ScrollView, and checks thirteen child views:
 * five image buttons, six RelativeLayout rows and two text views. inflate builds the tree and
 * passes it to bind. bind looks the children up one by one in a fixed order and stops at the first
 * absent ID.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class FragmentHomeMeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentHomeMeBinding(@NonNull ScrollView rootView, @NonNull ImageButton ivAboutus,
      @NonNull ImageButton ivFeedback, @NonNull ImageButton ivPrivacy,
      @NonNull ImageButton ivSetting, @NonNull ImageButton ivTerms,
      @NonNull RelativeLayout llAboutus, @NonNull RelativeLayout llFeedback,
      @NonNull RelativeLayout llPrivacy, @NonNull RelativeLayout llQuite,
      @NonNull RelativeLayout llSetting, @NonNull RelativeLayout llTerms,
      @NonNull TextView tvVersion, @NonNull TextView tvWebsite) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the ScrollView root itself. When attachToParent is true
    // the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_home_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: image buttons, then rows, then texts. Only the first missing view
    // is reported. If both ll_privacy and tv_website are absent, id is R.id.ll_privacy when the
    // block breaks, and tv_website is never looked up.
    missingId: {
      id = R.id.iv_aboutus;
      ImageButton ivAboutus = rootView.findViewById(id);
      if (ivAboutus == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageButton ivFeedback = rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageButton ivPrivacy = rootView.findViewById(id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageButton ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_terms;
      ImageButton ivTerms = rootView.findViewById(id);
      if (ivTerms == null) {
        break missingId;
      }

      id = R.id.ll_aboutus;
      RelativeLayout llAboutus = rootView.findViewById(id);
      if (llAboutus == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      RelativeLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      RelativeLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_quite;
      RelativeLayout llQuite = rootView.findViewById(id);
      if (llQuite == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      RelativeLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      RelativeLayout llTerms = rootView.findViewById(id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_website;
      TextView tvWebsite = rootView.findViewById(id);
      if (tvWebsite == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. The cast to ScrollView throws
      // ClassCastException if the layout's root is some other type.
      return new FragmentHomeMeBinding((ScrollView) rootView, ivAboutus, ivFeedback, ivPrivacy,
          ivSetting, ivTerms, llAboutus, llFeedback, llPrivacy, llQuite, llSetting, llTerms,
          tvVersion, tvWebsite);
    }
    // id still holds the ID of the failing lookup here, and getResourceName resolves it into the
    // name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
