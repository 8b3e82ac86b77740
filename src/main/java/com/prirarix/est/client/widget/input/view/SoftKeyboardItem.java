/*
 * The shared contract for keyboard item views: each returns the SoftKeyboardExtraKey it was bound
 * to.
 */
package com.prirarix.est.client.widget.input.view;

import unnamed.SoftKeyboardExtraKey;

public interface SoftKeyboardItem {

    /**
     * 获取键盘item的数据
     *
     * @return 对应的key
     */
    SoftKeyboardExtraKey obtainSoftKeyboardExtraKey();
}
