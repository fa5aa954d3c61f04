package com.dalretec.rabbitapp;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.home.SoundActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.record.AppFileDirs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Limited mode's home: drift cards of other users' voice clips, and the screen that records one. */
@RunWith(RobolectricTestRunner.class)
public class DriftTest {
    @Rule
    public AppRule app = new AppRule();

    private static MainActivity main(String openId, String nickname) throws Exception {
        FriendDetailsTest.signUp(openId, nickname, 2);
        AppRule.await(ApiClient.requestConfig());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 扔一个 on the drift page: records a clip (the microphone's bytes), replays it, publishes it. */
    private static void publish(MainActivity main, String caption) throws Exception {
        main.findViewById(R.id.tv_drift_fb).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SoundActivity sound = Robolectric.buildActivity(SoundActivity.class, next).setup().get();
        String clip = AppFileDirs.getRecordDir() + "voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        sound.findViewById(R.id.sound_djly).performClick();
        Files.write(Paths.get(clip), caption.getBytes(StandardCharsets.UTF_8));
        Thread.sleep(1100);
        AppRule.idleFor(100);
        sound.findViewById(R.id.sound_djly).performClick();
        AppRule.idleFor(100);
        sound.findViewById(R.id.sound_djly).performClick();
        AppRule.idleFor(100);
        ((EditText) sound.findViewById(R.id.sound_edit)).setText(caption);
        sound.findViewById(R.id.sound_fb).performClick();
        AppRule.idleUntil(sound::isFinishing);
    }

    @Test
    public void aPublishedClipShowsOnAnotherUsersDriftCards() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.server.setLimit(1);
        AppRule.await(ApiClient.requestConfig());
        Robolectric.buildActivity(TPLoginActivity.class).setup();
        publish(main("openid-voice", "小鹿"), "第一段");
        Store.Blog clip = app.server.store.blogs.get(0);
        assertEquals("第一段", clip.content);
        assertEquals("3", clip.audioDuration);
        assertEquals("第一段", new String(app.server.store.files.get(clip.audioUrl.substring(app.server.getBaseUrl().length() - 1)).bytes, StandardCharsets.UTF_8));
        MainActivity listener = main("openid-listen", "阿杰");
        AppRule.idleUntil(() -> FriendDetailsTest.find(listener.getWindow().getDecorView(), "第一段") != null);
    }
}
