package com.prirarix.commonviews;

import android.view.View;

/**
 * Callback for a choice dialog; the OK method name is spelled as it stands and implementers must
 * match it.
 */
public interface ChoiceDialogListener {

    /**
     * 点击OK按钮时，回调此接口
     */
    void onOkCkick();

    /**
     * 点击按钮时，回调此接口，传回被点击的按钮
     *
     * @param v 被点击的按钮
     */
    void onClick(View v);
}
