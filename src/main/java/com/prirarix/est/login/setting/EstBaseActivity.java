/*
 * Base activity that, after the parent's creation runs, restyles the shared toolbar with a
 * back-arrow image and a left padding of 19 when the subclass uses the base toolbar.
 */
package com.prirarix.est.login.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetro.frame.base.EstKtBaseActivity;
import com.bradetro.frame.base.EstKtBasePresenter;
import com.prirarix.est.login.R;

public abstract class EstBaseActivity<P extends EstKtBasePresenter<?, ?>, VB extends ViewBinding>
    extends EstKtBaseActivity<P, VB> {


    /**
     * Declared final, so subclasses cannot replace this step. The toolbar is touched only when the
     * flag holds and a toolbar exists.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedBaseToolBar() && getToolBar() != null) {
            getToolBar().setImage(R.drawable.selector_arrow_back);
            getToolBar().setPaddingLeft(19);
        }
    }


}
