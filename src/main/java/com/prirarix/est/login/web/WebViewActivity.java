/*
 * Shows one web page under a header bar. The address, title, optional POST body and a type code
 * arrive as intent extras, are written to the saved-state bundle and are read back on restore. The
 * header shows the title with a back arrow that closes the screen, and the page is loaded as GET
 * or POST depending on whether a body was given. Back navigation walks the page history first,
 * unless the load-error panel is showing.
 */
package com.prirarix.est.login.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;
import com.prirarix.est.login.base.SuperActivity;
import com.prirarix.est.login.widget.HeaderView;
import com.prirarix.est.login.widget.LoadStateViewContainer;
import com.prirarix.est.login.widget.ProgressWebView;

public class WebViewActivity extends SuperActivity {
    /**
     * These keys name both the intent extras and the saved-state entries, so the two sources stay
     * interchangeable.
     */
    public static final String WEB_TYPE = "web_type";
    public static final String WEB_URI = "web_uri";
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_POST_DATA = "web_post_data";
    @BindView(R2.id.header_view)
    HeaderView mHeaderView;
    @BindView(R2.id.webview)
    ProgressWebView mWebView;
    @BindView(R2.id.load_state_container)
    LoadStateViewContainer mLoadStateViewContainer;

    int webType;
    String uri;
    String title;
    String postData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * If the error panel is visible, the activity finishes at once. Otherwise backPressed steps
     * back in web history and returns true, and the activity closes only when there is no history.
     * Because of the short-circuit, history is not touched while the panel shows.
     */
    @Override
    public void onBackPressed() {
        if (mLoadStateViewContainer.isErrorPanelShow() || !mWebView.backPressed())
            super.onBackPressed();
    }

    @OnClick(R2.id.iv_header_left)
    void onClickHeaderLeft(View view) {
        finish();
    }

    @Override
    protected void onPrepareData(Intent intent) {
        super.onPrepareData(intent);
        webType = intent.getIntExtra(WEB_TYPE, 0);
        uri = intent.getStringExtra(WEB_URI);
        title = intent.getStringExtra(WEB_TITLE);
        postData = intent.getStringExtra(WEB_POST_DATA);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Binding must come before the prepare calls, since the header and web view fields are
        // null until then.
        ButterKnife.bind(this);
        prepareHeaderView();
        prepareWebView();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing entries default to type 0 and null strings. The title is then reapplied and the
        // page is loaded again from the restored values.
        webType = savedInstanceState.getInt(WEB_TYPE, 0);
        uri = savedInstanceState.getString(WEB_URI, null);
        title = savedInstanceState.getString(WEB_TITLE, null);
        postData = savedInstanceState.getString(WEB_POST_DATA, null);
        mHeaderView.setTitle(title == null ? "" : title);
        prepareWebView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(WEB_TYPE, webType);
        outState.putString(WEB_URI, uri);
        outState.putString(WEB_TITLE, title);
        outState.putString(WEB_POST_DATA, postData);
    }

    private void prepareHeaderView() {
        mHeaderView.setTitle(title == null ? "" : title);
        mHeaderView.setLeftIcon(R.drawable.selector_arrow_back);
    }

    private void prepareWebView() {
        // A null body means a plain GET. Otherwise getBytes() encodes the string with the platform
        // default charset and sends it as the POST body, e.g. "a=1" becomes three bytes.
        if (postData == null)
            mWebView.loadUrl(uri);
        else {
            mWebView.postUrl(uri, postData.getBytes());
        }
    }
}
