// Stand-in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils (the library is not served):
// only the members the app calls. Local, no network.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** dp to px. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
