package com.altarel.xpresso.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Applies the same spacing on all four sides of every item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    // Constructor which will pass the space between each items in
    // recycler view while we are referencing this class
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Left, right and bottom offsets are set for every item; with space 8 each item gets 8 px
        // on each of these sides.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;


        // Every item gets the same top margin
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        }else if (parent.getChildLayoutPosition(view) == 1) {
            outRect.top = space;

        } else {
            outRect.top = space;

        }
    }
}
