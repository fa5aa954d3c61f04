/*
 * Reads the CHANNEL string from the application's manifest meta-data through the package manager,
 * with the application instance as context.
 */
package stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalretec.rabbitapp.RabbitApplication;

/**
 * The store channel this build is for: the manifest's CHANNEL meta-data ("" when none).
 */
public class ChannelUtil {

    public static String getChannel() {
        Context context = RabbitApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
