/*
 * View contract with one callback that signals a refresh is done.
 */
package app.view;

import mvp.BaseView;

public interface SimpleRefreshView extends BaseView {
    void onRefreshDone();
}
