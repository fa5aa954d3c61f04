/*
 * Splits a gap of space pixels between neighbouring cells of a grid, leaving none on the left,
 * right or top edges.
 */
package cn.an.plp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid of spanCount columns, none on the grid's outer edges.
 */
public class GridNotOutDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public GridNotOutDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and space 30, column 0 gets 0 left and 20 right, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0. Each inner gap then sums to 30 and every cell gives up 20.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap; no cell gets a bottom one.
        outRect.top = position >= spanCount ? space : 0;
    }
}
