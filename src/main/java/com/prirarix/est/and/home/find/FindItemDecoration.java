/*
 * Adds space above every grid cell, and half of space on each inner side between columns, so
 * neighbouring cells end up a full space apart.
 */
package com.prirarix.est.and.home.find;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FindItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int row;

    public FindItemDecoration(int space, int row) {
        this.space = space;
        this.row = row;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = space;

        // With row 3 and space 20: position 0 gets left 0 and right 10, position 1 gets 10 and 10,
        // and position 2 gets left 10 and right 0.
        if (parent.getChildAdapterPosition(view) % row != 0) {
            outRect.left = space / 2;
        }

        if ((parent.getChildAdapterPosition(view) + 1) % row != 0) {
            outRect.right = space / 2;
        }

    }
}
