/*
 * Lets code read the key model behind any soft-keyboard cell without knowing the cell's concrete
 * view class.
 */
package com.prirarix.est.and.input.view;

import com.prirarix.est.and.input.SoftKeyboardExtraKey;

public interface SuperSoftKeyboardItemView {
  public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey();
}
