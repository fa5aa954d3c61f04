/*
 * Drives the drift flow in Robolectric against the test server behind AppRule, whose store the
 * tests read directly. One user records and publishes a clip through SoundActivity. The store is
 * then checked for the caption, the duration and the uploaded bytes, and a second user's
 * MainActivity must show the caption. The publish helper drives SoundActivity with repeated taps
 * on one record button: it registers a duration with ShadowMediaPlayer and writes the caption's
 * bytes into the record file as the recorded audio. Other tests cover publishing too early, a
 * publish that fails, leaving the screen unused, and which author a reply reaches after the card
 * stack refills.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beyondsw.lib.widget.StackCardsView;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.net.NetConfig;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.home.SoundActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.record.AppFileDirs;
import com.netease.nim.demo.session.P2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Limited mode's home: drift cards of other users' voice clips, and the screen that records one. */
@RunWith(RobolectricTestRunner.class)
public class DriftTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Signs a user up, waits for the config request to complete, then runs MainActivity through
     * setup so its lifecycle reaches resumed. Tests that need two users call it twice against the
     * same server.
     */
    private static MainActivity main(String openId, String nickname) throws Exception {
        FriendDetailsTest.signUp(openId, nickname, 2);
        AppRule.await(ApiClient.requestConfig());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 扔一个 on the drift page: records a clip (the microphone's bytes), replays it, publishes it. */
    private static void publish(MainActivity main, String caption) throws Exception {
        publish(main, caption, 3000);
    }

    /**
     * millis is the duration ShadowMediaPlayer reports for the record file, so it decides the
     * stored audioDuration: 3000 gives "3" and 65000 gives "65".
     */
    private static void publish(MainActivity main, String caption, int millis) throws Exception {
        main.findViewById(R.id.tv_drift_fb).performClick();
        // The drift button starts SoundActivity by intent, and the activity is built from that
        // intent so it receives the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        SoundActivity sound = Robolectric.buildActivity(SoundActivity.class, next).setup().get();
        String clip = AppFileDirs.getRecordDir() + "voice.mp3";
        // Registered before the first tap so any MediaPlayer opened on this path reports millis as
        // its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(millis, 0));
        // The first tap starts recording, and the caption's bytes are then written into the record
        // file as the recorded audio, which is what the server later stores as the upload.
        sound.findViewById(R.id.sound_djly).performClick();
        Files.write(Paths.get(clip), caption.getBytes(StandardCharsets.UTF_8));
        // More than a second of wall-clock time passes between starting and stopping the
        // recording; the publish-failure test uses the same pause before its stop tap.
        Thread.sleep(1100);
        AppRule.idleFor(100);
        // The second tap stops the recording and the third replays it. Publishing before the stop
        // is refused with a toast, as the publish-failure test shows.
        sound.findViewById(R.id.sound_djly).performClick();
        AppRule.idleFor(100);
        sound.findViewById(R.id.sound_djly).performClick();
        AppRule.idleFor(100);
        ((EditText) sound.findViewById(R.id.sound_edit)).setText(caption);
        sound.findViewById(R.id.sound_fb).performClick();
        // SoundActivity finishes after a successful publish, so callers can read the store as soon
        // as this returns.
        AppRule.idleUntil(sound::isFinishing);
    }

    @Test
    public void aPublishedClipShowsOnAnotherUsersDriftCards() throws Exception {
        // Recording permission is granted up front so tapping record does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.server.setLimit(1);
        AppRule.await(ApiClient.requestConfig());
        Robolectric.buildActivity(TPLoginActivity.class).setup();
        publish(main("openid-voice", "小鹿"), "第一段");
        Store.Blog clip = app.server.store.blogs.get(0);
        assertEquals("第一段", clip.content);
        // The server stores whole seconds, so the 3000 ms registered by the helper comes back as
        // "3".
        assertEquals("3", clip.audioDuration);
        assertEquals("第一段", new String(app.server.store.files.get(clip.audioUrl.substring(app.server.getBaseUrl().length() - 1)).bytes, StandardCharsets.UTF_8));
        // A second account on the same server; its drift cards must come to include the first
        // user's caption.
        MainActivity listener = main("openid-listen", "阿杰");
        AppRule.idleUntil(() -> FriendDetailsTest.find(listener.getWindow().getDecorView(), "第一段") != null);
    }

    /** A clip over a minute is published with its length in seconds. */
    @Test
    public void aLongClipKeepsItsLength() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.server.setLimit(1);
        AppRule.await(ApiClient.requestConfig());
        Robolectric.buildActivity(TPLoginActivity.class).setup();
        // 65000 ms is past a minute, and the stored length is still plain seconds, "65".
        publish(main("openid-long", "小鹿"), "长的一段", 65000);
        assertEquals("65", app.server.store.blogs.get(0).audioDuration);
    }

    /** Publishing waits for the recording to stop; a publish that fails after the upload frees the screen. */
    @Test
    public void publishWaitsForTheClipAndAFailedPublishClosesTheSpinner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FriendDetailsTest.signUp("openid-fail", "小鹿", 2);
        // SoundActivity is built directly, without an intent from MainActivity.
        SoundActivity sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
        String clip = AppFileDirs.getRecordDir() + "voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        sound.findViewById(R.id.sound_djly).performClick();
        Files.write(Paths.get(clip), "半段".getBytes(StandardCharsets.UTF_8));
        AppRule.idleFor(100);
        // Publishing while the recording is still running is refused with the toast checked below.
        sound.findViewById(R.id.sound_fb).performClick();
        assertEquals("请先上传音频文件", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        AppRule.idleFor(100);
        sound.findViewById(R.id.sound_djly).performClick();
        AppRule.idleFor(100);
        // The file count is taken before publishing so the loop below can tell when the upload has
        // landed.
        int files = app.server.store.files.size();
        sound.findViewById(R.id.sound_fb).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        // The upload is stored; its answer waits on the main looper while the server goes away.
        for (long end = System.currentTimeMillis() + 10000; app.server.store.files.size() == files; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no upload");
        }
        // Binding port 0 and then closing the socket leaves a local port with nothing listening,
        // so the publish request that follows the upload fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            NetConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // The spinner shown at the publish tap must close once the failure is handled, and the
        // screen must stay open rather than finishing as it does on success.
        AppRule.idleUntil(() -> !spinner.isShowing());
        assertFalse(sound.isFinishing());
    }

    /** The record screen closes without having played anything (a real player can't stop then). */
    @Test
    public void leavingBeforePlayingClosesTheScreen() {
        // Every MediaPlayer created gets ASSERT behaviour, so any call its current state does not
        // allow throws and fails the test. The lifecycle then runs to destroy with no taps.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        Robolectric.buildActivity(SoundActivity.class).setup().pause().stop().destroy();
    }

    /** A refill page goes below the cards still shown, so 回复 chats with the top card's author. */
    @Test
    public void replyChatsWithTheTopCardsAuthorAfterARefill() throws Exception {
        app.server.setLimit(1);
        AppRule.await(ApiClient.requestConfig());
        Robolectric.buildActivity(TPLoginActivity.class).setup();
        // An older account with one blog and a later one with twenty give the feed more clips than
        // one stack shows.
        Store.Account first = app.server.store.newAccount(), later = app.server.store.newAccount();
        app.server.addBlog(first.userId, "最早的一段");
        for (int i = 0; i < 20; i++) app.server.addBlog(later.userId, "第" + i + "段");
        MainActivity main = main("openid-reply", "阿杰");
        StackCardsView cards = main.findViewById(R.id.cards);
        // The stack holds three card views.
        AppRule.idleUntil(() -> cards.getChildCount() == 3);
        // Eleven left swipes use up shown cards and lead to a refill page.
        for (int i = 0; i < 11; i++) cards.removeCover(StackCardsView.SWIPE_LEFT);
        // Index 2 is the top card. The test waits until a different view sits there before tapping
        // reply.
        View top = cards.getChildAt(2);
        AppRule.idleUntil(() -> cards.getChildAt(2) != top);
        main.findViewById(R.id.tv_drift_hf).performClick();
        // The chat must open with the later account, not the author of the earliest blog.
        assertEquals(later.userId, shadowOf(main).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }
}
