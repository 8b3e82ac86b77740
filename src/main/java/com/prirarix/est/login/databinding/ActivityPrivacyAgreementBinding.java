/*
 * Binds the privacy agreement layout: both inflate methods create its root view and pass it to
 * bind, which looks up twelve views by id. bind either returns a holder for those views or throws,
 * naming the first one it could not find. The holder keeps the ConstraintLayout root, the
 * TextViews paCancelBtn and paOkBtn, and the WebView as final fields. The constructor is private,
 * so every instance comes from bind and has passed its checks.
 */
package com.prirarix.est.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.login.R;

public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind, so getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paCancelBtn;

  @NonNull
  public final TextView paOkBtn;

  @NonNull
  public final WebView webViewPrivacy;

  /**
   * Receives every view bind found, in bind's lookup order, but copies only the root, both text
   * views and the web view into fields.
   */
  private ActivityPrivacyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull View guidelineLeft, @NonNull View guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageView, @NonNull TextView paCancelBtn, @NonNull TextView paOkBtn,
      @NonNull TextView paTextview, @NonNull TextView textView, @NonNull TextView textView3,
      @NonNull WebView webViewPrivacy) {
    this.rootView = rootView;
    this.paCancelBtn = paCancelBtn;
    this.paOkBtn = paOkBtn;
    this.webViewPrivacy = webViewPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout params for the
    // root. Any attaching is done by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path below; only the
    // return inside skips it. Checks run in id-name order, so with both pa_ok_btn and
    // webViewPrivacy absent, the message names pa_ok_btn.
    missingId: {
      id = R.id.guidelineBottom;
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      View guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      View guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pa_cancel_btn;
      TextView paCancelBtn = rootView.findViewById(id);
      if (paCancelBtn == null) {
        break missingId;
      }

      id = R.id.pa_ok_btn;
      TextView paOkBtn = rootView.findViewById(id);
      if (paOkBtn == null) {
        break missingId;
      }

      id = R.id.pa_textview;
      TextView paTextview = rootView.findViewById(id);
      if (paTextview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.webViewPrivacy;
      WebView webViewPrivacy = rootView.findViewById(id);
      if (webViewPrivacy == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; it runs only after all twelve
      // lookups succeed.
      return new ActivityPrivacyAgreementBinding((ConstraintLayout) rootView, guidelineBottom,
          guidelineCenter, guidelineLeft, guidelineRight, guidelineTop, imageView, paCancelBtn,
          paOkBtn, paTextview, textView, textView3, webViewPrivacy);
    }
    // getResourceName turns the saved numeric id into a readable name ending in id/ plus the
    // entry, such as id/pa_ok_btn, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
