/*
 * Adds spacing to RecyclerView items in spanCount columns: spacing above each item, and half of
 * spacing on each side that faces another column. The column comes from the adapter position
 * modulo spanCount, which assumes one span per item; spanCount must be at least 1.
 */
package com.prirarix.est.login.home.gesture;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 手势指导recyclerview item分割
 */
public class GestureItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GestureItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // spacing 间距
        // spanCount 列数
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = spacing;

        // 非第一列的时候才给左边距
        if (parent.getChildAdapterPosition(view) % spanCount != 0) {
            // With spanCount 3 and spacing 20, positions 0, 1 and 2 get left/right 0/10, 10/10 and
            // 10/0, so inner gaps total 20 and the outer edges stay flush; an odd spacing of 5
            // gives halves of 2.
            outRect.left = spacing / 2;
        }

        // 不是最后一列的时候才给右边距
        if ((parent.getChildAdapterPosition(view) + 1) % spanCount != 0) {
            outRect.right = spacing / 2;
        }
    }
}
