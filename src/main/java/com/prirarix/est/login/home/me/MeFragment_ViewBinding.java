/*
 * Connects MeFragment's fields and click handlers to views under the fragment's root view, and
 * reverses that in unbind. For each clickable view the constructor finds it by id, casts it into
 * its field, keeps it privately and sets a debouncing listener that calls the matching handler;
 * the image buttons and version text are only looked up. Each lookup throws if the id is missing
 * or the view has the wrong type, so the layout must contain all of them. unbind may run once; it
 * nulls the fragment's fields and detaches all seven listeners.
 */
package com.prirarix.est.login.home.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * This and the six fields below keep the clickable views so unbind can remove their listeners
   * even after the fragment's own fields are nulled.
   */
  private View settingView;

  private View feedbackView;

  private View aboutUsView;

  private View privacyView;

  private View termsView;

  private View websiteView;

  private View quitView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLLSetting' and method 'onClickSetting'");
    target.mLLSetting = Utils.castView(view, R.id.ll_setting, "field 'mLLSetting'", RelativeLayout.class);
    settingView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onClickSetting once; each listener below behaves the same
    // way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLLFeedback' and method 'onClickFeedback'");
    target.mLLFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLLFeedback'", RelativeLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutus, "field 'mLLAboutus' and method 'onClickAboutUs'");
    target.mLLAboutus = Utils.castView(view, R.id.ll_aboutus, "field 'mLLAboutus'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'mLLPrivacy' and method 'onClickPrivacy'");
    target.mLLPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'mLLPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_terms, "field 'mLLTerms' and method 'onClickTerms'");
    target.mLLTerms = Utils.castView(view, R.id.ll_terms, "field 'mLLTerms'", RelativeLayout.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTerms(p0);
      }
    });
    // These four views have no handler, so they get a typed lookup and no stored view.
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageButton.class);
    target.mIvFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'mIvFeedback'", ImageButton.class);
    target.mIvAboutus = Utils.findRequiredViewAsType(source, R.id.iv_aboutus, "field 'mIvAboutus'", ImageButton.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_website, "field 'mTvWebsite' and method 'onClickWebsite'");
    target.mTvWebsite = Utils.castView(view, R.id.tv_website, "field 'mTvWebsite'", TextView.class);
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebsite(p0);
      }
    });
    // ll_quite binds only a method, so the view is found without a cast and no fragment field is
    // set; quitView is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.ll_quite, "method 'onClickQuite'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuite(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLSetting = null;
    target.mLLFeedback = null;
    target.mLLAboutus = null;
    target.mLLPrivacy = null;
    target.mLLTerms = null;
    target.mIvSetting = null;
    target.mIvFeedback = null;
    target.mIvAboutus = null;
    target.mTvVersion = null;
    target.mTvWebsite = null;

    // Listeners are removed through the stored views because the fragment fields were already
    // nulled above, and the quit row has no fragment field at all.
    settingView.setOnClickListener(null);
    settingView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
