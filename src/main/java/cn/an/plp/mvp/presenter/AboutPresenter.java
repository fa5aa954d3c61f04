/*
 * Each checkUpdate call sends one request for the upgrade config through MainApi, unwrapped by
 * ApiGenerator, and on success hands the result to the view's showUpgrade.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import app.api.MainApi;
import app.view.UpgradeView;

/**
 * Asks the server for the newest version; errors go to onTipMsg.
 */
public class AboutPresenter {
    /**
     * Final and never cleared, so each callback calls it directly without a null check.
     */
    private final UpgradeView view;

    public AboutPresenter(UpgradeView view) {
        this.view = view;
    }

    public void checkUpdate() {
        ApiGenerator.unwrap(ApiGenerator.createApi(MainApi.class).getUpgradeConfig()).subscribe(new ApiCallback<InitConfig_Upgrade>() {
            @Override
            public void onSuccess(InitConfig_Upgrade upgrade) {
                view.showUpgrade(upgrade);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }
}
