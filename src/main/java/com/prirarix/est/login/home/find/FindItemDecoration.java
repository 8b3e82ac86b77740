/*
 * Spaces grid items by giving each item the full spacing above it. Sides that face another column
 * get half the spacing, and the outer left and right edges get none.
 */
package com.prirarix.est.login.home.find;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FindItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public FindItemDecoration(int spacing,int spanCount){
        this.spacing = spacing;
        this.spanCount = spanCount;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;
        outRect.right=0;
        outRect.bottom=0;
        // Odd spacing loses a pixel at the column seams: 21 gives 10 on each side.
        outRect.top=spacing;
        // The column is the adapter position modulo spanCount, which assumes every item spans one
        // column. With spanCount 3 and spacing 20, position 3 gets left 0 and right 10, position 4
        // gets 10 and 10, and position 5 gets 10 and 0.
        if(parent.getChildAdapterPosition(view)%spanCount!=0){
            //如果不是第一列,left为间隔高度的一半
            outRect.left=spacing/2;
        }
        if((parent.getChildAdapterPosition(view)+1)%spanCount!=0){
            //如果不是最后一列,right为间隔高度的一半
            outRect.right=spacing/2;
        }
    }
}
