/*
 * A frame layout that wraps at most one ProgressWebView and shows an error panel with a reload
 * button when that web view reports a load error. Setup happens on the first attach to a window:
 * the inflater is created there, and the child is checked and hooked to showError. showError
 * therefore needs that attach to have happened first. The panel is inflated once, kept as a second
 * child, and its visibility is swapped with the web view's.
 */
package com.prirarix.est.and.base;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.prirarix.est.and.R;

public class LoadStateViewContainer extends FrameLayout{
    Context mContext;
    LayoutInflater mLayoutInflater;
    View mViewErrorPanel;
    ProgressWebView mProgressWebView = null;
    Button mBtnReload;

    public LoadStateViewContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadStateViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadStateViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadStateViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only stores the context; the inflater is created in onAttachedToWindow.
     */
    private void init(Context context) throws IllegalStateException {
        mContext = context;
    }

    public void showError() {
        // The first call inflates the panel and adds it centred at wrap-content size; later calls
        // only change visibility.
        if (mViewErrorPanel == null) {
            mViewErrorPanel = mLayoutInflater.inflate(R.layout.panel_webview_error, this, false);
            mBtnReload = (Button) mViewErrorPanel.findViewById(R.id.btn_reload);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(mViewErrorPanel, layoutParams);
            mBtnReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload hides the panel and shows the web view again; a later load error
                    // calls showError and reverses this.
                    mProgressWebView.reload();
                    mViewErrorPanel.setVisibility(INVISIBLE);
                    mProgressWebView.setVisibility(VISIBLE);
                }
            });
        }
        mViewErrorPanel.setVisibility(VISIBLE);
        if (mProgressWebView != null) {
            mProgressWebView.setVisibility(INVISIBLE);
        }

    }

    public boolean isErrorPanelShow() {
        return (mViewErrorPanel != null && mViewErrorPanel.getVisibility() == VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null inflater marks the first attach. Reattaching skips the child checks, so the error
        // panel added later never trips the one-child rule.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
            if (getChildCount() > 1) {
                throw new IllegalStateException("container only allow one child view!!!");
            }
            // With no child, the container still attaches, but mProgressWebView stays null and no
            // error listener is registered.
            if (getChildCount() == 1) {
                View view = getChildAt(0);
                if (view instanceof ProgressWebView) {
                    mProgressWebView = (ProgressWebView)view;
                    mProgressWebView.setOnLoadErrorListener(new ProgressWebView.OnLoadErrorListener() {
                        @Override
                        public void onError() {
                            showError();
                        }
                    });
                } else {
                    throw new IllegalStateException("container only allow ProgressWebView child view!!!");
                }
            }
        }
    }
}
