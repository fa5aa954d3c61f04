package ad;

import androidx.recyclerview.widget.RecyclerView;

import cn.an.plp.module.home.floatad.FloatAdView;

/**
 * Fades the floating ad while its list scrolls and shows it fully once the list rests.
 */
public class FloatAdPresenter {
    private final FloatAdView view;

    public FloatAdPresenter(FloatAdView view) {
        this.view = view;
    }

    public void onScrollStateChanged(int state) {
        view.setAlpha(state == RecyclerView.SCROLL_STATE_IDLE ? 1f : 0.3f);
    }
}
