/*
 * Shows an incoming fast video invitation as a dialog pinned to the top of the screen, with a
 * countdown. setInviteMsg must supply the invite before init runs. init creates the presenter and
 * a Handler that calls back into handleMessage, fills the views through refreshView, and starts a
 * countdown that dismisses the dialog when it runs out. Refuse sends respondInvite with "2".
 * Accept first requests camera and microphone permission, then sends "1". The presenter answers
 * through showTip or showNotice; showNotice may open the video screen, and both then dismiss.
 * Every dismissal goes through cleanup, which answers "3" if no choice was recorded.
 */
package cn.an.plp.module.fastav;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;

import fastcall.AVChatManager2;

import com.pingan.baselibs.base.ActivityStackManager;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.pingan.baselibs.utils.image.ImageLoader;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.view.TextResultView;

import cn.an.plp.mvp.presenter.FastVideoPresenter;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.base.BaseDialogFragment;

import java.util.List;

public class FastVideoFloatDialog extends BaseDialogFragment implements TextResultView, Handler.Callback {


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
    public FastVideoPresenter presenter;
    public FastVideoInviteMsg inviteMsg;
    /**
     * Holds "1" after accept succeeds or "2" after refuse. showNotice opens the call only when it
     * is "1".
     */
    public String callStatus;
    /**
     * Once true, cleanup no longer sends the automatic "3" response.
     */
    public boolean answered;
    /**
     * True from init until cleanup. Both refreshView and updateCountDown do nothing while it is
     * false.
     */
    public boolean active;
    public Handler countDownHandler;
    /**
     * Starts at 0. refreshView sets it to 6000 only for a valid invite, so an invalid invite
     * dismisses on the first tick.
     */
    public long remainingMillis = 0;

    /**
     * Each tick shows the remaining seconds, schedules the next tick one second later, then
     * subtracts 1000. Starting from 6000, it shows 6, 5, 4, 3, 2, 1; the seventh tick sees 0 and
     * dismisses. Returning false lets the plain Handler's own empty handleMessage run.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (remainingMillis > 0) {
            updateCountDown(remainingMillis);
            countDownHandler.sendEmptyMessageDelayed(0, 1000);
            remainingMillis -= 1000;
        } else {
            dismiss();
        }
        return false;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public int getDialogStyle() {
        return cn.tillusory.tiui.R.style.top_float_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fast_video_float_dialog;
    }

    @Override
    public void init() {
        active = true;
        presenter = new FastVideoPresenter(this);
        countDownHandler = new Handler(this);
        if (inviteMsg == null) {
            return;
        }
        // Precondition: inviteMsg is non-null at this point, because refreshView reads it without
        // a check.
        refreshView();

        tv_count_down.setText(String.format("%ss后将自动拒绝", remainingMillis / 1000));
        // The first tick is posted at once rather than run inline, so the countdown starts from
        // the main loop.
        countDownHandler.sendEmptyMessage(0);
    }

    @OnClick({
            R.id.btn_accept, R.id.btn_refuse
    })
    public void click(View view) {
        // cleanup sets inviteMsg to null, so clicks that arrive after dismissal do nothing here.
        if (ClickUtil.isFastClick() || presenter == null || inviteMsg == null) {
            return;
        }

        // When a FastVideoActivity is already on top and in a call, the dialog only dismisses. If
        // no answer was recorded, cleanup then sends "3".
        if (ActivityStackManager.getInstance().getTopActivity() instanceof FastVideoActivity && AVChatProfile.getInstance().isAVChatting()) {
            dismiss();
            return;
        }


        if (view.getId() == R.id.btn_refuse) {
            // This is set before responding, so the dismissal that follows does not also send "3".
            answered = true;
            if (countDownHandler != null) {
                countDownHandler.removeMessages(0);
            }

            callStatus = "2";
            presenter.respondInvite(inviteMsg.channelid, "2");
        } else if (view.getId() == R.id.btn_accept) {
            // Stopping the countdown first keeps the dialog from auto-dismissing while the
            // permission prompt is open. answered stays false until permission succeeds.
            if (countDownHandler != null) {
                countDownHandler.removeMessages(0);
            }
            //动态权限申请
            if (getContext() == null) {
                return;
            }
            List<String> permissionList = PermissionUtils.newPermissionList();
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            // The host context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            PermissionUtils.requestPermissions((Activity) getContext(), new PermissionUtils.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    answered = true;
                    callStatus = "1";
                    if (presenter != null) {
                        presenter.respondInvite(inviteMsg.channelid, "1");
                    }
                }

                @Override
                public void onRequestFail(String deniedPermissions) {
                    ToastUtil.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", deniedPermissions));
                    // Dismissing here with answered still false makes cleanup send "3" for this
                    // invite.
                    dismiss();
                }
            }, permissionList);
        }
    }

    @Override
    public void dismiss() {
        cleanup();
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        cleanup();
        super.onDismiss(dialog);
    }

    /**
     * Safe to reach twice, since dismiss and onDismiss both call it. The first pass sets inviteMsg
     * to null, so the second pass sends no response.
     */
    public final void cleanup() {
        if (countDownHandler != null) {
            countDownHandler.removeMessages(0);
        }
        if (presenter != null && inviteMsg != null) {
            if (!answered) {
                presenter.respondInvite(inviteMsg.channelid, "3");
            }
        }
        active = false;
        inviteMsg = null;
    }

    @Override
    public int getDiaLogHeight() {
        return DisplayUtil.dp2px(getContext(), 165);
    }

    @Override
    public int getDialogWidth() {
        // The width is the screen width minus 30dp in pixels, which leaves a margin on each side.
        return DisplayUtil.screenWidth - DisplayUtil.dp2px(getContext(), 30);
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void showTip(String msg) {
        ToastUtil.showToast(msg);
        dismiss();
    }

    @Override
    public void showNotice(String msg) {
        // Because of operator precedence this reads as (invite valid) || callStatus is not "1".
        // With "2", the first branch is taken, but the inner check fails, so the dialog only
        // dismisses. With "1" and an invite that is null or invalid, the toast is shown instead.
        if (inviteMsg != null && !AVChatManager2.getInstance().isInvalid(inviteMsg.channelid) || !"1".equals(callStatus)) {
            if (getContext() != null && "1".equals(callStatus)) {
                // The presenter's message is passed on to the video screen. answered is already
                // true here, so the dismiss that follows sends nothing.
                ActivityNavigator.startFastVideo(getContext(), true, inviteMsg.room_name, inviteMsg, msg);
            }
        } else {
            ToastUtil.showToast("当前通话已失效");
        }
        dismiss();
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public FastVideoFloatDialog setInviteMsg(FastVideoInviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
        return this;
    }

    public final void updateCountDown(long time) {
        if (dismissed || !active || tv_count_down == null) {
            return;
        }
        // The value is shown in whole seconds; for example, 6000 gives 6.
        tv_count_down.setText(String.format("%ss后将自动拒绝", time / 1000));
    }

    public void refreshView() {
        if (!active) {
            return;
        }
        // Only the "video_supei_valid" type rings, arms the 6000 ms countdown and resets answered.
        // Any other type shows a non-clickable accept button with the expired label and the other
        // colours.
        boolean valid = "video_supei_valid".equals(inviteMsg.type);
        if (valid) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NEW_MSG);
            remainingMillis = 6000;
            answered = false;
        }
        ImageLoader.load(inviteMsg.caller.avatar, iv_head);
        tv_nick.setText(inviteMsg.caller.nickname);
        tv_tips.setText(inviteMsg.msg);
        btn_accept.setText(valid ? "接受" : "已失效");
        btn_accept.setClickable(valid);
        btn_accept.setTextColor(ContextCompat.getColor(getContext(), valid ? R.color.color_cd062a :
                R.color.white));
        btn_accept.setBackgroundResource(valid ? cn.tillusory.tiui.R.drawable.common_bg_white_round30_sp : R.drawable.common_bg_theme_left_round30);
    }


}
