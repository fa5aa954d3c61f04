/*
 * View contract with a single onRefresh callback.
 */
package app.view;

import mvp.BaseView;

public interface RefreshableView extends BaseView {
    void onRefresh();
}
