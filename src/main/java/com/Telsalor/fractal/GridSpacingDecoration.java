package com.Telsalor.fractal;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces grid cells by an inset in dp: half of it on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfInsetPx;

    public GridSpacingDecoration(Context context, float insetDp) {
        halfInsetPx = Math.round(insetDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(halfInsetPx, halfInsetPx, halfInsetPx, halfInsetPx);
    }
}
