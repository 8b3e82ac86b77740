/*
 * Adds spacing between gesture guide items in a grid. Every item gets space above it, plus half of
 * space on each side that faces a neighbour in the same row.
 */
package com.prirarix.est.and.desktop.gesture;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 手势引导界面列表的间距
 */
public class GestureItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 间距
     */
    private int space;

    /**
     * 每行的列数
     */
    private int row;

    /**
     * 构造器
     *
     * @param space 间距
     * @param row   列
     */
    public GestureItemDecoration(final int space, final int row) {
        super();
        this.space = space;
        this.row = row;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = space;
        // For row 3 and space 20, positions 0, 1 and 2 get left/right insets of 0/10, 10/10 and
        // 10/0. row must not be zero, or the modulo throws.
        if (parent.getChildAdapterPosition(view) % row != 0) {
            outRect.left = space / 2;
        }
        if ((parent.getChildAdapterPosition(view) + 1) % row != 0) {
            outRect.right = space / 2;
        }
    }
}
