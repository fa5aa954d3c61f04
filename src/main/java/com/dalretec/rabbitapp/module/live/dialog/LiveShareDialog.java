/*
 * Shows a four-item share chooser for a room and, on a pick, copies the room's share info into a
 * ShareInfo and hands it to the WeChat or QQ share path; a null info shows nothing.
 */
package com.dalretec.rabbitapp.module.live.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;

/**
 * Shares a room's link: WeChat chat or Moments, QQ or Qzone.
 */
public class LiveShareDialog {

    public static void show(final FragmentActivity activity, final LiveShareInfo info) {
        if (info == null) return;
        new AlertDialog.Builder(activity).setTitle("分享")
                .setItems(new CharSequence[]{"微信", "朋友圈", "QQ", "QQ空间"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareInfo shareInfo = new ShareInfo();
                        // type 2 and the trailing 0 argument are passed through as they stand;
                        // shareType carries the picked row's index, 0 to 3.
                        shareInfo.type = 2;
                        shareInfo.shareType = which;
                        shareInfo.img = info.image;
                        shareInfo.content = info.desc;
                        shareInfo.targetUrl = info.url;
                        shareInfo.title = info.title;
                        // Rows 0 and 1 (微信, 朋友圈) go to WeChat, rows 2 and 3 (QQ, QQ空间) to QQ, so
                        // the item order decides both the target and the shareType sent.
                        if (which < 2) ActivityNavigator.shareToWx(activity, shareInfo, 0);
                        else ActivityNavigator.shareToQq(activity, shareInfo, 0);
                    }
                }).show();
    }
}
