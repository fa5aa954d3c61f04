/*
 * View contract that takes a list of Friend entries to display.
 */
package app.view;

import com.dalretec.modellib.data.model.Friend;

import java.util.List;

import mvp.BaseView;

public interface FriendListView extends BaseView {
    void showFriends(List<Friend> datas);
}
