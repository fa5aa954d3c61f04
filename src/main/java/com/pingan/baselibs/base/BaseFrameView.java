/*
 * All three constructors reach the last one, which inflates getViewId() into this frame, binds the
 * views and calls init(). So getViewId and init run during construction, before any subclass field
 * initializers have run. destroyView releases the binding and may be called more than once.
 */
package com.pingan.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A view made of the layout getViewId() names: its views bound by ButterKnife, then init().
 */
public abstract class BaseFrameView extends FrameLayout {
    private Unbinder unbinder;

    public BaseFrameView(Context context) {
        this(context, null);
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views go straight under this frame.
        LayoutInflater.from(context).inflate(getViewId(), this, true);
        unbinder = ButterKnife.bind(this, this);
        init();
    }

    public abstract int getViewId();

    public void init() {
    }

    public void destroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
