/*
 * Full-width panel at the top of the screen that announces an incoming voice or video call and
 * lets the user accept, decline or switch to chat. parseBundle pulls the AVChatData and the caller
 * account from the arguments. init then subscribes to remote hang-up events, marks the app as in a
 * call and looks up the caller to fill in the avatar, nickname and call type. Each button path
 * ends in dismiss, and onDismiss reverses both of init's side effects: it clears the in-call flag
 * and unsubscribes the observer. Outcomes reach the host through resultListener: 1 after a
 * successful accept reply, and 2 with the chat data for the chat button.
 */
package cn.an.plp.module.live.dialog;

import com.pingan.baselibs.utils.DisplayUtil;

import com.dalretec.modellib.api.SettingsApi;
import com.dalretec.modellib.api.MediaApi;

import net.EmptyResult;
import com.dalretec.modellib.net.callback.ApiCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.tiui.R;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.UserInfo;

import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * Description:接收语音或视频通话调用
 */
public class LiveIncomingDialog extends BaseDialogFragment {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.tips_bottom)
    public TextView tipsBottom;
    /**
     * Set by parseBundle from the chat_data argument; hangUp, the chat button and the tips text
     * all read it, so it must be present before init.
     */
    public AVChatData chatData;
    public String account;

    /**
     * 通话挂断的通知
     */
    public Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // A hang-up from the other side closes the panel, which in turn runs the cleanup in
            // onDismiss.
            dismiss();
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.dialog_incoming;
    }

    @Override
    public int getDialogStyle() {
        return com.netease.nim.demo.R.style.full_screen_dialog;
    }
    //是否点击外部关闭 [点击外部不关闭]
    @Override
    public boolean cancelOutside() {
        return false;
    }
    @Override
    public int getDiaLogHeight() {
        // The panel is fixed at 200dp tall and as wide as the screen, and getGravity anchors it at
        // the top.
        return DisplayUtil.dp2px(200.0F);
    }

    @Override
    public int getDialogWidth() {
        return DisplayUtil.screenWidth;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    public final void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        ImageLoader.load(userInfo.realmGet$avatar(), ivHead);
        tvNick.setText(userInfo.getNickname());
        // The tip names the call kind: a VIDEO call reads 视频, and every other type reads 语音.
        tips.setText(String.format("请求与您%s聊天", chatData.getChatType() == AVChatType.VIDEO ? "视频" : "语音"));
    }

    @Override
    public void init() {
        // 监听通话挂断通知
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        // 标记正在通话中
        AVChatProfile.getInstance().setAVChatting(true);
        // Without a caller account there is nothing to look up. Dismissing here still runs
        // onDismiss, so the observer and the flag set above are undone.
        if(TextUtils.isEmpty(account)){
            dismiss();
            return;
        }
        MediaApi.searchUser(account)
                .subscribe(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        super.onSuccess(result);
                        showUserInfo(result);
                    }

                    // Lookup failures are ignored, and the panel then keeps an empty head image
                    // and nickname.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });

    }

    @OnClick({R.id.ll_hang_up, R.id.ll_accept, R.id.ll_chat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_accept:// 接受通话
                accept();
                break;
            case R.id.ll_hang_up:// 挂断
                hangUp();
                break;
            case R.id.ll_chat://聊天
                // The chat choice passes the same chat_data back under code 2 and closes without
                // hanging up the call here.
                Intent intent = new Intent();
                intent.putExtra("chat_data", chatData);
                resultListener.onDialogResult(2,intent);
                dismiss();
                break;
        }
    }

    public final void hangUp() {
        // 挂断通话
        AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        // 不管发送成功与否，都关闭对话框
        dismiss();
    }

    /**
     * Sends the server reply with 2 and the other arguments null, then hangs up the NIM call at
     * once without waiting for the reply. Result 1 is delivered only if the reply later succeeds,
     * which may be after the panel has already closed.
     */
    public final void accept() {

        SettingsApi.replyCall(null, 2, null, null)
                .subscribe(new ApiCallback<EmptyResult>() {

                    @Override
                    public void onSuccess(EmptyResult result) {
                        super.onSuccess(result);
                        resultListener.onDialogResult(1,null);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
        hangUp();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // With no arguments the fields stay null. With arguments, chat_data is expected, because
        // its account is read from it immediately.
        if(bundle==null) return;
        chatData = (AVChatData) bundle.getSerializable("chat_data");
        account = chatData.getAccount();
    }

    /** Shows the incoming call over the room; the host gets 1 (calls off while in the room) or 2 (answer, with chat_data). */
    public static void show(FragmentActivity activity, AVChatData data, ResultListener resultListener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chat_data", data);
        LiveIncomingDialog dialog = new LiveIncomingDialog();
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
