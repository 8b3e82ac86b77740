/*
 * Resizes an activity's content child to the visible window area, so the layout shrinks while the
 * soft keyboard covers part of the screen. assistActivity must run after setContentView, because
 * it takes child 0 of android.R.id.content. The global-layout listener keeps the instance alive
 * and calls possiblyResizeChildOfContent on every layout pass.
 */
package com.prirarix.est.and.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        //获得当前可用高度
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            //获得根视图的高度
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            //计算出键盘的高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            //如果高度差大于根视图高度的1/4，可以推断此时键盘显示
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // Example: root 1920, visible 1000. The difference 920 exceeds 480, so the height
                // becomes 1000. With visible 1800 the difference 120 is under 480, and the else
                // branch restores 1920.
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘未显示时使用根视图高度
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Only the last visible height is kept, so later passes with an unchanged frame do
            // nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        //计算当前可见高度
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
