/*
 * Base for install workers that reach shared components through a ComponentProvider and the static
 * executor pools, and apply configuration results. start runs the onPrepare hook, then gives a
 * ConfigSyncTask built from this worker to the primary executor. Subclasses supply buildRequest
 * and getSource. handleResult merges any returned configuration into the stored one.
 */
package app.install.support;

import android.text.TextUtils;

import io.openinstall.sdk.bg;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbstractInstallWorker {
    public final ComponentProvider provider;

    public AbstractInstallWorker(ComponentProvider pro) {
        this.provider = pro;
    }

    public AsyncPrefs getAsyncPrefs() {
        return this.provider.getAsyncPrefs();
    }

    public String getDeviceId() {
        return IdentityHelper.getInstance().getDeviceId();
    }

    public ThreadPoolExecutor getPrimaryExecutor() {
        return ExecutorPools.getPrimaryExecutor();
    }

    public ThreadPoolExecutor getSecondaryExecutor() {
        return ExecutorPools.getSecondaryExecutor();
    }

    public HttpClient getHttpClient() {
        return this.provider.getHttpClient();
    }

    public EventRecorder getRecorder() {
        return this.provider.getRecorder();
    }

    public ReportSender getReportSender() {
        return this.provider.getReportSender();
    }

    public AppConfig getConfig() {
        return this.provider.getConfig();
    }

    public PrefsStore getPrefsStore() {
        return this.provider.getPrefsStore();
    }

    public DeviceInfo getDeviceInfo() {
        return this.provider.getDeviceInfo();
    }


    public void onPrepare() {
    }

    public abstract bg buildRequest();

    public void onRequestBuilt(bg request) {
    }

    public abstract String getSource();

    /**
     * onPrepare runs synchronously on the caller's thread before the task is queued, so subclass
     * setup finishes before the background task is submitted.
     */
    public void start() {
        onPrepare();

        ConfigSyncTask task = new ConfigSyncTask(this);
        getPrimaryExecutor().execute(task);
    }

    /**
     * Only non-empty config data from an ApiConfigResult is applied. The cid is saved under the
     * device id even when the parsed config equals the local one, so a non-empty cid is written
     * again on every such result.
     */
    public void handleResult(ApiResult result) {
        if (!(result instanceof ApiConfigResult)) {
            return;
        }

        String cdata = ((ApiConfigResult) result).getConfigData();
        if (cdata == null || cdata.isEmpty()) {
            return;
        }

        AppConfig config = AppConfig.parse(cdata);

        AppConfig localConfig = getConfig();
        if (!localConfig.equals(config)) {
            localConfig.updateFrom(config);
            getAsyncPrefs().setConfig(localConfig);
        }

        String cid = localConfig.getCid();
        if (!TextUtils.isEmpty(cid)) {
            getPrefsStore().save(getDeviceId(), cid);
        }
    }
}
