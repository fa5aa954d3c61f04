/*
 * Turns a remote voice URL into a peer-to-peer audio message that is stored only in local message
 * history. The part of the path after the last slash names a cache file in the app's external
 * music folder. If that file is already there, the message is built at once. Otherwise a download
 * starts, and AudioDownloadCallback builds the same message when the download completes.
 */
package cn.an.plp.module.home;

import android.content.Context;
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

public class AudioSendTask implements Runnable {
    private final Context context;
    private final String path;
    /**
     * These are package-visible so that the download callback can read them when it builds the
     * message.
     */
    final String toAccount;
    final String duration;

    public AudioSendTask(Context context, String path, String toAccount, String duration) {
        this.context = context;
        this.path = path;
        this.toAccount = toAccount;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The name is the text after the last '/', so "a/b/c.aac" gives "c.aac". With no slash,
        // lastIndexOf returns -1 and the whole path becomes the name.
        String name = path.substring(path.lastIndexOf("/") + 1);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
        if (!file.exists()) {
            DownloadApi.download(path, file.getAbsolutePath()).subscribe(new AudioDownloadCallback(this, file));
        } else {
            IMMessage message = MessageBuilder.createAudioMessage(toAccount, SessionTypeEnum.P2P, file, Long.parseLong(duration));
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setDirect(MsgDirectionEnum.Out);
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
        }
    }
}
