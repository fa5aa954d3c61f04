/*
 * Builder copies the activity, content view, size and dim settings into a focusable PopupWindow.
 * Dimming lowers the whole activity window's alpha when the popup shows; prepare must be called
 * once to set the alpha back to 1 on dismiss, or the page stays dimmed after the popup closes.
 */
package com.pingan.baselibs.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of a view at a size, dimming the page behind it while it shows.
 */
public class PopupHelper {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final boolean dimEnabled;
    private final float dimAmount;

    PopupHelper(Builder builder) {
        activity = builder.activity;
        dimEnabled = builder.dimEnabled;
        dimAmount = builder.dimAmount;
        // The last argument makes the popup focusable, so it takes key and touch focus while open.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
    }

    /** Undims the page once the popup closes. */
    public void prepare() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDim(1f);
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The amount is a window alpha: 0.5f shows the page at half opacity; if setDimAmount was
        // never called it is 0f.
        if (dimEnabled) setDim(dimAmount);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Changes the alpha of the whole activity window, not a separate dim layer.
     */
    private void setDim(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private int width, height;
        private boolean dimEnabled;
        private float dimAmount;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupHelper build() {
            return new PopupHelper(this);
        }
    }
}
