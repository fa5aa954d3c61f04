/*
 * Builds the local voice message once a missing voice file has finished downloading. AudioSendTask
 * supplies the recipient account and the duration, and the file is the download target that the
 * task picked.
 */
package cn.an.plp.module.home;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import okhttp3.ResponseBody;

import com.dalretec.modellib.net.callback.ApiSubscriber;

public class AudioDownloadCallback extends ApiSubscriber<ResponseBody> {

    private final AudioSendTask task;
    private final File file;

    public AudioDownloadCallback(AudioSendTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        IMMessage message;
        // The duration string is parsed as a long, so a non-numeric value throws
        // NumberFormatException here, after the download has already finished.
        message = MessageBuilder.createAudioMessage(task.toAccount, SessionTypeEnum.P2P, file, Long.parseLong(task.duration));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
    }

    @Override
    public void onError(String errorMsg) {

    }

}
