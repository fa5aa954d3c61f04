/*
 * Callback contract for a chat screen. Every method takes results in and returns nothing, except
 * getRoomId, which hands the screen's room id back out.
 */
package app.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

import java.util.List;

import mvp.BaseView;

/**
 * The chat screen: team and club info, IM and custom messages, send outcomes and manager tips.
 */
public interface ChatView extends BaseView {
    void showTeamInfo(Team team);

    void showChatMessages(List<IMMessage> messages);

    void takeSnapshot();

    void  sendMsgHint(SendMsgMessages messages);

    void showCustomMsg(BaseCustomMsg baseCustomMsg);

    /**
     * Takes the same type as showCustomMsg, so a custom message that was sent can be handled apart
     * from one that is only shown.
     */
    void showCustomMsgSent(BaseCustomMsg baseCustomMsg);

    void  showAsLocalMsg(IMMessage iMMessage);

    void onHistoryLoaded();

    /**
     * The only method here that returns a value to the caller instead of receiving one.
     */
    String getRoomId();

    void showRoomNotice(String content);

    void showClubInfo(ClubInfo clubInfo);

    void showChatInitConfig(InitConfig config);

    void showClubSession(ClubSessionData clubSessionData);

    void showInputHint(String content);

    void showClubNotice(ClubNoticeInfo clubNoticeInfo);

    /**
     * Takes no message, unlike sendMsgRequestSuccess, so a failure is not tied to a specific
     * message here.
     */
    void sendMsgRequestFail();

    void sendMsgRequestSuccess(IMMessage iMMessage);

    /**
     * Gets both the int code and the message, so the screen can react to the blacklist case for
     * that message.
     */
    void sendFailWithBlackList(int code, IMMessage iMMessage);

    /**
     * Dice sends report their outcome through their own pair of methods, which take no arguments.
     */
    void sendDiceMsgSuccess();

    void sendDiceMsgFail();

    /**
     * show turns the manager tips on or off.
     */
    void showManagerTips(boolean show);
}
