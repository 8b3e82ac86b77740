/*
 * Links the view fields of UpdateTipsDialog to the views in its window: the constructor looks up
 * each id and assigns the matching field, and unbind sets them all back to null.
 */
package com.prirarix.est.login.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class UpdateTipsDialog_ViewBinding implements Unbinder {
    private UpdateTipsDialog target;

    @UiThread
    public UpdateTipsDialog_ViewBinding(UpdateTipsDialog target) {
        // The one-argument form searches the dialog window's decor view, so the content view must
        // already be set, as onCreate does before initViews binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateTipsDialog_ViewBinding(UpdateTipsDialog target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when an id is missing, instead of
        // leaving the field null; the AsType variants also check the view's class.
        target.mContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mContainer'");
        target.mTvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvUpdateTitle'", TextView.class);
        target.mTvUpdateSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_sub_title, "field 'mTvUpdateSubTitle'", TextView.class);
        target.mBtnUpdateNow = Utils.findRequiredViewAsType(source, R.id.ib_update_now, "field 'mBtnUpdateNow'", TextView.class);
        target.mBtnUpdateLater = Utils.findRequiredViewAsType(source, R.id.ib_update_later, "field 'mBtnUpdateLater'", TextView.class);
        target.mLayoutDetailsContainer = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'mLayoutDetailsContainer'", LinearLayout.class);
        target.mViewSplit = Utils.findRequiredView(source, R.id.view_split_btn, "field 'mViewSplit'");
        target.mLayoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'mLayoutBtn'", ViewGroup.class);
        target.mTvForceTips = Utils.findRequiredViewAsType(source, R.id.tv_force_tips, "field 'mTvForceTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws instead of clearing
        // again.
        UpdateTipsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With the fields nulled, the dialog no longer refers to its views; initData or onClick
        // running after this would find null fields.
        target.mContainer = null;
        target.mTvUpdateTitle = null;
        target.mTvUpdateSubTitle = null;
        target.mBtnUpdateNow = null;
        target.mBtnUpdateLater = null;
        target.mLayoutDetailsContainer = null;
        target.mViewSplit = null;
        target.mLayoutBtn = null;
        target.mTvForceTips = null;
    }
}
