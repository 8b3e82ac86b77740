/*
 * Binds HomeActivity's pager, its three bottom-bar items and their icons and titles, and wires
 * each item's click to onClickDesktop, onClickFind or onClickMe. The constructor finds and casts
 * every required view in the source tree. unbind clears the fields, detaches the three listeners
 * and drops the target, and it can run only once.
 */
package com.prirarix.est.login.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * The three clickable items are kept only so that unbind can remove their listeners.
     */
    private View desktopView;
    private View findView;
    private View meView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // The layout must declare this view as a HomeViewPager, or the cast fails with a message
        // that names the field.
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", HomeViewPager.class);
        // A missing view makes findRequiredView throw, and the description names both the field
        // and the click method for that message.
        view = Utils.findRequiredView(source, R.id.ll_desktop, "field 'mLLDesktop' and method 'onClickDesktop'");
        target.mLLDesktop = Utils.castView(view, R.id.ll_desktop, "field 'mLLDesktop'", LinearLayout.class);
        desktopView = view;
        // Debounced clicks reach onClickDesktop, which selects tab 0. A second tap that arrives
        // before the first is handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDesktop(v);
            }
        });
        target.mIvDesktopitemIcon = Utils.findRequiredViewAsType(source, R.id.iv_desktop_item_icon, "field 'mIvDesktopitemIcon'", ImageView.class);
        target.mTvDesktopitemTitle = Utils.findRequiredViewAsType(source, R.id.tv_desktop_item_title, "field 'mTvDesktopitemTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_find, "field 'mLLFind' and method 'onClickFind'");
        target.mLLFind = Utils.castView(view, R.id.ll_find, "field 'mLLFind'", LinearLayout.class);
        findView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFind(v);
            }
        });
        target.mIvFinditemIcon = Utils.findRequiredViewAsType(source, R.id.iv_find_item_icon, "field 'mIvFinditemIcon'", ImageView.class);
        target.mTvFinditemTitle = Utils.findRequiredViewAsType(source, R.id.tv_find_item_title, "field 'mTvFinditemTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_me, "field 'mLLMe' and method 'onClickMe'");
        target.mLLMe = Utils.castView(view, R.id.ll_me, "field 'mLLMe'", LinearLayout.class);
        meView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMe(v);
            }
        });
        target.mIvMeitemIcon = Utils.findRequiredViewAsType(source, R.id.iv_me_item_icon, "field 'mIvMeitemIcon'", ImageView.class);
        target.mTvMeitemTitle = Utils.findRequiredViewAsType(source, R.id.tv_me_item_title, "field 'mTvMeitemTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind call fails here, because the target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpContent = null;
        target.mLLDesktop = null;
        target.mIvDesktopitemIcon = null;
        target.mTvDesktopitemTitle = null;
        target.mLLFind = null;
        target.mIvFinditemIcon = null;
        target.mTvFinditemTitle = null;
        target.mLLMe = null;
        target.mIvMeitemIcon = null;
        target.mTvMeitemTitle = null;

        // Removing each listener releases its reference to the activity before the view references
        // are dropped.
        desktopView.setOnClickListener(null);
        desktopView = null;
        findView.setOnClickListener(null);
        findView = null;
        meView.setOnClickListener(null);
        meView = null;
    }
}
