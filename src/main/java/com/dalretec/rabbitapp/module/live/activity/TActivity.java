/*
 * Base for live room screens: onCreate sets the subclass's layout, binds its views and reads the
 * signed-in user, and a main-thread Handler is shared with subclasses. Two observers feed the
 * subclass hooks: a message batch first fires onKickOut for each member-change message, then goes
 * whole to onTeamMessages; notifications pass only for the team last given to joinTeam, then are
 * parsed and dispatched. onDestroy marks the screen destroyed and drops the notification observer
 * if it was added.
 */
package com.dalretec.rabbitapp.module.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;

/**
 * A live room screen: its layout bound by ButterKnife, the signed-in user, and the room's IM team:
 * team messages go to onTeamMessages (member removals to onKickOut), the team's custom
 * notifications to dispatchCustomMsg. Back goes to backAndFinish.
 */
public abstract class TActivity extends AppCompatActivity implements AVChatStateObserver {
    /**
     * Read once in onCreate, so it holds the user as of screen creation.
     */
    protected UserInfo loginUser;
    /**
     * Set at the start of onDestroy so subclasses can tell the screen is going away.
     */
    protected boolean destroyed;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until joinTeam; until then every custom notification fails the session-id check and is
     * dropped.
     */
    private String teamId;
    /**
     * Guards against registering the notification observer twice and tells onDestroy whether there
     * is one to remove.
     */
    private boolean teamObserved;

    private final Observer<List<IMMessage>> teamMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // One onKickOut call per member-change message, before the whole batch, those
                // messages included, goes to onTeamMessages.
                if (message.getAttachment() instanceof MemberChangeAttachment) onKickOut(message);
            }
            onTeamMessages(messages);
        }
    };

    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Only team notifications whose session id equals teamId get through; one-to-one ones
            // and other teams' are ignored.
            if (notification.getSessionType() != SessionTypeEnum.Team || !notification.getSessionId().equals(teamId)) return;
            dispatchCustomMsg(BaseCustomMsg.parse(notification.getContent()));
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loginUser = MediaApi.getCurrentUser();
    }

    public Handler getHandler() {
        return handler;
    }

    protected void registerTeamUpdateObserver(boolean register) {
        // true starts delivery and false stops it; onDestroy does not remove this observer, so a
        // caller that passes true also owns passing false.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMessageObserver, register);
    }

    /** Enters the room's team, then shows the room as it is now. */
    protected void joinTeam(String teamId) {
        this.teamId = teamId;
        // teamId is set first, so notifications for this team pass the filter from here on;
        // loadRoomInfo does nothing unless a subclass overrides it.
        loadRoomInfo();
    }

    protected void initTeamObservers() {
        // Repeat calls do nothing, so the observer is registered at most once per screen.
        if (teamObserved) return;
        teamObserved = true;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);
    }

    protected void onTeamMessages(List<IMMessage> messages) {
    }

    protected boolean dispatchCustomMsg(BaseCustomMsg message) {
        return false;
    }

    protected void loadRoomInfo() {
    }

    protected void onKickOut(IMMessage message) {
    }

    protected void backAndFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; backAndFinish decides, and by default it finishes the screen.
        backAndFinish();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Removed only if initTeamObservers registered it.
        if (teamObserved) NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false);
        super.onDestroy();
    }
}
