/*
 * View contract for a user detail screen that takes the user info and that user's gift list.
 */
package app.view;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

import mvp.BaseView;

public interface UserDetailView extends BaseView{
    void showUserDetail(UserInfo userInfo);

    void showGifts(List<MyGift> myGiftList);
}
