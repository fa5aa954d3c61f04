/*
 * Loads a club room's info, session data and chat config with independent requests, each reported
 * to the view. Two IM observers, added and removed together through observeMessages, forward
 * incoming messages. Custom payloads and notifications reach showCustomMsg only when they belong
 * to this view's team room. Sending takes two steps: sendMsgRequest has the server accept the text
 * first and hands the prepared IM message back to the view, which can then pass it to
 * sendMsgByNim. detachView unregisters the observers and clears the view; callbacks that arrive
 * later find a null view and do nothing.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import api.DynamicApi;
import app.api.LiveApi;
import app.api.MainApi;
import app.api.NearbyApi;
import app.view.ChatView;
import net.EmptyResult;

/**
 * The club room: its info, header and chat settings from the server; the team's messages through
 * IM, its custom messages and notifications to showCustomMsg; sends checked by the server first
 * (club_send), then sent through IM; blocking and reports.
 */
public class ClubAvActivityPresenter {
    /**
     * Not final because detachView clears it, which is why each use checks it first.
     */
    private ChatView view;

    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (view == null) return;
            // Every received message goes to showChatMessages unfiltered; only the
            // custom-attachment pass below is limited to this room.
            view.showChatMessages(messages);
            for (IMMessage message : messages) {
                if (message.getAttachment() instanceof BaseCustomMsg && isRoom(message.getSessionType(), message.getSessionId())) {
                    view.showCustomMsg((BaseCustomMsg) message.getAttachment());
                }
            }
        }
    };

    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (view != null && isRoom(notification.getSessionType(), notification.getSessionId())) {
                // The notification body is parsed from its content text into a custom message
                // before it is shown.
                view.showCustomMsg(BaseCustomMsg.parse(notification.getContent()));
            }
        }
    };

    private boolean isRoom(SessionTypeEnum sessionType, String sessionId) {
        // Dereferences view, so callers check it for null first. A message belongs here only if it
        // is a team session whose id equals the view's room id; a P2P session with the same id
        // does not match.
        return sessionType == SessionTypeEnum.Team && view.getRoomId().equals(sessionId);
    }

    public ClubAvActivityPresenter(ChatView view) {
        this.view = view;
    }

    /**
     * Does nothing; the observers are registered only by observeMessages(true).
     */
    public void init() {
    }

    public void loadClubInfo(String roomId) {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getClubInfo(roomId)).subscribe(new Callback<ClubInfo>() {
            @Override
            public void onSuccess(ClubInfo data) {
                if (view != null) view.showClubInfo(data);
            }
        });
    }

    public void loadClubSession(String roomId) {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getClubSessionData(roomId)).subscribe(new Callback<ClubSessionData>() {
            @Override
            public void onSuccess(ClubSessionData data) {
                if (view != null) view.showClubSession(data);
            }
        });
    }

    public void loadChatConfig() {
        ApiGenerator.unwrap(ApiGenerator.createApi(MainApi.class).init()).subscribe(new Callback<InitConfig>() {
            @Override
            public void onSuccess(InitConfig data) {
                if (view != null) view.showChatInitConfig(data);
            }
        });
    }

    public void queryTeam(String teamId) {
        // A blocking IM lookup on the calling thread; when the team is not found nothing is
        // reported to the view.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        if (team != null && view != null) view.showTeamInfo(team);
    }

    public void observeMessages(boolean register) {
        // true adds both observers and false removes both, so the pair always changes together;
        // detachView calls this with false.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    /** msgType 3 is a dice throw (no text); mentioned users' ids go in forcepushlist. */
    public void sendMsgRequest(final String roomId, final int msgType, List<AitUserInfo> aitUsers, final String text) {
        // Builds a comma-separated id list with no leading comma: users 12 and 34 give "12,34",
        // and a null or empty list gives "".
        StringBuilder ids = new StringBuilder();
        if (aitUsers != null) {
            for (AitUserInfo user : aitUsers) ids.append(ids.length() > 0 ? "," : "").append(user.userid);
        }
        final CommonTextMsg msg = new CommonTextMsg();
        msg.msg = text;
        // The dice marker goes in text_ext while msg still carries the text.
        if (msgType == 3) msg.text_ext = "LIVE_DICE";
        // Built before the request but handed to the view only in the callbacks, either on success
        // or with the 7101 blacklist code.
        final IMMessage message = MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.Team, msg);
        // The timestamp is in whole seconds, so 1234567 ms is sent as "1234"; the mentioned ids go
        // as one string and the last argument is null.
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).sendClubMessage(roomId, text, String.valueOf(System.currentTimeMillis() / 1000), msgType, ids.toString(), null))
                .subscribe(new ApiCallback<ClubSendMsgResult>() {
                    @Override
                    public void onSuccess(ClubSendMsgResult data) {
                        if (view == null) return;
                        if (msgType == 3) view.sendDiceMsgSuccess();
                        view.sendMsgRequestSuccess(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiError with code 7101 takes the blacklist path and receives
                        // the built message; every other throwable goes to ApiCallback's own
                        // handling.
                        if (view != null && e instanceof ApiError && ((ApiError) e).getCode() == 7101) {
                            view.sendFailWithBlackList(7101, message);
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (view == null) return;
                        // The dice failure is reported before the general failure, mirroring the
                        // success order above.
                        if (msgType == 3) view.sendDiceMsgFail();
                        view.sendMsgRequestFail();
                        view.onTipMsg(message);
                    }
                });
    }

    public void sendMsgByNim(IMMessage message) {
        // false means this is a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    public void addToBlackList(String userId) {
        // Blacklist changes and reports tell the view nothing on success; only errors reach it, as
        // tips through Callback.
        DynamicApi.addToBlacklist(userId).subscribe(new Callback<EmptyResult>());
    }

    public void removeFromBlackList(String userId) {
        DynamicApi.removeFromBlacklist(userId).subscribe(new Callback<EmptyResult>());
    }

    public void report(String userId, int type) {
        // The report type is sent as its decimal string, so 2 becomes "2".
        ApiGenerator.unwrap(ApiGenerator.createApi(LiveApi.class).reportUser(userId, String.valueOf(type))).subscribe(new Callback<EmptyResult>());
    }

    public void detachView() {
        // The observers are removed before the view is cleared, so no IM event arrives expecting a
        // view that is gone.
        observeMessages(false);
        view = null;
    }

    /** Errors go to the view as a tip. */
    private class Callback<T> extends ApiCallback<T> {
        @Override
        public void onError(String message) {
            if (view != null) view.onTipMsg(message);
        }
    }
}
