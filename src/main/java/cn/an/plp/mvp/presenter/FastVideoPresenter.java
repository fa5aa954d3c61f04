/*
 * Drives a video match from the queue to the call. startMatch joins the queue and stores the match
 * id, and poll asks the server about it every POLL_MS. The first result with a room name marks the
 * match as found; later results carry a deal state that reports acceptance or cancellation. Invite
 * answers, room requests, tokens and session records are single requests whose replies go to the
 * view. Two IM observers, registered only by the FastVideoView constructor, forward notifications
 * and gifts tied to callee. A null supeiId stops polling; detachView removes the observers,
 * pending polls and both views.
 */
package cn.an.plp.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import app.api.UserApi;
import app.api.VideoCallApi;
import app.view.FastVideoView;
import app.view.TextResultView;
import net.EmptyResult;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The match ("supei") call: matching on the server, answering invites, the call's room and session.
 */
public class FastVideoPresenter {
    /**
     * Sent as the mode argument of every match request.
     */
    static final String MODE = "video";
    /** Asks about a running match this often (ms), this many times before giving up. */
    static final long POLL_MS = 2000;
    /**
     * With 2000 ms and 30, an unmatched search times out on the 31st tick, at least 62 s after it
     * starts, because each tick is scheduled only after the previous response.
     */
    static final int POLL_MAX = 30;

    private FastVideoView view;
    private TextResultView textView;
    private final UserApi userApi = ApiGenerator.createApi(UserApi.class);
    private final VideoCallApi callApi = ApiGenerator.createApi(VideoCallApi.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null means no match is running; each poll tick checks it before asking.
     */
    private String supeiId;
    private String roomName;
    /**
     * Switches polling from waiting for a room name to waiting for the deal answer; once it is
     * true the tick count no longer applies.
     */
    private boolean matched;
    private boolean calling;
    private boolean videoMode;
    /**
     * Ticks since the last successful startMatch, reset to 0 there.
     */
    private int polls;
    private String chatId;
    /** The other user of the call. */
    private String callee;

    /**
     * The IM's one-to-one custom notifications, each parsed to its message type, go to the screen;
     * a chat line only from the other user of the call.
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Only one-to-one notifications are considered.
            if (view != null && notification.getSessionType() == SessionTypeEnum.P2P) {
                BaseCustomMsg msg = BaseCustomMsg.parse(notification.getContent());
                // Non-chat types pass from anyone, while chat lines need the sender to equal
                // callee; before setCallee, callee is null, so no chat line passes.
                if (!(msg instanceof LiveTextMsg) || notification.getFromAccount().equals(callee)) view.onNewNotification(msg);
            }
        }
    };

    /** A gift from the other user of the call goes to the screen. */
    private final Observer<List<IMMessage>> giftObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                // Only gift attachments sent by callee are forwarded; other messages in the batch
                // are skipped.
                if (view != null && m.getAttachment() instanceof GiftChatMsg && m.getFromAccount().equals(callee)) {
                    view.onNewNotification((GiftChatMsg) m.getAttachment());
                }
            }
        }
    };

    /** Observes the IM's custom notifications and messages until detachView. */
    public FastVideoPresenter(FastVideoView view) {
        this.view = view;
        // Only this constructor registers observers; a presenter built for a TextResultView
        // listens to nothing.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(giftObserver, true);
    }

    /**
     * In this form only respondInvite reports to textView; the other methods report to view, which
     * stays null, so their results are dropped.
     */
    public FastVideoPresenter(TextResultView view) {
        this.textView = view;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    /** The hint shown before matching. */
    public void startPreview() {
        ApiGenerator.unwrap(userApi.getSupeiIndexText("1")).subscribe(new Callback<FastTextBean>() {
            @Override
            public void onSuccess(FastTextBean data) {
                if (view != null) view.showTextMessage(data);
            }
        });
    }

    /** Joins the match queue, then asks until the server has found someone. */
    public void startMatch() {
        ApiGenerator.unwrap(userApi.startSupei("", MODE, "")).subscribe(new Callback<FastVideoStartInfo>() {
            @Override
            public void onSuccess(FastVideoStartInfo data) {
                if (view == null) return;
                // Stored and reset per match, so a new startMatch restarts the count and the found
                // flag.
                supeiId = data.supei_id;
                matched = false;
                polls = 0;
                view.showStart(data);
                poll();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // Shows the tip first, then reports the failed start with code 0.
                if (view != null) view.onStartFailed(0);
            }
        });
    }

    private void poll() {
        // Each tick schedules at most one next tick, and only after its response arrives, so
        // requests never overlap; an error response schedules no further tick.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops when detached, or when closeChat or an answered invite cleared the match
                // id.
                if (view == null || supeiId == null) return;
                // The count rises only while unmatched: on tick 31, polls becomes 31, which is
                // greater than 30, so the match is quit with state "3" and a timeout is reported.
                if (!matched && ++polls > POLL_MAX) {
                    closeChat("0", "3");
                    view.onMatchTimeout();
                    return;
                }
                ApiGenerator.unwrap(userApi.getSupeiResult(supeiId)).subscribe(new Callback<FastCheckResult>() {
                    @Override
                    public void onSuccess(FastCheckResult result) {
                        if (view == null) return;
                        // No room yet, so ask again after the delay.
                        if (result.roomName == null) {
                            poll();
                        } else if (!matched) {
                            // The first room name is stored for ackCall and reported, and polling
                            // goes on to wait for the deal answer.
                            matched = true;
                            roomName = result.roomName;
                            view.showCheckResult(result, true);
                            poll();
                        } else if ("1".equals(result.deal)) {
                            view.onCallAccepted();
                        } else if ("2".equals(result.deal) || "3".equals(result.deal)) {
                            supeiId = null;
                            view.onInviteCancelled();
                        } else {
                            poll();
                        }
                    }
                });
            }
        }, POLL_MS);
    }

    /** Answers the match this side was given, without a room request. */
    public void ackCall(final boolean accept, String token) {
        // Uses the roomName stored when a poll found the match, or the one set by startVideoCall;
        // accept is sent as "1" and refuse as "2".
        ApiGenerator.unwrap(userApi.dealSupei(roomName, MODE, accept ? "1" : "2")).subscribe(new Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (view != null) view.setAcceptedState(accept ? "1" : "2");
            }
        });
    }

    /** Accepts the match and asks for its call room. */
    public void requestRoom(String roomName) {
        ApiGenerator.unwrap(userApi.dealSupei(roomName, MODE, "1")).subscribe(new Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (view == null) return;
                // A missing or non-numeric channelid makes parseLong throw, so id stays 0 and call
                // data with id 0 still goes to the view.
                long id = 0;
                try {
                    id = Long.parseLong(data.get("channelid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.onCallData(new AVChatData(id, null));
            }
        });
    }

    public void reportInvite(String chatId, String token) {
        this.chatId = chatId;
    }

    /** The answer to an invite this screen holds ("1" accept); the invite is answered, so the poll stops. */
    public void sendInviteReply(final FastVideoInviteMsg invite, String reply) {
        ApiGenerator.unwrap(userApi.dealSupei(invite.channelid, MODE, reply)).subscribe(new Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (view == null) return;
                // Clearing the match id makes any pending poll tick return without asking.
                supeiId = null;
                view.showInvite(invite, data.get("msg"));
            }
        });
    }

    /** The answer to an invite ("1" accept, "2" refuse, "3" no answer); on accept the reply names the call engine. */
    public void respondInvite(String channelId, String reply) {
        ApiGenerator.unwrap(userApi.dealSupei(channelId, MODE, reply)).subscribe(new Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (textView != null) textView.showNotice(data.get("msg"));
            }

            @Override
            public void onError(String message) {
                if (textView != null) textView.showTip(message);
            }
        });
    }

    /** Joins the legacy call room; its events go to the screen. */
    public void startVideoCall(String roomName, AVChatCameraCapturer capturer, boolean videoOn) {
        // Overwrites the stored room name, so a later ackCall refers to this room.
        this.roomName = roomName;
        // The state observer is added before joining and removed in leaveRoom.
        AVChatManager.getInstance().observeAVChatState(view, true);
        AVChatManager.getInstance().joinRoom2(roomName, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                if (view != null) view.onCallConnecting();
            }

            @Override
            public void onFailed(int code) {
                if (view != null) view.onCallFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are reported as error code 0.
                if (view != null) view.onCallError(0);
            }
        });
    }

    /** The room's pairing moves to the NERtc engine. */
    public void startRoom() {
        videoMode = true;
    }

    public void leaveRoom(String roomName) {
        // Leaves without waiting for a result, then stops observing call state.
        AVChatManager.getInstance().leaveRoom2(roomName, null);
        AVChatManager.getInstance().observeAVChatState(view, false);
    }

    /** The NERtc token of this user; the screen joins with it. */
    public void initSdk(String userId) {
        ApiGenerator.unwrap(callApi.getRtcToken(userId)).subscribe(new Callback<Map>() {
            @Override
            public void onSuccess(Map data) {
                // String.valueOf turns a missing token into the text "null", which is what the
                // view then receives.
                if (view != null) view.onRtcToken(String.valueOf(data.get("token")));
            }
        });
    }

    /** The other user of the call, shown on the screen. */
    public void setCallee(String userId) {
        // Set before the info request, so the observers filter by the new user at once, even if
        // the lookup fails.
        callee = userId;
        ApiGenerator.unwrap(userApi.getUserInfoSimple(userId, null)).subscribe(new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (view != null) view.showUserInfo(data);
            }
        });
    }

    /** Saves the call's session on the server. */
    public void session(String callId, String calledId, String channelId, String streamType) {
        ApiGenerator.unwrap(callApi.createSession(callId, calledId, channelId, streamType, "")).subscribe(new Callback<JoinInfo>() {
            @Override
            public void onSuccess(JoinInfo data) {
                if (view != null) view.showJoinInfo(data);
            }
        });
    }

    /** Checks the session of a channel and ties it to the NERtc channel id. */
    public void sessionVerify(String callId, String calledId, String channelId, String streamType, String cid) {
        // The result is not shown; only an error reaches the view as a tip.
        ApiGenerator.unwrap(callApi.verifyCdrSessionWithCid(callId, calledId, channelId, streamType, "", cid)).subscribe(new Callback<JoinInfo>());
    }

    /** Leaves the match (and its room, if any) with this side's state. */
    public void closeChat(String chatId, String state) {
        // Cleared before the request, so polling stops even if quitting fails on the server.
        supeiId = null;
        ApiGenerator.unwrap(userApi.quitSupei(chatId, MODE, state)).subscribe(new Callback<EmptyResult>());
    }

    public void stream(String url, Bitmap bitmap, String chatId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed to JPEG at quality 80 in memory before the upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        upload(url, RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()), chatId);
    }

    public void stream(String url, String file, String chatId) {
        // The file at the path is sent as the body, with type image/jpeg.
        upload(url, RequestBody.create(MediaType.parse("image/jpeg"), new File(file)), chatId);
    }

    private void upload(String url, RequestBody image, String chatId) {
        // Both stream overloads end here: the image goes as form field "file" named
        // "snapshot.jpg", chatId as plain text, and three empty text parts fill the remaining
        // fields.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "snapshot.jpg", image);
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), chatId);
        RequestBody empty = RequestBody.create(MediaType.parse("text/plain"), "");
        ApiGenerator.unwrap(callApi.uploadVideoPart(url, part, text, empty, empty, empty)).subscribe(new Callback<EmptyResult>());
    }

    public void detachView() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(giftObserver, false);
        // Drops any scheduled poll tick, so none runs after detaching.
        handler.removeCallbacksAndMessages(null);
        view = null;
        textView = null;
    }

    private class Callback<T> extends ApiCallback<T> {
        @Override
        public void onError(String message) {
            if (view != null) view.onTipMsg(message);
        }
    }
}
