/*
 * View contract that takes a list of IM messages or a single custom message to display.
 */
package app.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import mvp.BaseView;

public interface ChatMessageView extends BaseView {
    void showMessages(List<IMMessage> messages);

    void showCustomMessage(BaseCustomMsg baseCustomMsg);

}
