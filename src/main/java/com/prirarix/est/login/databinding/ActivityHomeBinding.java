/*
 * Binds the home layout under a RelativeLayout root: three item rows, each with an icon and a
 * title, plus an indicator row and a HomeViewPager for content, all checked by ID. Both inflate
 * overloads delegate to bind, which searches for each ID below the given root in a fixed order. It
 * throws at the first one absent and names it. getRoot returns the root that bind casts.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;
import com.prirarix.est.login.home.HomeViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDesktopItemIcon, @NonNull ImageView ivFindItemIcon,
      @NonNull ImageView ivMeItemIcon, @NonNull LinearLayout llDesktop,
      @NonNull LinearLayout llFind, @NonNull LinearLayout llIndicator, @NonNull LinearLayout llMe,
      @NonNull TextView tvDesktopItemTitle, @NonNull TextView tvFindItemTitle,
      @NonNull TextView tvMeItemTitle, @NonNull HomeViewPager vpContent) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout params but left detached; callers asking to
    // attach must supply a parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single error exit. Any break skips the constructor and falls
    // through to the throw, with id still set to the failing lookup.
    missingId: {
      id = R.id.iv_desktop_item_icon;
      ImageView ivDesktopItemIcon = rootView.findViewById(id);
      if (ivDesktopItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_find_item_icon;
      ImageView ivFindItemIcon = rootView.findViewById(id);
      if (ivFindItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_me_item_icon;
      ImageView ivMeItemIcon = rootView.findViewById(id);
      if (ivMeItemIcon == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      LinearLayout llDesktop = rootView.findViewById(id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_find;
      LinearLayout llFind = rootView.findViewById(id);
      if (llFind == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = rootView.findViewById(id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.ll_me;
      LinearLayout llMe = rootView.findViewById(id);
      if (llMe == null) {
        break missingId;
      }

      id = R.id.tv_desktop_item_title;
      TextView tvDesktopItemTitle = rootView.findViewById(id);
      if (tvDesktopItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_find_item_title;
      TextView tvFindItemTitle = rootView.findViewById(id);
      if (tvFindItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_me_item_title;
      TextView tvMeItemTitle = rootView.findViewById(id);
      if (tvMeItemTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // The result is assigned to the app's own HomeViewPager type, so a view with this ID of a
      // different class fails with ClassCastException rather than a missing-ID error.
      HomeViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires the layout's top element to be that type; any other
      // root type throws here after all children were found.
      return new ActivityHomeBinding((RelativeLayout) rootView, ivDesktopItemIcon, ivFindItemIcon,
          ivMeItemIcon, llDesktop, llFind, llIndicator, llMe, tvDesktopItemTitle, tvFindItemTitle,
          tvMeItemTitle, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
