/*
 * Callbacks that ConfirmDialog uses to report OK versus cancel-or-close clicks.
 */
package com.prirarix.commonviews;

public interface ConfirmDialogListener {
    /// 点击OK按钮时回调此接口
    void onOkClick();

    // 点击取消或关闭按钮时回调此接口
    void onCancelClick();
}
