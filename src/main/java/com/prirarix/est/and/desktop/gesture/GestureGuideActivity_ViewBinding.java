/*
 * Connects a GestureGuideActivity to its views. The constructor finds the list and the start
 * button in the source view, stores them in the activity's fields, and routes button clicks to
 * onClickStart. unbind undoes all of this once.
 */
package com.prirarix.est.and.desktop.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.and.R;

public class GestureGuideActivity_ViewBinding<T extends GestureGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so that unbind can remove its listener.
   */
  private View view2131165236;

  @UiThread
  public GestureGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerViewGuide = Utils.findRequiredViewAsType(source, R.id.recyclerview_guide, "field 'mRecyclerViewGuide'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClickStart'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    view2131165236 = view;
    // The listener is debounced, so quick repeated taps do not each reach onClickStart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStart(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewGuide = null;
    target.mBtnStart = null;

    view2131165236.setOnClickListener(null);
    view2131165236 = null;

    this.target = null;
  }
}
