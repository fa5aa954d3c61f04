/*
 * Shows an incoming fast-video invite as a floating window with the caller's avatar, nickname, tip
 * text, a countdown and accept/refuse buttons. handleInvite rings and starts the timeout only for
 * a valid invite, then bindInvite fills the views. The buttons answer through the presenter with
 * code "1" or "2", and cancelInvite sends "3". The presenter's reply comes back through showNotice
 * or showTip, and both end in dismiss. dismiss clears inviteMsg, so callbacks that arrive later
 * find no invite.
 */
package cn.an.plp.module.fastav;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;

import com.pingan.baselibs.base.ActivityStackManager;
import com.pingan.baselibs.base.BaseFloatWindow;

import fastcall.AVChatManager2;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.pingan.baselibs.utils.image.ImageLoader;

import app.view.TextResultView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.mvp.presenter.FastVideoPresenter;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

import java.util.List;

public class FastVideoFloatWindow extends BaseFloatWindow implements TextResultView {

    public FastVideoPresenter presenter;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.btn_accept)
    public Button btn_accept;
    @BindView(R.id.btn_refuse)
    public Button btn_refuse;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_count_down)
    public TextView tv_count_down;

    /**
     * Set only by bindInvite while the window is showing. It is null before binding and after
     * dismiss.
     */
    public FastVideoInviteMsg inviteMsg;
    // "1" once accepted, "2" once refused
    public String callState;

    @Override
    public int getLayoutId() {
        return R.layout.window_fastvideo_invite;
    }

    public FastVideoFloatWindow(Context context) {
        super(context);
        presenter = new FastVideoPresenter(this);
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }


    @Override
    public void onCountdownTick(long millisUntilFinished) {
        super.onCountdownTick(millisUntilFinished);
        // The remaining time is cut to whole seconds, so 5400 ms shows as "5". The text reads as
        // an automatic refusal after that many seconds.
        if (isShowing()) tv_count_down.setText(String.format("%ss后将自动拒绝", millisUntilFinished / 1000));
    }

    @Override
    public void showTip(String msg) {
        ToastUtil.showToast(msg);
        dismiss();
    }

    @Override
    public void dismiss() {
        // The invite is cleared before the base dismiss runs, so getInviteMsg and later presenter
        // callbacks see null.
        inviteMsg = null;
        super.dismiss();
    }

    @Override
    public void updateLayoutParams(View windowView, WindowManager.LayoutParams params) {
        // The window is 165 dp tall and 30 dp narrower than the screen. At density 3 on a 1080 px
        // screen that is 495 px by 990 px, offset vertically by the status bar height.
        params.height = DisplayUtil.dp2px(context, 165.0F);
        params.width = DisplayUtil.screenWidth - DisplayUtil.dp2px(context, 30.0F);

        params.y = DisplayUtil.getStatusBarHeight(context);

        // The countdown is started from this layout step, not from handleInvite.
        startCountdown(1000, 6000L);
    }

    @Override
    public void cancelInvite() {
        super.cancelInvite();
        // Code "3" is sent only while an invite is still bound. After dismiss, cancelling sends
        // nothing to the presenter.
        if (presenter != null && inviteMsg != null) presenter.respondInvite(inviteMsg.channelid, "3");
    }

    @Override
    public void showNotice(String toastMsg) {
        // When the accepted invite has been cleared, or AVChatManager2 reports its channel
        // invalid, the user is told the call expired. The video screen is not opened.
        if ((inviteMsg == null || AVChatManager2.getInstance().isInvalid(inviteMsg.channelid)) && "1".equals(callState)) {
            ToastUtil.showToast("当前通话已失效");
            dismiss();
        } else {
            // This branch opens the video screen only for an accepted invite. With callState "1",
            // reaching the else branch means inviteMsg is non-null and still valid.
            if (context != null && "1".equals(callState)) {
                ActivityNavigator.startFastVideo(context, true, inviteMsg.room_name, inviteMsg, toastMsg);
            }
            dismiss();
        }
    }

    @OnClick({R.id.btn_accept, R.id.btn_refuse})
    public void click(View v) {
        if (!isShowing() || ClickUtil.isFastClick() || presenter == null) return;

        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // When a fast video call is already on screen and in progress, the window closes without
        // answering the invite.
        if (activity instanceof FastVideoActivity && AVChatProfile.getInstance().isAVChatting()) {
            dismiss();
            return;
        }

        if (v.getId() == R.id.btn_refuse) {
            // Pending what-0 messages on the inherited handler are removed before answering. A
            // queued message of that kind then cannot fire after the user has chosen.
            if (handler != null) handler.removeMessages(0);
            callState = "2";
            presenter.respondInvite(inviteMsg.channelid, "2");
        } else if (v.getId() == R.id.btn_accept) {
            if (handler != null) handler.removeMessages(0);

            // The permission request needs an activity. Without one, the tap is dropped after the
            // handler is cleared, and no answer is sent.
            if (activity == null) return;

            List<String> permissionList = PermissionUtils.newPermissionList();
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    // The state becomes accepted only after camera and microphone are granted. A
                    // denial cancels the invite instead; an invite dismissed meanwhile is gone.
                    callState = "1";
                    if (presenter != null && inviteMsg != null)
                        presenter.respondInvite(inviteMsg.channelid, "1");
                }

                @Override
                public void onRequestFail(String deniedPermissions) {
                    // The denied permission names are put into a prompt asking the user to grant
                    // them for video calls. The invite is then cancelled with code "3".
                    ToastUtil.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", deniedPermissions));
                    cancelInvite();
                }
            }, permissionList);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    public void handleInvite(FastVideoInviteMsg msg) {
        // Only the "video_supei_valid" type counts as valid. Any other type is still shown, but as
        // expired, with no ringing and no timeout.
        boolean valid = "video_supei_valid".equals(msg.type);
        if (valid) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NEW_MSG);
            setRinging(true);
            startTimeout();
        }
        bindInvite(valid, msg);
    }

    public final void bindInvite(boolean valid, FastVideoInviteMsg msg) {
        // Nothing is stored or shown when the window isn't showing, so inviteMsg stays as it was.
        if (!isShowing()) return;
        inviteMsg = msg;

        ImageLoader.load(msg.caller.avatar, iv_head);
        tv_nick.setText(msg.caller.nickname);
        tv_tips.setText(msg.msg);

        // A valid invite gets a clickable "accept" button with red text. Any other invite gets an
        // unclickable "expired" button with white text and the unclickable background.
        btn_accept.setText(valid ? "接受" : "已失效");
        btn_accept.setClickable(valid);
        btn_accept.setTextColor(ContextCompat.getColor(context, valid ? R.color.color_cd062a : R.color.white));
        btn_accept.setBackgroundResource(valid ? cn.tillusory.tiui.R.drawable.common_bg_white_round30_sp : R.drawable.g0_fastvideo_unclickable_btn);
    }
}
