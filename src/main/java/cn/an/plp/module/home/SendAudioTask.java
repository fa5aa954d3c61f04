/*
 * Adds a greeting audio to the local chat history with one account. run takes the file name from
 * the last segment of the url and looks for that file in the activity's external music directory.
 * A missing file is downloaded, and AudioSendCallback builds and saves the message once the
 * download completes; an existing file is used at once. Both paths build the same outgoing, read,
 * peer-to-peer audio message that does not count as unread.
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

import com.dalretec.modellib.net.callback.ApiSubscriber;

import api.DownloadApi;

public class SendAudioTask implements Runnable {
    public final NewFriendListFragment fragment;
    public final String url;
    public final String account;
    public final String duration;

    public SendAudioTask(NewFriendListFragment fragment,String url,String account,String duration) {
        this.fragment = fragment;
        this.url = url;
        this.account = account;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) return;
        // Takes everything after the last slash: ".../v/a1.aac" gives "a1.aac", and a url without
        // a slash is used whole, since -1 + 1 is 0.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // The fragment must still have an activity when this runs.
        File file = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
        if (!file.exists()) {
            // The callback receives this task so it can read the account and duration.
            ApiSubscriber subscriber = DownloadApi.download(url, file.getAbsolutePath())
                    .subscribeWith(new AudioSendCallback(this,file));
        } else {
            IMMessage message = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, file, Long.parseLong(duration));
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setDirect(MsgDirectionEnum.Out);
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());//本地数据库存储
        }
    }

}
