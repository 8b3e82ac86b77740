package com.prirarix.commonviews;

import android.view.View;

/**
 * Receives clicks on the floating bar's action buttons.
 */
public interface FloatingBarListener {

    /**
     * 点击按钮时，回调此接口，传回被点击的按钮
     *
     * @param v 被点击的按钮
     */
    void onClick(View v);


}
