/*
 * Attaches the title text view and the image view of one guide row to its view holder by id, and
 * clears them again on unbind.
 */
package com.prirarix.est.and.home.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class FindGuideAdapter$FindGuideViewHolder_ViewBinding<T extends FindGuideAdapter.FindGuideViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public FindGuideAdapter$FindGuideViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is absent from the row layout or the
		// view has another type.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvImage'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// unbind sets target to null, so a second call reaches this check and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mIvImage = null;

		this.target = null;
	}
}
