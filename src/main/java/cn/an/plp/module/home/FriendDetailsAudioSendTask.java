/*
 * Runnable that turns a greeting's audio URL into an outgoing audio message saved in local
 * history. It takes a file name from the URL and looks for that file under the app's external
 * music directory. If the file is there, the message is saved at once; if not, a download starts
 * and FriendDetailsAudioDownloadCallback saves the message when it completes. The duration string
 * must parse as a long on either path.
 */
package cn.an.plp.module.home;

import android.os.Environment;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import api.DownloadApi;

import com.dalretec.modellib.net.callback.ApiSubscriber;

public class FriendDetailsAudioSendTask implements Runnable {
  public final FriendDetailsActivity activity;
  public final String url;
  public final String toAccount;
  public final String duration;

  public FriendDetailsAudioSendTask(FriendDetailsActivity activity, String url, String userid, String duration) {
    this.activity = activity;
    this.url = url;
    this.toAccount = userid;
    this.duration = duration;
  }

  @Override
  public void run() {
    // An empty or null URL ends the task with nothing downloaded or saved.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // 从 URL 中提取文件名
    String fileName = url.substring(url.lastIndexOf("/") + 1);
    // lastIndexOf returns -1 when there is no '/', so the whole URL becomes the name; a URL ending
    // in /x/greet.mp3 gives greet.mp3. Two URLs with the same last segment share one cached file.
    File localFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
    if (!localFile.exists()) {
      // 如果文件不存在，就先下载音频文件
      ApiSubscriber<?> audioDownload = DownloadApi.download(url, localFile.getAbsolutePath())
          .subscribeWith(new FriendDetailsAudioDownloadCallback(this, localFile));
      // Returns here: FriendDetailsAudioDownloadCallback saves the message once the download completes.
      return;
    }
    // Same flags as the callback path, stamped with the current time; the notify argument of
    // saveMessageToLocalEx is false.
    IMMessage imMessage = MessageBuilder.createAudioMessage(toAccount, SessionTypeEnum.P2P, localFile, Long.parseLong(duration));
    imMessage.setConfig(new CustomMessageConfig());
    imMessage.getConfig().enableUnreadCount = false;
    imMessage.setDirect(MsgDirectionEnum.Out);
    imMessage.setStatus(MsgStatusEnum.read);
    NIMClient.getService(MsgService.class).saveMessageToLocalEx(imMessage, false, System.currentTimeMillis());
  }
}
