/*
 * Binds the cloud-desktop activity layout to typed view references. inflate loads the layout
 * without attaching it, optionally adds it to the parent, and hands the root to bind. bind looks
 * up each required child by id in a fixed order and builds the binding only when every lookup
 * succeeds. The first missing id stops the lookups and is reported by its resource name in a
 * NullPointerException. The root must itself be a FrameLayout and serves as both rootView and
 * frameLayout.
 */
package com.prirarix.est.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirarix.est.client.R;
import com.prirarix.est.client.widget.EstDesktopDirectionImageView;
import com.prirarix.est.client.widget.EstKeyInputEditText;
import com.prirarix.est.client.widget.desktop.EstDesktopImageView;
import com.prirarix.est.client.widget.desktop.EstMouseLayout;

public final class EstActivityCloudDesktopBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object as frameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EstKeyInputEditText editInput;

  @NonNull
  public final EstDesktopImageView ivDesktop;

  @NonNull
  public final EstDesktopDirectionImageView ivDirection;

  /**
   * Not found by id: bind casts the layout root itself into this field.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout layoutKeyboardBar;

  @NonNull
  public final LinearLayout layoutKeyboardSub;

  @NonNull
  public final EstMouseLayout layoutMouse;

  @NonNull
  public final HorizontalScrollView scrollViewKeyboardBar;

  @NonNull
  public final TableLayout tableLayoutFunction;

  @NonNull
  public final TableLayout tableLayoutNumber;

  @NonNull
  public final TableLayout tableLayoutOpr;

  @NonNull
  public final TableLayout tableLayoutSpecial;

  private EstActivityCloudDesktopBinding(@NonNull FrameLayout rootView,
      @NonNull EstKeyInputEditText editInput, @NonNull EstDesktopImageView ivDesktop,
      @NonNull EstDesktopDirectionImageView ivDirection, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout layoutKeyboardBar, @NonNull LinearLayout layoutKeyboardSub,
      @NonNull RelativeLayout layoutKeys, @NonNull EstMouseLayout layoutMouse,
      @NonNull HorizontalScrollView scrollViewKeyboardBar,
      @NonNull TableLayout tableLayoutFunction, @NonNull TableLayout tableLayoutNumber,
      @NonNull TableLayout tableLayoutOpr, @NonNull TableLayout tableLayoutSpecial,
      @NonNull ViewStub viewStubFloatBar, @NonNull ViewStub viewStubStatistics) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.ivDesktop = ivDesktop;
    this.ivDirection = ivDirection;
    this.frameLayout = frameLayout;
    this.layoutKeyboardBar = layoutKeyboardBar;
    this.layoutKeyboardSub = layoutKeyboardSub;
    this.layoutMouse = layoutMouse;
    this.scrollViewKeyboardBar = scrollViewKeyboardBar;
    this.tableLayoutFunction = tableLayoutFunction;
    this.tableLayoutNumber = tableLayoutNumber;
    this.tableLayoutOpr = tableLayoutOpr;
    this.tableLayoutSpecial = tableLayoutSpecial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstActivityCloudDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstActivityCloudDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // while still returning the layout root that bind expects; attaching happens separately below.
    View root = inflater.inflate(R.layout.est_activity_cloud_desktop, parent, false);
    // When true, parent must be non-null; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstActivityCloudDesktopBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up so the code after the block can name whichever view
    // was missing.
    int id;
    // Each break leaves this labelled block early; only a pass in which every lookup succeeds
    // reaches the return inside it.
    missingId: {
      id = R.id.editInput;
      EstKeyInputEditText editInput = rootView.findViewById(id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.ivDesktop;
      EstDesktopImageView ivDesktop = rootView.findViewById(id);
      if (ivDesktop == null) {
        break missingId;
      }

      id = R.id.ivDirection;
      EstDesktopDirectionImageView ivDirection = rootView.findViewById(id);
      if (ivDirection == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-id error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.layoutKeyboardBar;
      LinearLayout layoutKeyboardBar = rootView.findViewById(id);
      if (layoutKeyboardBar == null) {
        break missingId;
      }

      id = R.id.layoutKeyboardSub;
      LinearLayout layoutKeyboardSub = rootView.findViewById(id);
      if (layoutKeyboardSub == null) {
        break missingId;
      }

      id = R.id.layoutKeys;
      RelativeLayout layoutKeys = rootView.findViewById(id);
      if (layoutKeys == null) {
        break missingId;
      }

      id = R.id.layoutMouse;
      EstMouseLayout layoutMouse = rootView.findViewById(id);
      if (layoutMouse == null) {
        break missingId;
      }

      id = R.id.scrollViewKeyboardBar;
      HorizontalScrollView scrollViewKeyboardBar = rootView.findViewById(id);
      if (scrollViewKeyboardBar == null) {
        break missingId;
      }

      id = R.id.tableLayoutFunction;
      TableLayout tableLayoutFunction = rootView.findViewById(id);
      if (tableLayoutFunction == null) {
        break missingId;
      }

      id = R.id.tableLayoutNumber;
      TableLayout tableLayoutNumber = rootView.findViewById(id);
      if (tableLayoutNumber == null) {
        break missingId;
      }

      id = R.id.tableLayoutOpr;
      TableLayout tableLayoutOpr = rootView.findViewById(id);
      if (tableLayoutOpr == null) {
        break missingId;
      }

      id = R.id.tableLayoutSpecial;
      TableLayout tableLayoutSpecial = rootView.findViewById(id);
      if (tableLayoutSpecial == null) {
        break missingId;
      }

      id = R.id.viewStubFloatBar;
      ViewStub viewStubFloatBar = rootView.findViewById(id);
      if (viewStubFloatBar == null) {
        break missingId;
      }

      id = R.id.viewStubStatistics;
      ViewStub viewStubStatistics = rootView.findViewById(id);
      if (viewStubStatistics == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and frameLayout end up as the same object.
      return new EstActivityCloudDesktopBinding((FrameLayout) rootView, editInput, ivDesktop,
          ivDirection, frameLayout, layoutKeyboardBar, layoutKeyboardSub, layoutKeys, layoutMouse,
          scrollViewKeyboardBar, tableLayoutFunction, tableLayoutNumber, tableLayoutOpr,
          tableLayoutSpecial, viewStubFloatBar, viewStubStatistics);
    }
    // Example: if layoutMouse is absent, the six earlier lookups succeed, id still holds
    // R.id.layoutMouse, and getResourceName turns it into the full package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
