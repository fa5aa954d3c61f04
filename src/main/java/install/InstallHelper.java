package install;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

import installcallback.InstallDataListener;

/**
 * The data the app was installed with (the channel and the parameters of the link it came from),
 * as OpenInstall reports it.
 */
public class InstallHelper {

    public static void getInstallData(final InstallDataListener listener) {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                listener.onInstallData(appData);
            }
        });
    }
}
