/*
 * Callback that receives the bean a list dialog row selects or toggles.
 */
package com.prirarix.commonview.dialogs;

/**
 * @Description OnSelectChangeListener
 */

public interface OnSelectChangeListener<T> {
    void onSelected(EstDialogItemBean<T> dialogItemBean);
}
