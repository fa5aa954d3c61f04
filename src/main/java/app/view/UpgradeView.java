/*
 * View contract that takes upgrade info from the init config to display.
 */
package app.view;

import com.dalretec.modellib.data.model.InitConfig_Upgrade;

import mvp.BaseView;

public interface UpgradeView extends BaseView {
    void showUpgrade(InitConfig_Upgrade upgrade);
}
