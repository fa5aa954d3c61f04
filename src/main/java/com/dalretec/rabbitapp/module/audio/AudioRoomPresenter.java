package com.dalretec.rabbitapp.module.audio;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.module.audio.contract.AudioRoomView;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * The audio room's actions on a chosen user: report them (an anchor or a manager warns them), or
 * take their manager role away.
 */
public class AudioRoomPresenter {
    private AudioRoomView view;
    private UserInfo targetUser;
    private LiveCommonInfo roomInfo;

    public AudioRoomPresenter(AudioRoomView view) {
        this.view = view;
    }

    public void attachView(AudioRoomView view) {
        this.view = view;
    }

    public void setTargetUser(UserInfo user) {
        targetUser = user;
    }

    public void setRoomInfo(LiveCommonInfo info) {
        roomInfo = info;
    }

    /** The anchor or a manager writes a warning about the user (the view asks for its text); others report them. */
    public void reportUser() {
        if (view.getTmpRole() != LiveRoleEnum.Audience.value) {
            view.onWarn(targetUser.getNickname());
            return;
        }
        ApiClient.reportUser(targetUser.getUserId()).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                ToastUtil.showToast("举报成功");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void cancelManager(int role) {
        ApiClient.cancelManager(roomInfo.roomId, targetUser.getUserId()).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                ToastUtil.showToast("已取消管理员");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}
