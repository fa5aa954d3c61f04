/*
 * Computes each grid cell's offsets after shifting the adapter position past the header items. It
 * uses either one fixed rectangle for every cell, or splits spacing across the columns so that
 * every gap and edge comes out the same width. setHeaderCount must match the adapter's header
 * items before layout, or the first cells are treated as headers or the headers as cells.
 */
package com.dalretec.rabbitapp.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid (and at its edges with includeEdge); the leading
 * header rows get none.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    /**
     * Number of leading adapter items that are not grid cells; 0 until set.
     */
    private int headerCount;
    /**
     * When present, this rectangle replaces the computed spacing for every non-header cell.
     */
    private Rect fixed;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /** The same left, top, right and bottom space around every cell. */
    public GridSpacingDecoration(int spanCount, int left, int top, int right, int bottom, boolean includeEdge) {
        this(spanCount, 0, includeEdge);
        fixed = new Rect(left, top, right, bottom);
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A header gives a negative position, and so does NO_POSITION (-1) for a view that is
        // being removed; both return with no offsets added here.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        if (fixed != null) {
            outRect.set(fixed);
            return;
        }
        // Integer maths multiplies before dividing so small spacings are not truncated to zero.
        // Example with 3 columns, spacing 30 and includeEdge: the left/right pairs are 30/10,
        // 20/20 and 10/30, so both edges and both inner gaps are 30.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, 3 columns and spacing 30 give left/right pairs of 0/20, 10/10 and
            // 20/0, so each inner gap is 30 and the outer edges are 0; the first row gets no top.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
