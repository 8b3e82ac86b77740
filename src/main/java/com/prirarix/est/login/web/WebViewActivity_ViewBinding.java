/*
 * Binder that fills the activity's header, web view and state-container fields by view id. It also
 * routes clicks on the header's left icon to the activity's close handler. unbind reverses this by
 * nulling the fields and removing the listener, and it may run only once.
 */
package com.prirarix.est.login.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;
import com.prirarix.est.login.widget.HeaderView;
import com.prirarix.est.login.widget.LoadStateViewContainer;
import com.prirarix.est.login.widget.ProgressWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity activity;

  private View headerLeftView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity activity, View source) {
    this.activity = activity;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    activity.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
    activity.mLoadStateViewContainer = Utils.findRequiredViewAsType(source, R.id.load_state_container, "field 'mLoadStateViewContainer'", LoadStateViewContainer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClickHeaderLeft'");
    headerLeftView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it after the
    // first one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClickHeaderLeft(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds the activity reference already null and throws.
    WebViewActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mHeaderView = null;
    activity.mWebView = null;
    activity.mLoadStateViewContainer = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
