package common;

import android.content.Context;

import com.dalretec.rabbitapp.ActivityNavigator;

/**
 * The settings screen's support rows: the list of third-party SDKs (a web page) and feedback.
 */
public class SupportNavigator {

    public static void openSdkInfo(Context context) {
        ActivityNavigator.openWeb(context, "https://service.example/help/privacy/get_sdkinfo.php", null, true);
    }

    public static void openFeedback(Context context) {
        ActivityNavigator.openFeedback(context);
    }
}
