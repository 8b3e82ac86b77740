/*
 * Frame layout that wraps at most one ProgressWebView. When that view reports a load error, the
 * container overlays a centered error panel with a reload button in its place. The child is
 * checked and the error listener hooked on first attach. The panel is inflated on the first error
 * and reused after that, and its visibility tells callers whether the error state is showing.
 */
package com.prirarix.est.login.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.prirarix.est.login.R;

public class LoadStateViewContainer extends FrameLayout {
    /**
     * Created lazily by showError; null until the first error.
     */
    View errorView;
    Button reloadButton;
    Context context;
    LayoutInflater inflater;
    /**
     * Set on first attach when the single child is a ProgressWebView; it stays null when there is
     * no child.
     */
    ProgressWebView webView = null;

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

    private void init(Context context) throws IllegalStateException {
        // Only stores the context; the inflater is created on attach.
        this.context = context;
    }

    /**
     * Returns false until showError has run once, and again after a reload hides the panel.
     */
    public boolean isErrorPanelShow() {
        return errorView != null && errorView.getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach sets up the inflater and hooks the single web view child
        if (inflater == null) {
            inflater = LayoutInflater.from(context);

            // More than one child, or a child that is not a ProgressWebView, throws at attach. No
            // child at all is accepted and leaves webView null.
            if (getChildCount() > 1)
                throw new IllegalStateException("container only allow one child view!!!");

            if (getChildCount() == 1) {
                View childContentView = getChildAt(0);
                if (childContentView instanceof ProgressWebView) {
                    webView = (ProgressWebView) childContentView;
                    ((ProgressWebView) childContentView).setOnLoadErrorListener(new ProgressWebView.ErrorListener() {
                        @Override
                        public void onError() {
                            showError();
                        }
                    });
                } else throw new IllegalStateException("container only allow ProgressWebView child view!!!");
            }
        }
    }

    public void showError() {
        // Requires onAttachedToWindow to have run, since inflater is set there. The panel is
        // inflated without attaching and then added wrap-sized and centered over the web view.
        if (errorView == null) {
            errorView = inflater.inflate(R.layout.widget_webview_error, this, false);
            reloadButton = errorView.findViewById(R.id.btn_reload);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(errorView, layoutParams);
            reloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reloads and swaps visibility back, with the panel INVISIBLE and the web view
                    // VISIBLE. A further error calls showError again.
                    webView.reload();
                    errorView.setVisibility(View.INVISIBLE);
                    webView.setVisibility(VISIBLE);
                }
            });
        }
        // The web view is hidden with INVISIBLE, which keeps its layout space, and this step is
        // skipped when there is no web view.
        errorView.setVisibility(View.VISIBLE);
        if (webView != null)
            webView.setVisibility(View.INVISIBLE);
    }
}
