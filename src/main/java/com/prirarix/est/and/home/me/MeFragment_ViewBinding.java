/*
 * Connects MeFragment's fields to the views in its layout and sends clicks on six of them to its
 * handler methods. The constructor looks up each view by id and assigns the cast result to its
 * field. For each clickable view, it also keeps the view in a private field and installs a
 * debouncing listener. unbind reverses this: it clears the fields, removes each stored listener
 * and drops the target, after which another unbind throws.
 */
package com.prirarix.est.and.home.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated call is detected.
	 */
	protected T target;

	/**
	 * Each private view field keeps one clickable view, so unbind can remove its listener after
	 * the fragment's own field has been cleared.
	 */
	private View view2131165390;

	private View view2131165377;

	private View view2131165366;

	private View view2131165386;

	private View view2131165391;

	private View view2131165520;

	@UiThread
	public MeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// Reused for each clickable view, so that one lookup serves both the field assignment and
		// the listener.
		View view;
		// findRequiredView throws if the id is absent. castView throws if the view is not a
		// RelativeLayout. The message names the field and the handler.
		view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLLSetting' and method 'onClickSetting'");
		target.mLLSetting = Utils.castView(view, R.id.ll_setting, "field 'mLLSetting'", RelativeLayout.class);
		view2131165390 = view;
		// ButterKnife's debouncing listener ignores further clicks until a posted reset runs, so a
		// quick double tap starts the activity once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickSetting(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLLFeedback' and method 'onClickFeedback'");
		target.mLLFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLLFeedback'", RelativeLayout.class);
		view2131165377 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickFeedback(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_aboutus, "field 'mLLAboutus' and method 'onClickAboutUs'");
		target.mLLAboutus = Utils.castView(view, R.id.ll_aboutus, "field 'mLLAboutus'", RelativeLayout.class);
		view2131165366 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickAboutUs(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'mLLPrivacy' and method 'onClickPrivacy'");
		target.mLLPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'mLLPrivacy'", RelativeLayout.class);
		view2131165386 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickPrivacy(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_terms, "field 'mLLTerms' and method 'onClickTerms'");
		target.mLLTerms = Utils.castView(view, R.id.ll_terms, "field 'mLLTerms'", RelativeLayout.class);
		view2131165391 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickTerms(clicked);
			}
		});
		// These views have no click handler, so a typed lookup alone is enough.
		target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageButton.class);
		target.mIvFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'mIvFeedback'", ImageButton.class);
		target.mIvAboutus = Utils.findRequiredViewAsType(source, R.id.iv_aboutus, "field 'mIvAboutus'", ImageButton.class);
		target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_website, "field 'mTvWebsite' and method 'onClickWebsite'");
		target.mTvWebsite = Utils.castView(view, R.id.tv_website, "field 'mTvWebsite'", TextView.class);
		view2131165520 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickWebsite(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after target has been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

		// Removing the listeners means the views no longer reach the fragment through the
		// anonymous listener classes.
		view2131165390.setOnClickListener(null);
		view2131165390 = null;
		view2131165377.setOnClickListener(null);
		view2131165377 = null;
		view2131165366.setOnClickListener(null);
		view2131165366 = null;
		view2131165386.setOnClickListener(null);
		view2131165386 = null;
		view2131165391.setOnClickListener(null);
		view2131165391 = null;
		view2131165520.setOnClickListener(null);
		view2131165520 = null;

		// Cleared last, so the null check above catches any later call.
		this.target = null;
	}
}
