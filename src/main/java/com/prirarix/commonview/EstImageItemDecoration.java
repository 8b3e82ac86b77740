/*
 * Adds horizontal spacing between RecyclerView items by giving every item except the first a left
 * offset, with all other sides zero.
 */
package com.prirarix.commonview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EstImageItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public EstImageItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;
        // With space 12, the first item sits flush and each following item starts 12 pixels after
        // the previous one.
        if (parent.getChildAdapterPosition(view) !=  0 ) {
            outRect.left = space;
        }
    }
}
