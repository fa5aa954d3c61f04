/*
 * A RecyclerView with no behavior of its own; the second constructor lets it be inflated from XML
 * with attributes.
 */
package cn.an.plp.module.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the photo pagers.
 */
public class VerticalRecyclerView extends RecyclerView {

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
