/*
 * View contract with two list callbacks of the same MsgUserInfo type, one for fans and one for
 * followers.
 */
package app.view;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

import mvp.BaseView;

public interface MsgUserView extends BaseView{
    void showFans(List<MsgUserInfo> msgUserInfos);

    void showFollowers(List<MsgUserInfo> msgUserInfos);
}
