/*
 * Binds the connect-guide screen's views into fields of a ConnectGuideActivity and routes clicks
 * on the disconnect image to its onClickDisconnect method. The constructor looks up each required
 * view in the source tree, casts it and assigns it to the activity. unbind reverses this: it
 * clears the fields, detaches the click listener and drops the target, and it can run only once
 * per binding.
 */
package com.prirarix.est.login.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class ConnectGuideActivity_ViewBinding implements Unbinder {
    private ConnectGuideActivity target;

    /**
     * Kept only so that unbind can remove the click listener it installed, because the listener
     * holds a reference to the activity.
     */
    private View disconnectView;

    @UiThread
    public ConnectGuideActivity_ViewBinding(ConnectGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectGuideActivity_ViewBinding(final ConnectGuideActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source tree, and the description
        // string names the field and the method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_guide_disconnect, "field 'mIvGuideConnect' and method 'onClickDisconnect'");
        target.mIvGuideConnect = Utils.castView(view, R.id.iv_guide_disconnect, "field 'mIvGuideConnect'", ImageView.class);
        disconnectView = view;
        // A debounced listener drops a second click that arrives before the first one has been
        // handled, so onClickDisconnect does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisconnect(v);
            }
        });
        target.mIvGuideConnectionTips = Utils.findRequiredViewAsType(source, R.id.iv_guide_connection_tips, "field 'mIvGuideConnectionTips'", ImageView.class);
        target.mTvGuideConnecting = Utils.findRequiredViewAsType(source, R.id.tv_guide_connecting, "field 'mTvGuideConnecting'", TextView.class);
        target.mIvGuideConnectionProgress = Utils.findRequiredViewAsType(source, R.id.iv_guide_connection_progress, "field 'mIvGuideConnectionProgress'", ProgressBar.class);
        target.mLayoutImagesContainer = Utils.findRequiredViewAsType(source, R.id.layout_images_container, "field 'mLayoutImagesContainer'", LinearLayout.class);
        target.mTvSelectImages = Utils.findRequiredViewAsType(source, R.id.tv_select_images, "field 'mTvSelectImages'", TextView.class);
        target.mRecyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerview_images, "field 'mRecyclerViewImages'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectGuideActivity target = this.target;
        // A second unbind call finds target already null and fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvGuideConnect = null;
        target.mIvGuideConnectionTips = null;
        target.mTvGuideConnecting = null;
        target.mIvGuideConnectionProgress = null;
        target.mLayoutImagesContainer = null;
        target.mTvSelectImages = null;
        target.mRecyclerViewImages = null;

        // Detaching the listener breaks the view's reference to the activity, so the view cannot
        // keep the activity alive after unbinding.
        disconnectView.setOnClickListener(null);
        disconnectView = null;
    }
}
