/*
 * Callback contract for a matched video chat screen. Data flows one way, into the implementing
 * view, and every method returns nothing.
 */
package app.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Adds the match flow to VideoChatView callbacks: check, invite, start, join and text messages.
 */
public interface FastVideoView extends VideoChatView {
    void showUserInfo(UserInfo userInfo);

    /**
     * shouldMatch arrives together with the check result, so one call carries both the result and
     * the boolean.
     */
    void showCheckResult(FastCheckResult fastCheckResult, boolean shouldMatch);

    void onInviteCancelled();

    void onMatchTimeout();

    void onRtcToken(String token);

    /**
     * Passes both the invite message object and a separate String message.
     */
    void showInvite(FastVideoInviteMsg fastVideoInviteMsg, String message);

    void showStart(FastVideoStartInfo fastVideoStartInfo);

    void showJoinInfo(JoinInfo fastVideoJoinResultInfo);

    void showTextMessage(FastTextBean fastTextBean);

    void onMatchStart();
}
