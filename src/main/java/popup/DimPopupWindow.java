package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of one content view; when dimming is on, prepare() dims the screen behind it until it
 * is dismissed.
 */
public class DimPopupWindow extends PopupWindow {
    private final Context context;
    private final boolean dimEnabled;
    private final float dimAmount;

    private DimPopupWindow(Builder builder) {
        super(builder.contentView, builder.width, builder.height, true);
        context = builder.context;
        dimEnabled = builder.dimEnabled;
        dimAmount = builder.dimAmount;
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void prepare() {
        if (dimEnabled) setWindowAlpha(1f - dimAmount);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width, height;
        private boolean dimEnabled;
        private float dimAmount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DimPopupWindow build() {
            return new DimPopupWindow(this);
        }
    }
}
