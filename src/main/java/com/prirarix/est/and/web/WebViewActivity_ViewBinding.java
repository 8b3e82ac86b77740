/*
 * Connects a WebViewActivity to its layout. The constructor finds the header, the web view and the
 * load-state container by id, assigns them to the activity's fields, and wires the header's left
 * icon to onClickHeaderLeft. unbind reverses all of this and may run only once.
 */
package com.prirarix.est.and.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;
import com.prirarix.est.and.base.HeaderView;
import com.prirarix.est.and.base.LoadStateViewContainer;
import com.prirarix.est.and.base.ProgressWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the header's left view.
   */
  private View view2131165324;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
    target.mLoadStateViewContainer = Utils.findRequiredViewAsType(source, R.id.load_state_container, "field 'mLoadStateViewContainer'", LoadStateViewContainer.class);
    // findRequiredView throws if the id is absent, and the description string names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onClickHeaderLeft'");
    this.view2131165324 = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has already
        // handled, so a quick double tap does not run onClickHeaderLeft twice.
        view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View clickedView) {
        target.onClickHeaderLeft(clickedView);
        }

    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderView = null;
    target.mWebView = null;
    target.mLoadStateViewContainer = null;

    this.view2131165324.setOnClickListener(null);
    this.view2131165324 = null;

    // Clearing target last makes a second unbind throw the IllegalStateException above.
    this.target = null;
  }
}
