/*
 * Each cell gets half the gap on every side. Two neighbouring cells together make one full gap,
 * while the grid's outer edge gets only half.
 */
package com.mivorio.dev604137.app605245;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an even gap of the given size in dp between the cells of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpace;

	public GridSpacingDecoration(Context context, float dp) {
		// Rounded once, to half the gap in pixels: 8dp at density 2.0 gives 16 px, so 8 px goes on
		// each side.
		halfSpace = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
