/*
 * Builds on MessageView and adds separate String callbacks for a tip and a notice.
 */
package app.view;

import mvp.MessageView;

public interface TextResultView extends MessageView {
    void showTip(String content);

    void showNotice(String content);
}
