/*
 * A PopupWindow assembled through its Builder that dims the owning activity's window while it is
 * up. The Builder collects content view, size, touch, focus and dim settings, and build() hands
 * them to the private constructor. show() sets the window alpha to the chosen dark value, and
 * dismiss() sets it back to 1. The dimming only acts when the builder's context is an Activity.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of one content view that darkens the screen behind it while it shows.
 */
public class CustomPopupWindow extends PopupWindow {
    private final Context context;
    private final float bgDarkAlpha;

    private CustomPopupWindow(Builder builder) {
        // The super call passes focusable true, and setFocusable below then replaces it with the
        // builder's value.
        super(builder.contentView, builder.width, builder.height, true);
        context = builder.context;
        bgDarkAlpha = builder.bgDarkAlpha;
        setOutsideTouchable(builder.outsideTouchable);
        setFocusable(builder.focusable);
        // A fully transparent background drawable, so only the content view is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Darkens the screen; showAtLocation then shows the popup. */
    public void show() {
        setWindowAlpha(bgDarkAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity after any dismiss, including one from an outside touch, so the
        // activity never stays dimmed.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // A non-Activity context has no window to dim, so both show() and dismiss() leave the
        // screen as it is.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        /**
         * Both stay 0 unless setSize is called.
         */
        private int width, height;
        private boolean outsideTouchable;
        /**
         * 1f means no darkening, so show() changes nothing until setBgDarkAlpha is given a lower
         * value such as 0.5f.
         */
        private float bgDarkAlpha = 1f;
        private boolean focusable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
