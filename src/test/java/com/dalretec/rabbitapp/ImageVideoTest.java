package com.dalretec.rabbitapp;

import android.content.Intent;
import android.graphics.Bitmap;

import com.dalretec.rabbitapp.module.mine.ImageVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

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
}
