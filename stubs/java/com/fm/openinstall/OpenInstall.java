// Stand-in for the OpenInstall SDK's com.fm.openinstall.OpenInstall (a vendor jar, not served): only
// the members the app calls. The install record that the SDK's server would match to this device is
// kept here; setInstallData puts it in (stand-in only). Local, no network.
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static AppData installData = new AppData("", "");

    /** Stand-in only: the channel code and link parameters (JSON) this install came from. */
    public static void setInstallData(String channel, String data) {
        installData = new AppData(channel, data);
    }

    /** Reports the install record on the main thread, as the SDK does once its server answers. */
    public static void getInstall(final AppInstallAdapter adapter) {
        final AppData data = installData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(data);
            }
        });
    }
}
