/*
 * Builds on MessageView and takes the mine menu entity and extended user info.
 */
package app.view;

import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

import mvp.MessageView;

public interface UserProfileView extends MessageView {
    void showMineMenu(MineMenuEntity entity);

    void showUserExtInfo(UserExtInfo extInfo);
}
