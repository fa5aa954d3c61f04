/*
 * View contract with one callback that signals an action is done.
 */
package app.view;

import mvp.BaseView;

public interface SimpleActionView extends BaseView {
    void onActionDone();
}
