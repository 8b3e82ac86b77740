/*
 * Sets each RecyclerView item's top offset to space pixels, except the item at adapter position 0.
 * Left, right and bottom are zero, so the space appears only between items.
 */
package com.prirarix.est.and.home.desktop;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DesktopItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public DesktopItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
