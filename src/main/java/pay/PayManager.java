package pay;

import android.app.Activity;

import com.pingan.baselibs.utils.RxBus;

/**
 * The payments' shared state: posts their results on the app's bus and remembers a used coupon.
 */
public class PayManager implements PayHandler {
    private static final PayManager INSTANCE = new PayManager();
    private boolean couponUsed;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        RxBus.getDefault().post(event);
    }

    public void markCouponUsed() {
        couponUsed = true;
    }

    @Override
    public void handleSuccess(Activity activity, String orderNo) {
        // The posted PayResultEvent already tells the waiting screens; nothing more to do here.
    }
}
