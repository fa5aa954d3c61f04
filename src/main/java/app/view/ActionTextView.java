/*
 * View contract for showing an action's label text and being told an action was requested.
 */
package app.view;

import mvp.BaseView;

public interface ActionTextView extends BaseView {
    void showActionText(String text);

    void onActionRequested();
}
