/*
 * Adds vertical spacing between RecyclerView items by giving every item except the first a top
 * offset.
 */
package com.prirarix.commonview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EstDesktopItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public EstDesktopItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        // With space 8, the item at adapter position 0 gets no top gap set, and each later item
        // gets 8 pixels above it.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
