/*
 * Shows a web page under a title header. The launching Intent supplies a type, a URI, a title and
 * optional post data, which are kept in fields and saved to and restored from the instance-state
 * Bundle under the same keys. Once the views are bound, the header gets the title and a back
 * arrow, and the web view loads the URI, by POST when post data is present. Back presses go to the
 * web view first unless the error panel is showing.
 */
package com.prirarix.est.and.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.est.and.R;
import com.prirarix.est.and.base.HeaderView;
import com.prirarix.est.and.base.LoadStateViewContainer;
import com.prirarix.est.and.base.ProgressWebView;
import com.prirarix.est.and.base.SuperActivity;

public class WebViewActivity extends SuperActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    @BindView(R.id.webview)
    ProgressWebView mWebView;

    @BindView(R.id.load_state_container)
    LoadStateViewContainer mLoadStateViewContainer;

    int type;
    String uri;
    String title;
    String postData;

    @Override
    protected void onPrepareData(Intent intent) {
        super.onPrepareData(intent);
        type = intent.getIntExtra("web_type", 0);
        uri = intent.getStringExtra("web_uri");
        title = intent.getStringExtra("web_title");
        postData = intent.getStringExtra("web_post_data");
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Binding must come before the two prepare calls, because they dereference the bound view
        // fields.
        ButterKnife.bind(this);
        prepareHeaderView();
        prepareWebView();
    }

    private void prepareHeaderView() {
        // A null title shows as an empty header title.
        mHeaderView.setTitle(title == null ? "" : title);
        mHeaderView.setLeftIcon(R.drawable.selector_arrow_back);
    }

    private void prepareWebView() {
        // With post data, the body is sent by POST as bytes from String.getBytes(), which uses the
        // platform default charset. Otherwise loadUrl issues a plain GET.
        if (postData == null) {
            mWebView.loadUrl(uri);
        } else {
            mWebView.postUrl(uri, postData.getBytes());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        type = savedInstanceState.getInt("web_type", 0);
        uri = savedInstanceState.getString("web_uri", null);
        title = savedInstanceState.getString("web_title", null);
        postData = savedInstanceState.getString("web_post_data", null);
        mHeaderView.setTitle(title == null ? "" : title);
        // Calling prepareWebView here loads the saved URI again, so a restore issues a fresh
        // request.
        prepareWebView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("web_type", type);
        outState.putString("web_uri", uri);
        outState.putString("web_title", title);
        outState.putString("web_post_data", postData);
    }

    @Override
    protected int onPrepareLayoutResID() {
        return R.layout.webview_activity;
    }

    @OnClick(R.id.iv_header_left)
    void onClickHeaderLeft(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The || stops early: while the error panel shows, the activity closes without asking the
        // web view. Otherwise the default back runs only when mWebView.backPressed() returns
        // false.
        if (mLoadStateViewContainer.isErrorPanelShow() || !mWebView.backPressed()) {
            super.onBackPressed();
        }
    }
}
