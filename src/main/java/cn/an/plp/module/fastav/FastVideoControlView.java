/*
 * Runs the controls during a match call. init sets up the chat list and starts the call clock, and
 * each tick of the clock asks the ControlCallBack for a snapshot. click dispatches by view id:
 * mute and speaker go to NERtcEx when call_version is 2 and to AVChatManager otherwise, and the
 * camera buttons flip cameraClosed and report it through updateLocalVideo. Send, gift and combo
 * act on otherUserInfo, which setOtherUserInfo must fill first. Incoming text and gifts arrive
 * through onNewNotification, and the user's own text and gifts are also shown on this side.
 */
package cn.an.plp.module.fastav;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.apppublicmodule.bridge.AppBridge;
import com.dalretec.apppublicmodule.gift.GiftShopDialog;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.GiftInMsg;
import com.dalretec.modellib.data.model.GiftModel;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls over a match call: the other user's name, the call time, camera, mute and speaker
 * (on the call engine of call_version), gifts to and from the other user (played over the call; the
 * combo button sends the last one again), and a text chat with the other user
 * through the IM.
 */
public class FastVideoControlView extends BaseFastView implements GiftShopDialog.GiftDialogListener {
    public TextView tv_nickname;
    public Chronometer chronometer;
    public View functionBar;
    public View inputBar;
    public EditText et_input;
    public RecyclerView recyclerView;
    public GlobalAnimView globalAnimView;
    public View btn_combo;
    public ImageView giftIv;
    public TextView timeTv;
    public ImageView btn_mute;
    public ImageView btn_speaker;
    public ImageView btnCloseCamera;

    /**
     * Receives camera switches, changes to the local video and a call on each clock tick.
     */
    public ControlCallBack controlCallBack;
    public FastVideoStartInfo startInfo;
    /**
     * A value of 2 selects NERtcEx for mute and speaker; any other value selects AVChatManager.
     */
    public int call_version;
    /**
     * True while the local video is off; the close-camera button's selected state mirrors it.
     */
    public boolean cameraClosed;
    /**
     * While true, taps on the camera buttons are ignored.
     */
    public boolean forceCloseCamera;
    /**
     * Null until setOtherUserInfo is called; send and gift taps do nothing before then.
     */
    public UserInfo otherUserInfo;
    /**
     * Backs the chat adapter with one formatted line per message, in arrival order.
     */
    public final List<String> messages = new ArrayList<>();

    public interface ControlCallBack {
        void switchCamera();

        void updateLocalVideo(boolean closeVideo);

        void onSnapshotTick();
    }

    public FastVideoControlView(Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_fast_video_control;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
        // The base is set to now so the clock counts the call from 00:00.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer c) {
                // A Chronometer ticks about once a second, so a snapshot is requested at that
                // rate.
                if (controlCallBack != null) controlCallBack.onSnapshotTick();
            }
        });
        chronometer.start();
    }

    public void setControlCallBack(ControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }

    public void setStartInfo(FastVideoStartInfo startInfo) {
        this.startInfo = startInfo;
    }

    public void setCall_version(int call_version) {
        this.call_version = call_version;
    }

    public void setOtherUserInfo(UserInfo userInfo, String calledId) {
        otherUserInfo = userInfo;
        tv_nickname.setText(userInfo.getNickname());
    }

    /** The server turned the camera off; the user can't turn it back on. */
    public void setForceCloseCamera(boolean force, boolean canOpen) {
        // The camera is closed and reported off whatever force is. canOpen only enables or
        // disables the button, and force decides whether later taps are ignored. For example,
        // (true, false) leaves a disabled button and a closed camera that taps cannot reopen.
        forceCloseCamera = force;
        btnCloseCamera.setEnabled(canOpen);
        cameraClosed = true;
        btnCloseCamera.setSelected(true);
        if (controlCallBack != null) controlCallBack.updateLocalVideo(true);
    }

    /** A chat line or a gift of the other user. */
    public void onNewNotification(BaseCustomMsg msg) {
        // Any other message type is ignored.
        if (msg instanceof LiveTextMsg) showLine((LiveTextMsg) msg);
        else if (msg instanceof GiftChatMsg) globalAnimView.showGiftAnim((GiftChatMsg) msg);
    }

    @Override
    public void onShowDialog() {
    }

    @Override
    public void onGiftDisMiss() {
    }

    /** A gift this side sent plays, and the combo button shows its picture. */
    @Override
    public void onGiftSendClicked(GiftShopDialog dialog, String giftObj) {
        // dialog may be null, because the combo branch calls this with null after a resend.
        GiftChatMsg sent = JsonUtil.fromJson(giftObj, GiftChatMsg.class);
        globalAnimView.showGiftAnim(sent);
        ImageLoader.load(sent.info.gift.src, giftIv);
        btn_combo.setVisibility(VISIBLE);
    }

    public void showLine(LiveTextMsg msg) {
        // A message with a sender reads "nick：text"; a message without one shows only the text.
        messages.add(msg.fromUser != null ? msg.fromUser.nickname + "：" + msg.msg : msg.msg);
        // The new line is the last one: with three messages, it is inserted at index 2.
        recyclerView.getAdapter().notifyItemInserted(messages.size() - 1);
    }

    public void onActivityResume() {
        et_input.clearFocus();
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
    }

    /** Stops the call clock; a second call (the screen may finish twice) finds it gone. */
    public void destroy() {
        if (chronometer == null) return;
        chronometer.stop();
        destroyView();
    }

    public void click(View view) {
        int id = view.getId();
        if (id == R.id.btn_mute) {
            // The button's selected state is the source of truth, and the new mute value is its
            // inverse.
            boolean mute = !view.isSelected();
            view.setSelected(mute);
            if (call_version == 2) NERtcEx.getInstance().muteLocalAudioStream(mute);
            else AVChatManager.getInstance().muteLocalAudio(mute);
        } else if (id == R.id.btn_speaker) {
            boolean on;
            if (call_version == 2) {
                // The speaker state is read from the engine and flipped, so the button follows the
                // engine rather than its own state.
                on = !NERtcEx.getInstance().isSpeakerphoneOn();
                NERtcEx.getInstance().setSpeakerphoneOn(on);
            } else {
                on = !AVChatManager.getInstance().speakerEnabled();
                AVChatManager.getInstance().setSpeaker(on);
            }
            view.setSelected(on);
        } else if (id == R.id.btn_close_camera || id == R.id.function_close_camera) {
            // A forced close keeps the camera off until setForceCloseCamera is called again.
            if (forceCloseCamera) return;
            cameraClosed = !cameraClosed;
            btnCloseCamera.setSelected(cameraClosed);
            controlCallBack.updateLocalVideo(cameraClosed);
        } else if (id == R.id.function_switch_camera) {
            controlCallBack.switchCamera();
        } else if (id == R.id.btn_send) {
            String text = et_input.getText().toString().trim();
            // Input that is blank after trimming, or a missing peer, sends nothing.
            if (text.isEmpty() || otherUserInfo == null) return;
            LiveTextMsg msg = new LiveTextMsg();
            msg.from = MediaApi.getCurrentUser().getUserId();
            msg.to = otherUserInfo.getUserId();
            msg.msg = text;
            msg.fromUser = MsgUserInfo.from(MediaApi.getCurrentUser());
            // The notification goes only to the other user, so showLine also adds the line on this
            // side.
            NimCustomMsgManager.sendCustomNotification(msg.to, msg.toJson(true), SessionTypeEnum.P2P);
            showLine(msg);
            et_input.setText("");
        } else if (id == R.id.btn_gift) {
            if (otherUserInfo == null) return;
            // Opens the gift shop for the other user, with this view as its listener.
            GiftShopDialog.show((FragmentActivity) getContext(), null, JsonUtil.toJson(MsgUserInfo.from(otherUserInfo)), 0, 1, this, null);
        } else if (id == R.id.btn_combo) {
            // The last gift again, one more in the row.
            GiftChatMsg last = JsonUtil.fromJson(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, ""), GiftChatMsg.class);
            // If no last gift can be read back, the tap does nothing.
            if (last == null) return;
            GiftModel gift = GiftInMsg.toGiftModel(last.info.gift);
            // The count goes up by one per tap: a stored multi_amount of 3 sends 4.
            gift.realmSet$multi_amount(last.multi_amount + 1);
            NimCustomMsgManager.sendGiftMessage((Activity) getContext(), null, JsonUtil.toJson(last.info.toUser), gift, 1, 1, new AppBridge.StringCallback() {
                @Override
                public void onCallBack(String giftJson) {
                    if (giftJson == null) return;
                    // The returned gift is stored as the new last one, so the next tap counts from
                    // it: 4 leads to 5.
                    PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, giftJson);
                    // Passing null as the dialog reuses the local playback and the update of the
                    // combo picture.
                    onGiftSendClicked(null, giftJson);
                }
            });
        }
    }
}
