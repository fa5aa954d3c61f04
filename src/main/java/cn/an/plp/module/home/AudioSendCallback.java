/*
 * After an audio download finishes, onComplete builds a peer-to-peer audio message to the task's
 * account from the downloaded file and the task's duration. It then stores the message in the
 * local message history with the current time. The message is marked outgoing and read, and is set
 * not to count as unread.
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

public class AudioSendCallback extends ApiSubscriber<ResponseBody> {
    public final SendAudioTask sendAudioTask;
    public final File file;

    public AudioSendCallback(SendAudioTask sendAudioTask, File file) {
        this.sendAudioTask = sendAudioTask;
        this.file = file;
    }

    @Override
    public void onError(String apiError) {}

    @Override
    public void onComplete() {
        super.onComplete();
        // The duration string is parsed here, so a non-numeric value throws NumberFormatException
        // and nothing is saved.
        IMMessage message = MessageBuilder.createAudioMessage(sendAudioTask.account, SessionTypeEnum.P2P, file, Long.parseLong(sendAudioTask.duration));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());//本地数据库存储
    }
}
