/*
 * View contract for a club detail screen. It covers a loading toggle, an error string, club
 * removal, the detail info and the member list.
 */
package app.view;

import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.List;

import mvp.BaseView;

public interface ClubDetailView extends BaseView {
    void showLoading(boolean show);

    void showError(String error);

    void onClubRemoved();

    void showClubDetail(ClubDetailInfo clubDetailInfo);

    void showMembers(List<ClubMemberInfo> clubMemberInfos);
}
