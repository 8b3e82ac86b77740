/*
 * Base activity for desktop screens that turns off the framework's source view and base toolbar by
 * returning false from both hooks.
 */
package com.prirarix.est.client.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetro.frame.base.EstKtBaseActivity;
import com.bradetro.frame.base.EstKtBasePresenter;

public abstract class EstDesktopBaseActivity<P extends EstKtBasePresenter<?, ?>, VB extends ViewBinding>
        extends EstKtBaseActivity<P, VB> {

    /**
     * Declared final so subclasses cannot override onCreate; it only delegates to the parent.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean isNeedSrcView() {
        return false;
    }

    @Override
    public boolean isNeedBaseToolBar() {
        return false;
    }

}
