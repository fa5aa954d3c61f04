/*
 * Club list screen contract that builds on MessageView rather than BaseView. It takes clubs,
 * joined clubs and recent contacts, and exposes its Activity through getActivity.
 */
package app.view;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.List;

import mvp.MessageView;

public interface ClubListView extends MessageView {
     void showClubs(List<ClubListInfo> clubListInfos);

     void showJoinedClubs(List<ClubListInfo> clubListInfos);

    void showRecentContacts(List<RecentContact> recentContacts);

    Activity getActivity();
}
