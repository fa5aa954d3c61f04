/*
 * View contract for a settings screen covering logout, bind results per type, nickname, update
 * info and progress.
 */
package app.view;

import mvp.BaseView;

public interface SettingsView extends BaseView {
    void onLogout();

    void showBindResult(String type, String errinfo);

    void showNickname(String nickname);
    void showUpdate(String version, int length);
    void showProgress(String tip, int length);
}
