package pay;

import android.app.Activity;

import com.pingan.baselibs.utils.RxBus;

/**
 * Where the payments report: posts their results on the app's bus.
 */
public class PayManager implements PayHandler {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        RxBus.getDefault().post(event);
    }

    /**
     * Keeps nothing: the coupon page that the payment returns to (its "isused" query) shows the
     * coupon as used.
     */
    public void markCouponUsed() {
    }

    @Override
    public void handleSuccess(Activity activity, String orderNo) {
        // Nothing follows a paid order beyond the success toast and the posted PayResultEvent.
    }
}
