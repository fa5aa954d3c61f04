package installcallback;

import com.fm.openinstall.model.AppData;

/**
 * Receives the data the app was installed with.
 */
public interface InstallDataListener {
    void onInstallData(AppData appData);
}
