package com.dalretec.rabbitapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.dalretec.rabbitapp.module.mine.ImageVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageVideoTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The picked video, over 2 MB so it is compressed first, and a cover frame of it are uploaded
     * and published; the server keeps both and the picked file stays.
     */
    @Test
    public void publishPickedVideo() throws Exception {
        String me = FriendDetailsTest.signUp("openid-video", "阿杰", 2);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.mp4");
        byte[] bytes = new byte[2 * 1024 * 1024 + 1];
        java.util.Arrays.fill(bytes, (byte) 7);
        Files.write(video.toPath(), bytes);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ImageVideoActivity screen = Robolectric.buildActivity(ImageVideoActivity.class, new Intent()
                .putExtra("video_path", video.getPath()).putExtra("from_tag", 1)).setup().get();
        screen.findViewById(R.id.image_btn_send).performClick();
        final Store.Account account = app.server.store.accounts.get(me);
        AppRule.idleUntil(() -> account.imageVideoUrl != null);
        PhoneLoginTest.toastUntil("发布成功，等待后台审核");
        assertTrue(screen.isFinishing());
        assertTrue(app.server.store.files.containsKey(account.imageVideoUrl.substring(account.imageVideoUrl.indexOf("/files/"))));
        assertTrue(video.exists());
        assertTrue(app.server.store.files.containsKey(account.videoPicturesUrl.substring(account.videoPicturesUrl.indexOf("/files/"))));
    }

    /** The server's next two replies: the first upload gets url, the request after it is refused. */
    private void uploadThenRefuse(String url) {
        app.server.announce(0, "成功", java.util.Collections.singletonMap("url", url));
        app.server.announce(1, "服务器繁忙", null);
    }

    private static AlertDialog retryDialog() throws Exception {
        AppRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A small video (uploaded as it is) of a source that keeps its file: a refused cover upload,
     * its retry cancelled, lets the user send again; a retry uploads the cover; a refused publish
     * is told and lets the user send again, back still asking first; the picked file stays.
     */
    @Test
    public void failedStepsLetTheUserSendAgain() throws Exception {
        String me = FriendDetailsTest.signUp("openid-retry", "阿杰", 2);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.mp4");
        Files.write(video.toPath(), new byte[1024]);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ImageVideoActivity screen = Robolectric.buildActivity(ImageVideoActivity.class, new Intent()
                .putExtra("video_path", video.getPath()).putExtra("from_tag", 1)).setup().get();
        View send = screen.findViewById(R.id.image_btn_send);
        View loading = screen.findViewById(R.id.image_rl_loading);
        uploadThenRefuse(app.server.getBaseUrl() + "files/v1.mp4");
        send.performClick();
        retryDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRule.idleFor(100);
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(send.isClickable());
        assertTrue(video.exists());

        uploadThenRefuse(app.server.getBaseUrl() + "files/v2.mp4");
        send.performClick();
        AlertDialog retry = retryDialog();
        // The retried cover upload gets its url; the publish after it is refused.
        uploadThenRefuse(app.server.getBaseUrl() + "files/c2.jpg");
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PhoneLoginTest.toastUntil("服务器繁忙");
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(send.isClickable());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        send.performClick();
        final Store.Account account = app.server.store.accounts.get(me);
        AppRule.idleUntil(() -> account.imageVideoUrl != null);
        assertTrue(account.imageVideoUrl.endsWith(".mp4"));
        assertTrue(video.exists());
    }
}
