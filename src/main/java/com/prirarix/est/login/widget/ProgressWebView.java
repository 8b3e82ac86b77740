/*
 * Web view that draws its own horizontal progress bar as a child. It turns on scripting, storage,
 * zoom and cache-first loading, and forwards main-page load failures to one listener. A load flag,
 * cleared on page start and set on page finish, gates these reports, so errors after a page has
 * finished are not raised. Links to addresses starting with "http" load in this same view, while
 * other schemes are dropped. The chrome client feeds load progress into the bar and hides it at
 * 100.
 */
package com.prirarix.est.login.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.prirarix.est.login.R;

import unnamed.LogHelper;
import unnamed.ResourceUtils;

public class ProgressWebView extends WebView {
    private static final String TAG = ProgressWebView.class.getSimpleName();
    private ProgressBar progressBar;
    private Context context;
    private ErrorListener errorListener;

    /**
     * Callback for load failures on the main page before it finishes; it carries no details.
     */
    public interface ErrorListener{
        void onError();
    }

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, android.R.attr.webViewStyle);
        init(context);
    }

    /**
     * Returns true when it used the press to go back one history step; false tells the caller to
     * handle the press itself.
     */
    public boolean backPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private void init(Context context) {
        this.context = context;
        progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        // -1 is MATCH_PARENT, so the bar spans the full width at a height taken from a dimension
        // resource.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1,
                ResourceUtils.getDimenPixelSize(this.context, R.dimen.common_progress_bar_height)));
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.drawable_progress_webview);
        progressBar.setProgressDrawable(drawable);
        // addView turns these linear params into absolute-layout params placed at 0,0, which
        // onScrollChanged later casts to.
        addView(this.progressBar);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        // Cache-first mode serves cached copies, even expired ones, and goes to the network only
        // when nothing is cached.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setAllowFileAccess(true);
        getSettings().setNeedInitialFocus(true);
        getSettings().setLoadsImagesAutomatically(true);
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                LogHelper.d(TAG, "page finished, url: " + url);
                // From here until the next page start, error callbacks no longer notify the
                // listener.
                loaded = true;
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogHelper.d(TAG,"page start, url:" + url);
                // Reset on every new load, so errors for the new page are reported again.
                loaded = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogHelper.d(TAG, "received error, error code : " + error.getErrorCode()
                        + " , error msg : " + error.getDescription() + " , is redirect " + request.isRedirect());
                // Only main-frame failures count; a failing image or script leaves the page shown.
                if(errorListener != null && !loaded && request.isForMainFrame()){
                    errorListener.onError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogHelper.d(TAG, "received http error, status code : " + errorResponse.getStatusCode()
                        + " , error response : " + errorResponse.toString());
                // An HTTP error status such as 404 on the main document before it finishes also
                // raises the error panel.
                if(errorListener != null && !loaded && request.isForMainFrame()){
                    errorListener.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogHelper.d(TAG, "webview load url :" + request.getUrl());
                // Every path returns true, so WebView never navigates on its own. Any address
                // starting with "http" is loaded here, and others, e.g. a mailto: link, are
                // ignored.
                String sRequest = String.valueOf(request.getUrl());
                if(sRequest == null || !(sRequest.startsWith("http") || sRequest.startsWith("https"))){
                    return true;
                }
                view.loadUrl(String.valueOf(request.getUrl()));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogHelper.d(TAG, "webview load url :" + url);
                if(url == null || !(url.startsWith("http") || url.startsWith("https"))){
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogHelper.d(TAG, "received error, error code : " + errorCode
                        + " , error msg : " + description + " , failing url : " + failingUrl);
                // This legacy callback has no request object, so any error before finish is
                // reported without a main-frame check.
                if(errorListener != null && !loaded){
                    errorListener.onError();
                }
            }
        });

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. At e.g. 40 it is shown again if gone and set to 40 of
                // its default maximum of 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                    LogHelper.d(TAG, "progress webview " + newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    // Keeps the progress bar pinned to the visible top edge while the page scrolls
    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The cast holds because addView converted the bar's params; x and y follow the scroll
        // offsets.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = left;
        lp.y = top;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    /**
     * True only between onPageFinished and the next onPageStarted.
     */
    private boolean loaded = false;

    public void setOnLoadErrorListener(ErrorListener errorListener) {
        // Holds a single listener: a later call replaces it, and null stops the reports.
        this.errorListener = errorListener;
    }
}
