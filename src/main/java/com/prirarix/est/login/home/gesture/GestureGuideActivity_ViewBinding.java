/*
 * Wires GestureGuideActivity's recycler view, start button and its click handler when ButterKnife
 * binds the activity, and undoes this in unbind. The one-argument constructor starts its lookups
 * from the window's decor view. Each lookup throws if the id is missing or the view has the wrong
 * type.
 */
package com.prirarix.est.login.home.gesture;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.est.login.R;

public class GestureGuideActivity_ViewBinding implements Unbinder {
  private GestureGuideActivity target;

  /**
   * Kept so unbind can detach the listener from the same view after the activity's field is
   * cleared.
   */
  private View startButtonView;

  @UiThread
  public GestureGuideActivity_ViewBinding(GestureGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureGuideActivity_ViewBinding(final GestureGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewGuide = Utils.findRequiredViewAsType(source, R.id.recyclerview_guide, "field 'mRecyclerViewGuide'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClickStart'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    startButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClickStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureGuideActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewGuide = null;
    target.mBtnStart = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
