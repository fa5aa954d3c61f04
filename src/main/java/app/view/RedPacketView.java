/*
 * View contract that takes one red packet detail result to display.
 */
package app.view;

import com.dalretec.modellib.data.model.RedPacketDetailResult;

import mvp.BaseView;

public interface RedPacketView extends BaseView {
    void showRedPacketDetail(RedPacketDetailResult result);
}
