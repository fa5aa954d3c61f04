/*
 * Receives the result of the audio download started by FriendDetailsAudioSendTask. Once the stream
 * completes, it saves the downloaded file to the local P2P history as an outgoing, read audio
 * message that adds no unread count, using the task's recipient and duration. Download errors are
 * dropped silently, so no message is saved in that case.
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

public class FriendDetailsAudioDownloadCallback extends ApiSubscriber<ResponseBody> {
  public final FriendDetailsAudioSendTask sendTask;
  public final File file;

  public FriendDetailsAudioDownloadCallback(FriendDetailsAudioSendTask sendTask, File file) {
    this.sendTask = sendTask;
    this.file = file;
  }

  @Override
  public void onError(String errMsg) {
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // Long.parseLong needs a numeric duration string; a null or non-numeric duration throws
    // NumberFormatException here.
    IMMessage imMessage = MessageBuilder.createAudioMessage(sendTask.toAccount, SessionTypeEnum.P2P, file, Long.parseLong(sendTask.duration));
    // Same flags as the direct path in FriendDetailsAudioSendTask: no unread count, outgoing, read.
    imMessage.setConfig(new CustomMessageConfig());
    imMessage.getConfig().enableUnreadCount = false;
    imMessage.setDirect(MsgDirectionEnum.Out);
    imMessage.setStatus(MsgStatusEnum.read);
    NIMClient.getService(MsgService.class).saveMessageToLocalEx(imMessage, false, System.currentTimeMillis());
  }
}
