package pay;

import android.app.Activity;

/**
 * Follows up a paid order.
 */
public interface PayHandler {
    void handleSuccess(Activity activity, String orderNo);
}
