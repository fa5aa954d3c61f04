/*
 * Runs a one-to-one video call screen that either shows a preview and starts matching, places a
 * call to a given user, or answers an invite that was already accepted. It works over one of two
 * media paths chosen by callVersion: the legacy AVChat path ("1.0", rendered in video_render) or
 * the NERtc path ("2.0", rendered in nertcView and driven by nertcCallback). FastVideoPresenter
 * does the server work and calls back into the view methods here, for example showCheckResult then
 * onRoomReady then startCall, or onRtcToken then joinChannel; custom IM messages arrive in
 * onNewNotification. callConfig holds the shared call identity (callId, calledId, chatId, start
 * time), which both paths fill when the remote user joins and which the end-of-call screen reads.
 * Teardown runs through closeActivity, finish and release, and the released flag keeps the leave
 * report to one run.
 */
package cn.an.plp.module.fastav;

import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.MediaApi;

import com.pingan.baselibs.base.ActivityStackManager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.session.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.mvp.presenter.FastVideoPresenter;
import com.dalretec.rabbitapp.nim.NimManager;
import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;
import cn.tillusory.tiui.TiPanelLayout;
import cn.tillusory.tiui.custom.TiSharePreferences;

import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CloseCameraMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastNertcMatchMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Screenshot;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;

import fastcall.AVChatManager2;

import com.pingan.baselibs.utils.image.ImageLoader;

import com.pingan.baselibs.utils.AnalyticsUtil;

import java.nio.ByteBuffer;

/**
 * 音视频匹配
 */
public class FastVideoActivity extends BaseActivity implements BaseFastView.ViewCallBack, app.view.FastVideoView, FastVideoControlView.ControlCallBack{
    /**
     * Holds either the preview view or, once a call connects, controlView; every path clears it
     * before adding its view, so only one of them is shown at a time.
     */
    @BindView(R.id.fl_content)
    public FrameLayout fl_content;
    /**
     * Hosts the in-place end-of-call view that finish builds when ChargeCoinActivity is already on
     * the activity stack.
     */
    @BindView(R.id.flEnd)
    public FrameLayout flEnd;
    public FastVideoControlView controlView;
    public PreFastVideoView preView;
    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    @BindView(R.id.video_content_ll)
    public LinearLayout video_content_ll;
    /**
     * Legacy render view. onJoinChannel sets it to null, so on the NERtc path every null-checked
     * legacy call (startRender, pauseRender, setLargeCover, release) is skipped.
     */
    @BindView(R.id.video_render)
    public FastVideoView video_render;
    public FastVideoPresenter presenter;

    /**
     * Set once the remote user joins on either path; finish reads it to choose between showing the
     * end-of-call summary and closing straight away.
     */
    public boolean connected=false;//是否已连接
    public AvEndCallView endCallView;
    /**
     * Set by onPause whenever a render view exists, so onResume only resumes rendering after a
     * pause has happened; nothing here resets it.
     */
    public boolean pausedRender;
    /**
     * Guards reportLeave so that closeChat and leaveRoom run once even though closeActivity and
     * release both call it; it also stops onNewNotification and the background calling
     * notification after teardown.
     */
    public boolean released=false;

    public String roomName;
    public AvCallConfig callConfig;
    /**
     * Comes from showCheckResult and decides whether onRoomReady acknowledges the call (false) or
     * starts it (true); onInviteCancelled resets it to false.
     */
    public boolean roomChecked;
    public MsgUserInfo caller;
    /**
     * True once this side has received an invite; it stops onCallData from reporting an invite and
     * stops onNewNotification from replying to a second one. onCallFailed resets it.
     */
    public boolean inviteReceived;
    /**
     * True means this side is treated as the caller: it plays the waiting and connected tones and
     * shows the other user's avatar. Answering an invite clears it, and startCall recomputes it
     * from gender == 1.
     */
    public boolean isMale=true;//男性主动呼叫

    public NimNotification notification;
    public TiPanelLayout beautyPanel;
    /**
     * beautyEnabled turns per-frame beauty rendering on; beautyDisabled ("-1" in config) overrides
     * it and also stops the panel from being built. Both frame callbacks render only when enabled
     * and not disabled.
     */
    public boolean beautyEnabled;
    public boolean beautyDisabled=false;

    public FastVideoStartInfo startInfo;
    /**
     * Passed to closeChat when leaving. It defaults to "1" and is overwritten by the intent extra,
     * the room check result and the presenter; onInviteCancelled sets it back to "1".
     */
    public String acceptedState="1";
    public AVChatCameraCapturer cameraCapturer;
    public String roomToken;

    /**
     * The NERtc channel id given by onJoinChannel; showJoinInfo later copies it into
     * callConfig.chatId on the "2.0" path.
     */
    public long channelId=0L;//频道ID

    public FastNertcView nertcView;
    /**
     * Only "2.0" selects the NERtc path; any other value, including null from a missing intent
     * extra, makes every "2.0".equals check fall back to the legacy path.
     */
    public String callVersion="1.0";

    /**
     * Counts onSnapshotTick calls and drives the snapshot schedule; finish also copies it into
     * callConfig.callTime.
     */
    public int snapshotCount;
    /**
     * The five string fields below are filled from this config (in applyCallSettings and on each
     * tick) and parsed as integers in onSnapshotTick.
     */
    public InitConfig_Screenshot screenshotConfig;
    public String screenshotAddr;
    public String screenshotBefore;
    public String screenshotFrequencyBefore;
    public String snapshotFrequency;
    public String noReporting;

    /**
     * NERtc engine callback, handed to NERtcEx.init in initNertc. Only join, disconnect, remote
     * join or leave, remote audio and video start or stop, and audio device changes do work; most
     * other overrides are empty or delegate to the interface defaults.
     */
    public NERtcCallback nertcCallback = new NERtcCallbackEx() {

        @Override
        public void onError(int errorCode) {

        }

        @Override
        public void onWarning(int warnCode) {

        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {

        }

        // Reports this side's own join. On success it swaps the legacy render area for the control
        // view, in the same way the legacy onUserJoined(String) does.
        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            // A nonzero result means the join failed: the code shown in the toast is the SDK
            // result, and finish tears down the engine because callVersion is already "2.0".
            if(result != 0){
                //入会失败
                ToastUtil.showToast("房间加入失败,错误码"+result);
                finish();
                return;
            }
            AVChatProfile.getInstance().setAVChatting(true);
            video_content_ll.removeAllViews();
            // Dropping the legacy render view makes the later null checks send render calls to
            // nertcView only.
            video_render =null;
            NERtcEx.getInstance().enableLocalVideo(true);
            FastVideoActivity.this.channelId = channelId;
            // The NERtc channel id replaces chatId, so the session, stream-start message,
            // snapshots and isCurrentChat all use it from here on.
            callConfig.chatId = FastVideoActivity.this.channelId;
            if(controlView==null){
                controlView = new FastVideoControlView(getMContext());
            }
            controlView.setControlCallBack(FastVideoActivity.this);
            controlView.setCallBack(FastVideoActivity.this);
            controlView.setStartInfo(startInfo);
            fl_content.removeAllViews();//移除掉预览界面
            fl_content.addView(controlView);//添加到界面中
            applyCallSettings();//截屏与美颜配置
            iv_cover.setVisibility(View.GONE);//视频连接才隐藏
            // controlView gets 2 when callVersion is "2.0" and 1 for any other value.
            controlView.setCall_version("2.0".equals(callVersion)?2:1);
        }

        @Override
        public void onReJoinChannel(int result, long channelId) {

        }

        @Override
        public void onLeaveChannel(int result) {

        }

        @Override
        public void onDisconnect(int reason) {
            // Any disconnect from the engine ends the call and runs the normal leave report and
            // teardown.
            closeActivity();
        }

        // Only the first remote join builds nertcView and fills the call identity; a later join
        // finds nertcView set and does nothing.
        @Override
        public void onUserJoined(long uid) {
            String id=String.valueOf(uid);
            if(nertcView==null){
                //远端用户加入
                nertcView = new FastNertcView(getMContext());
                video_content_ll.addView(nertcView);
                connected=true;
                // Wall-clock seconds, as the legacy path stores them.
                callConfig.startTime = (System.currentTimeMillis()/1000L);

                // If the joining uid is the inviter, this side is the callee: calledId becomes the
                // own id, callId the inviter, and only this branch saves the session. Otherwise
                // this side called the joined user and the ids are reversed.
                if(caller!=null&&id.equals(caller.userid)){
                    callConfig.calledId = callConfig.mUserInfo.getUserId();
                    callConfig.callId = caller.userid;
                    presenter.setCallee(callConfig.callId);
                    //保存会话
                    presenter.session(callConfig.callId,callConfig.calledId,String.valueOf(callConfig.chatId),"VIDEO");
                }else{
                    callConfig.calledId = id;
                    callConfig.callId = callConfig.mUserInfo.getUserId();
                    presenter.setCallee(callConfig.calledId);
                }

                notification.init(callConfig.calledId);
                // Subscribes to the high-quality main video of the joined user; audio is
                // subscribed separately in onUserAudioStart.
                NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh,true);
                nertcView.setCallInfo(callConfig.callId,callConfig.calledId,isMale);
                //给对方发消息
                NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId,String.valueOf(callConfig.chatId),"VIDEO");

            }
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            // Any remote leave, for any reason, closes the call.
            closeActivity();
        }

        @Override
        public void onUserAudioStart(long uid) {
            // Remote audio is subscribed only when that user starts sending it.
            NERtcEx.getInstance().subscribeRemoteAudioStream(uid,true);
        }

        @Override
        public void onUserAudioStop(long uid) {

        }

        @Override
        public void onUserAudioMute(long uid, boolean muted) {

        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            if(nertcView!=null){
                // nertcView exists only after the first remote join, so video events before that
                // are dropped.
                nertcView.peerVideoOn();
            }
        }

        @Override
        public void onUserVideoStop(long uid) {
            if(nertcView!=null){
                nertcView.peerVideoOff();
            }
        }

        @Override
        public void onUserVideoMute(long uid, boolean muted) {

        }

        @Override
        public void onFirstAudioDataReceived(long uid) {

        }

        @Override
        public void onFirstVideoDataReceived(long uid) {

        }

        @Override
        public void onFirstAudioFrameDecoded(long uid) {

        }

        @Override
        public void onFirstVideoFrameDecoded(long uid, int width, int height) {

        }

        @Override
        public void onVirtualBackgroundSourceEnabled(boolean result, int reason) {

        }

        @Override
        public void onUserSubStreamVideoStart(long uid, int maxProfile) {

        }

        @Override
        public void onUserSubStreamVideoStop(long uid) {

        }

        @Override
        public void onUserSubStreamAudioStart(long uid) {

        }

        @Override
        public void onUserSubStreamAudioStop(long uid) {

        }

        @Override
        public void onUserSubStreamAudioMute(long uid, boolean muted) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume, boolean vadFlag) {

        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalRemoteVolume) {

        }

        @Override
        public void onStartPushStreaming(int reason, long cid) {
            // The push-streaming callbacks here only pass through to the interface's default
            // behaviour.
            NERtcCallbackEx.super.onStartPushStreaming(reason,cid);
        }

        @Override
        public void onStopPushStreaming(int reason) {
            NERtcCallbackEx.super.onStopPushStreaming(reason);
        }

        @Override
        public void onAudioEffectFinished(int id) {

        }

        @Override
        public void onAudioMixingStateChanged(int reason) {

        }

        @Override
        public void onAudioDeviceChanged(int selectedDevice) {
            // Forwards the NERtc device code to the legacy AVChatManager: 1, 2 and 3 pass through
            // unchanged and any other value becomes 0, so for example 5 selects device 0.
            switch (selectedDevice) {
                case 1:
                    AVChatManager.getInstance().selectAudioDevice(1);
                    break;
                case 2:
                    AVChatManager.getInstance().selectAudioDevice(2);
                    break;
                case 3:
                    AVChatManager.getInstance().selectAudioDevice(3);
                    break;
                default:
                    AVChatManager.getInstance().selectAudioDevice(0);
                    break;
            }
        }

        @Override
        public void onAudioMixingTimestampUpdate(long timestampMS) {

        }

        @Override
        public void onAudioEffectTimestampUpdate(long id, long timestampMS) {

        }

        @Override
        public void onLiveStreamState(String taskId, String liveUrl, int liveState) {

        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {

        }

        @Override
        public void onCameraFocusChanged(Rect region) {

        }

        @Override
        public void onCameraExposureChanged(Rect region) {

        }

        @Override
        public void onLocalVideoWatermarkState(NERtcVideoStreamType videoStreamType, int state) {

        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {

        }

        @Override
        public void onVideoDeviceStageChange(int deviceStage) {

        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {

        }

        @Override
        public void onReconnectingStart() {

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {

        }

        @Override
        public void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid) {

        }

        @Override
        public void onFirstVideoFrameDecoded(NERtcVideoStreamType streamType, long uid, int width, int height) {

        }

        @Override
        public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType streamType, int width, int height) {

        }

        @Override
        public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {

        }

        @Override
        public void onUserVideoMute(NERtcVideoStreamType videoStreamType, long uid, boolean muted) {

        }

        @Override
        public void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long timeStamp) {

        }

        @Override
        public void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) {

        }

        @Override
        public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {

        }

        @Override
        public void onUserVideoProfileUpdate(long uid, int maxProfile) {

        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {

        }

        @Override
        public void onLastmileQuality(int quality) {

        }

        @Override
        public void onRecvSEIMsg(long uid, String seiData) {

        }

        @Override
        public void onMediaRelayStatesChange(int state, String channelName) {

        }

        @Override
        public void onMediaRelayReceiveEvent(int event, int from, String channelName) {

        }

        @Override
        public void onMediaRightChange(boolean isBan, boolean isAudio) {

        }

        @Override
        public void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioStreamType) {

        }

        @Override
        public void onLabFeatureCallback(String key, Object info) {

        }

        @Override
        public void onApiCallExecuted(String apiName, int result, String message) {

        }

        @Override
        public void onUserDataReceiveMessage(long userID, ByteBuffer data, long length) {

        }

        @Override
        public void onUserDataStart(long userID) {

        }

        @Override
        public void onUserDataStop(long userID) {

        }

        @Override
        public void onUserDataStateChanged(long userID) {

        }

        @Override
        public void onUserDataBufferedAmountChanged(long previousAmount, long userID) {

        }

        @Override
        public void onAudioRecording(int resultCode, String filePath) {

        }

        @Override
        public void onUpdatePermissionKey(String key, int error, int timeout) {

        }

        @Override
        public void onPermissionKeyWillExpire() {

        }


        @Override
        public void onPushStreamingReconnecting(int status) {
            NERtcCallbackEx.super.onPushStreamingReconnecting(status);
        }

        @Override
        public void onPushStreamingReconnectedSuccess() {
            NERtcCallbackEx.super.onPushStreamingReconnectedSuccess();
        }

        @Override
        public void clearPkAndSeat() {
            NERtcCallbackEx.super.clearPkAndSeat();
        }
    };


    @Override
    public int getContentViewId() {
        // Status bar state is set here, before the layout id is returned, so it is in place when
        // the layout is shown.
        isStatusBarTextBlack=false;
        StatusBarUtils.setTransparent(this);
        return R.layout.activity_fast_video;
    }

    @Override
    public void init() {
        // Builds the shared objects every later callback uses: the notification helper, callConfig
        // with the current user, the presenter and a front-camera capturer for the legacy path.
        notification = new NimNotification(this);
        callConfig = new AvCallConfig();
        callConfig.mUserInfo = MediaApi.getCurrentUser();//当前用户的信息
        presenter = new FastVideoPresenter(this);
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);//前置摄像头定义
        // other_accepted means this side is answering an invite that was already accepted, and
        // called_userid that this side calls that user. Otherwise the preview screen is shown to
        // start matching.
        boolean otherAccepted = getIntent().getBooleanExtra("other_accepted", false);
        String calledId = getIntent().getStringExtra("called_userid");
        roomName = getIntent().getStringExtra("room_id");
        // A missing accepted_state extra falls back to "1".
        acceptedState=getIntent().getStringExtra("accepted_state");
        if(acceptedState==null){
            acceptedState="1";
        }

        if (otherAccepted) {
            // The in-call flag is cleared for an accepted invite and set again in release.
            AVChatManager2.getInstance().setInCall(false);
            AVChatProfile.getInstance().setAVChatting(true);
            FastVideoInviteMsg invite = (FastVideoInviteMsg)getIntent().getSerializableExtra("caller");

            // A missing invite, or one whose channel the manager reports invalid, ends the screen
            // at once with nothing else set up.
            if(invite==null||AVChatManager2.getInstance().isInvalid(invite.channelid)){
                ToastUtil.showToast("当前通话已失效");
                finish();
                return;
            }
            isMale=false;
            inviteReceived=true;
            caller=invite.caller;
            callVersion=getIntent().getStringExtra("CALL_VERSION");
            // A channel id that does not parse as a long leaves chatId unchanged; only the stack
            // trace is printed.
            try{callConfig.chatId = Long.parseLong(invite.channelid);}catch (Exception e){e.printStackTrace();}

            if (caller != null) {
                ImageLoader.load(caller.avatar, iv_cover);
                iv_cover.setVisibility(View.VISIBLE);
            }

            // The invite's call version picks the path: "2.0" switches the presenter to video mode
            // and starts NERtc, anything else starts the legacy call on roomName and marks the
            // presenter as calling.
            if("2.0".equals(callVersion)){
                presenter.setVideoMode(true);
                initNertc();
            }else {
                presenter.startVideoCall(roomName, cameraCapturer,true);
                presenter.setCalling(true);
            }
        } else if (!TextUtils.isEmpty(calledId)) {
            // The caller creates the call's session; the server names its channel (showJoinInfo)
            // and sends the callee the invite.
            callConfig.callId = callConfig.mUserInfo.getUserId();
            callConfig.calledId = calledId;
            // The session is created with an empty room; roomName stays null until showJoinInfo
            // supplies the channel.
            presenter.session(callConfig.callId, calledId, "", "VIDEO");
        } else {
            preView=new PreFastVideoView(this);
            preView.setCallBack(this);
            fl_content.removeAllViews();
            fl_content.addView(preView);

            // Gender 1 starts the server preview through the presenter; any other gender fills the
            // preview view directly with the own user info.
            if (callConfig.mUserInfo.getGender() == 1) {
                presenter.startPreview();
            } else {
                preView.initPreview(true, callConfig.mUserInfo);
            }
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Called during view setup so the call screen can appear over the lock screen.
        dismissKeyguard();
    }

    @Override
    public void showCheckResult(FastCheckResult result, boolean resultAvailable) {
        // A null result is ignored and leaves the state unchanged.
        if(result==null){
            return;
        }

        roomName=result.roomName;
        acceptedState=result.state;
        roomChecked=resultAvailable;
        // Only an available result continues, passing the room token stored by an earlier
        // onRoomReady; that token is null if none has arrived yet.
        if(resultAvailable){
            onRoomReady(roomToken);
        }
    }

    @Override
    public void showUserInfo(UserInfo otherUserInfo) {
        callConfig.otherUserInfo = otherUserInfo;
        String avatar;
        // The avatar is chosen in order: the other user's if this side is the caller and the info
        // exists, otherwise the own avatar, otherwise an empty string. It is applied to whichever
        // render view exists.
        if (isMale && otherUserInfo != null) {
            avatar = otherUserInfo.getAvatar();
        } else if (callConfig.mUserInfo != null) {
            avatar = callConfig.mUserInfo.getAvatar();
        } else {
            avatar = "";
        }
        if (video_render != null) {
            video_render.setLargeCover(avatar);
        }
        if (nertcView != null) {
            nertcView.setLargeCover(avatar);
        }
        if (otherUserInfo != null) {
            controlView.setOtherUserInfo(otherUserInfo, callConfig.calledId);
        }
    }

    @Override
    public void showInvite(FastVideoInviteMsg notification,String edition) {
        // Any room from a previous match is left before the new invite's room name replaces it.
        if (!TextUtils.isEmpty(roomName)) {
            presenter.leaveRoom(roomName);//离开上次房间
        }

        inviteReceived=true;
        caller=notification.caller;
        roomName=notification.room_name;
        // An unparsable channel id leaves chatId unchanged, as in init.
        try{callConfig.chatId = Long.parseLong(notification.channelid);}catch (Exception e){e.printStackTrace();}
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);

        // The call starts one second after the connected tone begins. Edition "2.0" starts room
        // pairing and NERtc; any other edition starts the legacy call on the invite's room.
        fl_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if("2.0".equals(edition)){
                    presenter.startRoom();//房间配对开始
                    initNertc();
                }else {
                    presenter.startVideoCall(roomName, cameraCapturer,true);
                }
            }
        },1000L);
    }

    @Override
    public void onStartFailed(int errorCode) {
        if(preView!=null){
            preView.setStartButton(true);
        }
    }

    @Override
    public void onMatchStart() {
        if(preView!=null){
            preView.setStartButton(true);
        }
    }

    @Override
    public void onMatchTimeout() {
        // The activity closes first, and the toast with code 403 is shown after.
        closeActivity();
        ToastUtil.showToast("音视频加入失败,错误码403!");
    }

    @Override
    public void onInviteCancelled() {
        // Resetting these lets the next room check start over with an acknowledgement and the
        // default accepted state.
        roomChecked=false;
        acceptedState="1";
        if(preView!=null){
            preView.setStartButton(true);
        }
    }

    @Override
    public void onRoomReady(String roomToken) {
        this.roomToken=roomToken;

        // Before a room check has passed, the presenter acknowledges the call with the token;
        // after it has passed, the call starts.
        if(!roomChecked){
            presenter.ackCall(true,roomToken);
        }else{
            startCall();
        }
    }

    @Override
    public void setAcceptedState(String state) {
        acceptedState=state;
    }

    @Override
    public void onRtcToken(String token) {
        // Without a room name there is no channel to join, so the screen closes with code 405.
        if(roomName==null){
            closeActivity();
            ToastUtil.showToast("音视频加入失败,错误码405!");
            return;
        }

        // Joining waits for the permission grant; a refusal only shows a toast, leaving the screen
        // open and not joined.
        PermissionUtils.request((Activity) getMContext(), new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestFail(String permission) {
                ToastUtil.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
            }

            @Override
            public void onRequestSuccess() {
                // The token is passed to joinChannel as its first argument. The
                // user id must parse as a long, or this throws inside the permission callback.
                NERtcEx.getInstance().joinChannel(token, roomName, Long.parseLong(callConfig.mUserInfo.getUserId()));
            }
        });
        //设置本地视频
        NERtcEx.getInstance().setVideoCallback(new NERtcVideoCallback() {
            @Override
            public boolean onVideoCallback(NERtcVideoFrame neRtcVideoFrame) {
                if(!beautyDisabled&&beautyEnabled){
                    TiSDKManager.getInstance().renderPixels(neRtcVideoFrame.data, 5, neRtcVideoFrame.width, neRtcVideoFrame.height, TiRotation.CLOCKWISE_ROTATION_270, true);
                    return true;
                }
                return false;
            }
        },true);
    }

    @Override
    public void onCallError(int errorCode) {
        // 101 and 417 each get their own message, every other code the generic one; every code
        // then closes the call.
        if (errorCode == 101){
            ToastUtil.showToastRes(R.string.avchat_timeout);
        }else if(errorCode==417){
            ToastUtil.showToastRes(R.string.supei_cancel);
        }else {
            ToastUtil.showToastRes(R.string.avchat_call_error);
        }
        closeActivity();
    }

    @Override
    public void onDisconnectServer(int code) {
        ToastUtil.showToast("通话已结束");
        closeActivity();
    }

    public void startCall() {
        // isMale is recomputed from gender (1 is male), so the caller and callee roles here follow
        // gender rather than who received an invite.
        isMale = callConfig.mUserInfo.getGender() == 1;

        if(isMale){
            presenter.requestRoom(roomName);
        }else{
            // The non-male side reports the invite on the current chatId and, if a pending invite
            // of type video_supei_valid exists, replies "1" to it.
            presenter.reportInvite(String.valueOf(callConfig.chatId),roomToken);

            FastVideoInviteMsg notification = AVChatManager2.getInstance().getPendingInvite();
            if(notification!=null&&"video_supei_valid".equals(notification.type)){
                presenter.sendInviteReply(notification,"1");
            }
        }
        presenter.setCalling(true);
    }

    @Override
    public void onCallData(AVChatData data) {
        // A chatId in the call data replaces the stored one; if none was ever set and it stays 0,
        // the other side is taken to have hung up and the screen closes.
        if (data != null) {
            callConfig.chatId = data.getChatId();
        }

        if(callConfig.chatId==0L){
            ToastUtil.showToast("对方已挂断,房间Id不存在");
            closeActivity();
            return;
        }

        if(isMale){
            //男方播放音乐等待对方接听
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
        }
        // Only the side that did not receive an invite reports one, so the invite is not reported
        // twice for one call.
        if(!inviteReceived){
            presenter.reportInvite(String.valueOf(callConfig.chatId),roomToken);
        }
        //设置视频呼叫按钮状态
        if(preView!=null){
            preView.setStartButton(false);
        }
    }

    @Override
    public void onCallAccepted() {
        // The legacy call starts once the other side accepts, and the start button is disabled.
        presenter.startVideoCall(roomName, cameraCapturer,true);
        if(preView!=null){
            preView.setStartButton(false);
        }
    }

    @Override
    public void onUserJoined(String account) {
        // Empty accounts, a missing config and this side's own join are ignored, so only the
        // remote user's arrival connects the call.
        if(TextUtils.isEmpty(account)||callConfig==null||callConfig.mUserInfo==null){
            return;
        }
        if(account.equals(callConfig.mUserInfo.getUserId())){
            return;
        }
        AVChatProfile.getInstance().setAVChatting(true);
        if (isMale) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }
        connected=true;
        callConfig.startTime = (System.currentTimeMillis() / 1000L);

        if(controlView==null){
            controlView = new FastVideoControlView(this);
        }
        controlView.setControlCallBack(this);
        controlView.setCallBack(this);
        controlView.setStartInfo(startInfo);

        fl_content.removeAllViews();//移除掉预览界面
        fl_content.addView(controlView);//添加到界面中

        applyCallSettings();//截屏与美颜配置
        iv_cover.setVisibility(View.GONE);//视频连接才隐藏

        // Same role rule as the NERtc path, except that the session here is saved with roomName
        // instead of chatId.
        if(caller!=null&&account.equals(caller.userid)){
            callConfig.calledId = callConfig.mUserInfo.getUserId();
            callConfig.callId = caller.userid;
            presenter.setCallee(callConfig.callId);
            //保存会话
            presenter.session(callConfig.callId,callConfig.calledId,roomName,"VIDEO");
        }else{
            callConfig.calledId = account;
            callConfig.callId = callConfig.mUserInfo.getUserId();
            presenter.setCallee(callConfig.calledId);
        }
        notification.init(callConfig.calledId);

        // video_render is null on the NERtc path, so rendering starts here only on the legacy
        // path.
        if (video_render != null) {
            video_render.startRender(callConfig.callId, callConfig.calledId, isMale);
        }

        NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId,String.valueOf(callConfig.chatId),"VIDEO");
    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onCallFailed(int errorCode) {
        if(preView!=null){
            preView.setStartButton(true);
        }

        // Clearing this lets a later invite be answered and reported again.
        inviteReceived=false;//重新置为false

        // 404 and 9 have their own messages, and every code is shown in the toast before the
        // screen closes.
        if (errorCode == 404) {
            ToastUtil.showToast("对方已挂断 code=" + errorCode);
        } else if (errorCode == 9) {
            ToastUtil.showToast("通话异常，请重启应用 code=" + errorCode);
        }else {
            ToastUtil.showToast("通话异常 code=" + errorCode);
        }
        closeActivity();
    }

    @Override
    public synchronized void onCallConnecting() {
    }

    @Override
    public void onUserLeave(String account, int event) {
        ToastUtil.showToast("对方已挂断");
        closeActivity();
    }

    @Override
    public void updateLocalVideo(boolean closeVideo) {
        // Any version other than "2.0" toggles the legacy view; "2.0" toggles nertcView only after
        // a remote user has joined.
        if(!"2.0".equals(callVersion)) {
            if (closeVideo) {
                video_render.localVideoOff();
            } else {
                video_render.localVideoOn();
            }
        }else{
            if (nertcView != null) {
                if (closeVideo) {
                    nertcView.localVideoOff();
                } else {
                    nertcView.localVideoOn();
                }
            }
        }
    }

    //按配置定时截屏
    @Override
    public void onSnapshotTick() {
        // The count goes up on every tick, before any check, so skipped ticks still advance the
        // schedule.
        snapshotCount++;
        if(screenshotConfig!=null){
            // With a config, a status other than "1" stops here; with no config, the values cached
            // earlier by applyCallSettings are used.
            if(!"1".equals(screenshotConfig.realmGet$status())){
                return;
            }

            screenshotAddr=screenshotConfig.realmGet$addr();
            screenshotBefore=screenshotConfig.realmGet$before();
            screenshotFrequencyBefore=screenshotConfig.realmGet$frequency_before();
            snapshotFrequency=screenshotConfig.realmGet$frequency();
            noReporting=screenshotConfig.realmGet$no_reporting();
        }

        if(TextUtils.isEmpty(screenshotAddr)){
            return;
        }

        // Worked example: before 10, frequency_before 3, frequency 5, no_reporting 40. Tick 1
        // snapshots; ticks 3, 6 and 9 snapshot; tick 10 does not (10 % 3 is 1); then ticks 15, 20,
        // 25, 30 and 35 snapshot; from tick 40 nothing is taken.
        int before=Integer.parseInt(screenshotBefore);
        int maxCount=Integer.parseInt(noReporting);
        // The limit check comes first, so with no_reporting "1" even tick 1 is skipped.
        if(snapshotCount>=maxCount){
            return;
        }else if(snapshotCount==1){
            if("2.0".equals(callVersion)){
                takeNertcSnapshot();
            }else {
                //获取本地快照
                AVChatManager.getInstance().takeSnapshot(callConfig.mUserInfo.getUserId());
            }
        }else if(snapshotCount<=before){
            // A frequency of zero or less turns off snapshots for that phase instead of dividing
            // by zero.
            if(Integer.parseInt(screenshotFrequencyBefore)<=0||snapshotCount%Integer.parseInt(screenshotFrequencyBefore)!=0){
                return;
            }
            //获取本地快照
            if("2.0".equals(callVersion)){
                takeNertcSnapshot();
            }else {
                AVChatManager.getInstance().takeSnapshot(callConfig.mUserInfo.getUserId());
            }
        }else{
            if(Integer.parseInt(snapshotFrequency)<=0||snapshotCount%Integer.parseInt(snapshotFrequency)!=0){
                return;
            }

            //获取本地快照
            if("2.0".equals(callVersion)){
                takeNertcSnapshot();
            }else {
                AVChatManager.getInstance().takeSnapshot(callConfig.mUserInfo.getUserId());
            }
        }
    }

    public final void takeNertcSnapshot(){
        // The main local stream is captured. The bitmap is uploaded to the configured address
        // under the current chatId; a null presenter or bitmap drops it, and ret is not checked.
        NERtcEx.getInstance().takeLocalSnapshot(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, new NERtcTakeSnapshotCallback() {
            @Override
            public void onTakeSnapshotResult(int ret, Bitmap bmp) {
                if(presenter==null){
                    return;
                }

                if(bmp!=null){
                    presenter.stream(screenshotAddr,bmp,String.valueOf(callConfig.chatId));
                }
            }
        });
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // Legacy snapshot result: an empty file path means no snapshot was saved, so nothing is
        // uploaded.
        if(TextUtils.isEmpty(file)){
            return;
        }

        presenter.stream(screenshotAddr,file,String.valueOf(callConfig.chatId));
    }

    //退出时上报离开
    @Override
    public void closeActivity() {
        // The leave report runs before finish, so the accepted state at close time is the one
        // sent; finish's release then finds released set and skips a second report.
        reportLeave(acceptedState);
        finish();
    }

    public final void reportLeave(String acceptedState){
        // A second call does nothing, even if presenter was null on the first call.
        if(released){
            return;
        }

        if(presenter!=null){
            // The chat is closed with the current chatId, and roomName is left even if it is null.
            presenter.closeChat(String.valueOf(callConfig.chatId),acceptedState);
            //离开对应房间
            presenter.leaveRoom(roomName);
        }
        released=true;
    }

    @OnClick({R.id.btn_close, R.id.container})
    public void click(View view) {
        // The close button ends the call; a tap on the container only hides the control view's
        // keyboard.
        switch (view.getId()){
            case R.id.btn_close:
                closeActivity();
                break;
            case R.id.container:
                if(controlView!=null){
                    controlView.hideInputMethod();
                }
                break;
        }
    }

    /**
     * 初始化网易云信SDK
     */
    public final void initNertc(){
        // The connected tone plays only for the caller side, before the engine starts.
        if (isMale) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }
        try {
            // The app key comes from the manifest meta-data; a failed lookup or any exception
            // during init shows a toast and closes the screen.
            ApplicationInfo applicationInfo = getMContext().getPackageManager().getApplicationInfo(getMContext().getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                throw new Exception();
            }
            NimManager.init();
            // callVersion is set before the engine is initialized, so finish will leave and
            // release the NERtc engine even if init later throws.
            callVersion="2.0";
            NERtcEx.getInstance().init(getApplicationContext(), applicationInfo.metaData.getString("com.netease.nim.appKey"), nertcCallback, null);
            // The presenter's SDK init with the own user id is expected to lead to onRtcToken,
            // which joins roomName.
            presenter.initSdk(callConfig.mUserInfo.getUserId());
        } catch (Exception e) {
            ToastUtil.showToast("SDK初始化失败");
            closeActivity();
        }
    }

    @Override
    public void showJoinInfo(JoinInfo joinInfo) {
        // A call placed from here has no room yet: it is the channel of the session just created.
        if(roomName==null&&callConfig.calledId!=null){
            roomName=joinInfo.channelid;
            initNertc();
            return;
        }
        // Otherwise, on the NERtc path the non-male side verifies the session with both the
        // current chatId and channelId, and then chatId takes the NERtc channel id.
        if(presenter!=null&&"2.0".equals(callVersion)){
            if(!isMale){
                presenter.sessionVerify(null,null,String.valueOf(callConfig.chatId),"VIDEO",String.valueOf(channelId));//保存会话
            }
            callConfig.chatId=channelId;
        }
    }

    //文字提示
    @Override
    public void onTipMsg(String tip){
        // Shows a server tip as a toast without changing any state.
        ToastUtil.showToast(tip);
    }

    @Override
    public void showTextMessage(FastTextBean textBean) {
        // Text messages are shown only while the preview view exists, that is before a call
        // connects.
        if(preView!=null){
            preView.showTextMessage(callConfig.mUserInfo,textBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press ends the call the same way the close button does.
        closeActivity();
    }

    @Override
    public void peerVideoOn() {
        // These legacy peer video events are dropped on the NERtc path, where video_render is
        // null.
        if (video_render != null) {
            video_render.peerVideoOn();
        }
    }

    @Override
    public void peerVideoOff() {
        if (video_render != null) {
            video_render.peerVideoOff();
        }
    }

    @Override
    public void switchCamera() {
        //执行切换摄像头
        if("2.0".equals(callVersion)){
            NERtcEx.getInstance().switchCamera();
        }else {
            cameraCapturer.switchCamera();
        }
    }

    @Override
    public void showStart(FastVideoStartInfo info) {
        // The start info is kept for the control view built later; only while previewing does it
        // play the waiting tone and disable the start button.
        this.startInfo=info;
        if(preView!=null){
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
            preView.setStartButton(false);
        }
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Legacy frame filter: beauty is rendered in place with a 90-degree rotation, and the
        // frame is always accepted whether or not it was rendered.
        if(!beautyDisabled&&beautyEnabled){
            TiSDKManager.getInstance().renderPixels(frame.data, 5, frame.width, frame.height, TiRotation.CLOCKWISE_ROTATION_90,true);
        }
        return true;
    }

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        // Messages that arrive after teardown or while finishing are ignored completely and are
        // not forwarded.
        if(released||isFinishing()){
            return;
        }

        // An invite with no channel id is dropped before it reaches the control view.
        if("video_joinroom_invite".equals(msg.cmd)){
            FastVideoInviteMsg inviteMsg = (FastVideoInviteMsg)msg;
            if(TextUtils.isEmpty(inviteMsg.channelid)){
                //频道Id不存在，丢弃该消息
                return;
            }
            // A valid match invite gets reply "1" only when no invite has arrived yet. An invite
            // of any other type for the current chatId is taken as a hang-up and closes the
            // screen.
            if("video_supei_valid".equals(inviteMsg.type)){
                if(!inviteReceived){
                    presenter.sendInviteReply(inviteMsg,"1");
                }
            }else {
                //当前频道的邀请消息表示对方已挂断
                if(inviteMsg.channelid.equals(String.valueOf(callConfig.chatId))){
                    ToastUtil.showToast("对方已挂断");
                    closeActivity();
                    return;
                }
            }
        }else if("supei_audio_edition".equals(msg.cmd)){
            // An edition switch to "2.0" starts room pairing; if a legacy room is already joined,
            // it is left and NERtc starts.
            String edition=((FastNertcMatchMsg)msg).audio_edition;
            if("2.0".equals(edition)){
                presenter.startRoom();//房间配对开始
                if(roomName!=null){
                    presenter.leaveRoom(roomName);
                    initNertc();
                }
            }
        }else if("endcamera".equals(msg.cmd)){
            CloseCameraMsg closeMsg = (CloseCameraMsg)msg;
            //判断是否是当前频道
            if(isCurrentChat(closeMsg.channelid)){
                if (!TextUtils.isEmpty(closeMsg.msg)) {
                    ToastUtil.showToast(closeMsg.msg);
                }
                if(controlView!=null){
                    controlView.setForceCloseCamera(true,false);
                }
            }
        }

        // Every message that gets past the early returns is also handed to the control view,
        // including the ones handled above.
        if(controlView!=null){
            controlView.onNewNotification(msg);
        }
    }

    public final boolean isCurrentChat(long channelId){
        // Returns false when callConfig has not been created yet.
        return callConfig!=null&&channelId==callConfig.chatId;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses whichever render view exists and records that a pause happened.
        if (video_render != null) {
            video_render.pauseRender();
            pausedRender=true;
        }
        if (nertcView != null) {
            nertcView.pauseRender();
            pausedRender=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onEvent(this,"av_team");

        // Returning to the screen removes the ongoing-call notification that onStop posted.
        cancelCallingNotifier();
        if(controlView!=null){
            controlView.onActivityResume();
        }

        if (video_render != null && pausedRender) {
            video_render.resumeRender();
        }
        if (nertcView != null && pausedRender) {
            nertcView.resumeRender();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsUtil.onEvent(this,"none");
        // Leaving the screen posts an ongoing-call notification unless the call is already
        // released.
        activeCallingNotifier();
    }

    public final void cancelCallingNotifier() {
        if (notification != null) {
            notification.activeCallingNotification(false,null);
        }
    }

    public final void activeCallingNotifier() {
        if (notification != null&&!released) {
            notification.activeCallingNotification(true,null);
        }
    }

    //锁屏时点亮屏幕并解锁
    public final void dismissKeyguard() {
        // These window flags turn the screen on, dismiss the keyguard, show the screen over the
        // lock screen and keep it on for the whole call.
        getWindow().addFlags(//
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | //
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | //
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | //
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保证屏幕一直亮着
        );
    }

    @Override
    public void finish() {
        try {
            // When an in-place end view is already showing, teardown has run, so a later finish
            // (for example from back press) only closes the activity.
            if(CallConstant.destroyFlag){
                super.finish();
                return;
            }
            // The NERtc engine is left, released and logged out before the end-of-call handling,
            // on every "2.0" finish that gets this far.
            if("2.0".equals(callVersion)) {
                NERtcEx.getInstance().leaveChannel();
                NERtcEx.getInstance().release();
                NimManager.logout(getMContext());
            }
            if (connected) {
                // The end screen receives the snapshot tick count as the call time.
                callConfig.callTime=snapshotCount;
                // With no ChargeCoinActivity on the stack, a separate end-of-call activity opens
                // and this one closes. Otherwise the summary is shown in flEnd and the activity
                // stays until the view's callback calls the base finish.
                if(!ActivityStackManager.getInstance().hasActivity(ChargeCoinActivity.class)) {
                    AvEndCallActivity.start(this,callConfig);
                    release();
                    super.finish();
                }else{
                    flEnd.removeAllViews();
                    endCallView = new AvEndCallView(getMContext());
                    endCallView.initData(callConfig);
                    endCallView.setActionListener(new AvEndCallView.ActionListener() {
                        @Override
                        public void endCallBack() {
                            FastVideoActivity.super.finish();
                        }
                    });
                    flEnd.addView(endCallView);
                    flEnd.setVisibility(View.VISIBLE);

                    // The flag makes the next finish skip teardown; onDestroy clears it.
                    CallConstant.destroyFlag =true;//标记执行对应的回调事件
                    release();
                }
            } else {
                release();
                super.finish();
            }
        }catch (Exception e){
            // If any teardown step throws, resources are still released and the activity still
            // closes.
            e.printStackTrace();
            release();
            super.finish();
        }
    }

    public final void release() {
        // The leave report comes first; it does nothing if closeActivity already ran it. Views,
        // tones, the in-call state, the presenter and the beauty engine are released after it.
        reportLeave(acceptedState);
        if (video_render != null) {
            video_render.release();//释放视频控制器相关信息
        }
        if (controlView != null) {
            controlView.destroy();
        }
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatSoundPlayer.instance().stop();
        // The in-call flag is restored here after init cleared it for an accepted invite.
        AVChatManager2.getInstance().setInCall(true);
        if (presenter != null) {
            presenter.setCalling(false);
            presenter.detachView();
        }
        //释放美颜资源
        TiSDKManager.getInstance().destroy();
    }

    @Override
    public void onDestroy() {
        // The in-place end view is destroyed, and the shared flag is cleared so that the next call
        // screen runs full teardown.
        if(endCallView!=null){
            endCallView.destroyView();
            endCallView=null;
        }
        CallConstant.destroyFlag=false;//销毁的时候执行置位
        super.onDestroy();
    }

    /**************************************** 美颜 **************************************************/
    public final void applyCallSettings(){
        // Reads the global init config once the call connects; without it, beauty stays in its
        // current state and no panel is added.
        InitConfig initConfig = UserSession.getInstance().getInitConfig();
        if(initConfig!=null&&initConfig.realmGet$config()!=null){
            //应用截屏功能
            screenshotConfig=initConfig.realmGet$config().realmGet$screenshot();
            // A status other than "1" leaves the screenshot fields unset; the beauty setup below
            // still runs.
            if(screenshotConfig!=null&&"1".equals(screenshotConfig.realmGet$status())){
                screenshotAddr=screenshotConfig.realmGet$addr();
                screenshotBefore=screenshotConfig.realmGet$before();
                screenshotFrequencyBefore=screenshotConfig.realmGet$frequency_before();
                snapshotFrequency=screenshotConfig.realmGet$frequency();
                noReporting=screenshotConfig.realmGet$no_reporting();
            }

            // Beauty defaults to enabled and is turned off only by the beauty config. Example:
            // defaultSe "1" enables it; "-1" disables it and builds no panel; any other value
            // starts it off, unless a saved switch says otherwise.
            beautyEnabled=true;
            beautyDisabled=false;
            //应用美颜功能
            if(initConfig.realmGet$beauty()!=null){
                beautyEnabled="1".equals(initConfig.realmGet$beauty().realmGet$defaultSe());
                beautyDisabled="-1".equals(initConfig.realmGet$beauty().realmGet$defaultSe());
                if (!beautyDisabled) {
                    beautyPanel = new TiPanelLayout(getMContext()).init(TiSDKManager.getInstance());
                    int beautySwitch = TiSharePreferences.getInstance().getBeautyAllSwitch();
                    //0 表示未保存过开关状态
                    if(beautySwitch!=0){
                        // A saved switch overrides the default: 2 means on and 1 means off, so a
                        // saved 1 turns beauty off even when defaultSe is "1".
                        beautyEnabled=beautySwitch==2;
                    }
                }
            }
        }

        if(beautyPanel !=null){
            // controlView is set before this runs on both paths, so the panel is added as a
            // full-size overlay and its checkbox shows the current state.
            controlView.addView(beautyPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            beautyPanel.getTiBeautyView().getBeauty_check().setChecked(beautyEnabled);
            if(beautyEnabled){
                beautyPanel.getTiBeautyView().openDefault();//加载配置文件
            }
            beautyPanel.setSwitchAllListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Repeated events with the unchanged state are ignored, so the default config
                    // is not reloaded and the preference is not rewritten.
                    if (beautyEnabled==isChecked) {
                        return;
                    }
                    beautyEnabled=isChecked;
                    if (!isChecked) {
                        beautyPanel.getTiBeautyView().resetDefault();//加载不美颜配置文件
                    } else {
                        beautyPanel.getTiBeautyView().openDefault();
                    }
                    // The choice is saved as 2 for on and 1 for off, and the next
                    // applyCallSettings reads it back.
                    TiSharePreferences.getInstance().putBeautyAllSwitch(isChecked ? 2 : 1);
                }
            });
        }
    }
}
