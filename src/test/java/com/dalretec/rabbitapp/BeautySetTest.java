/*
 * Drives the beauty settings screen under Robolectric against the app's local server rule. It
 * checks how the beauty switch starts and how it persists, and how the screen reacts when the
 * camera is refused. The first test sets both the stored switch and the server default, then
 * fetches config, before the screen is built, because the screen reads them during setup. The
 * second test builds the screen with nothing granted and answers its permission request by hand.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import com.dalretec.modellib.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.an.plp.module.mine.BeautySetActivity;
import cn.tillusory.tiui.custom.TiSharePreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeautySetTest {
    @Rule
    public AppRule app = new AppRule();

    /** Beauty off by the server's default until the user turns it on; the choice then holds. */
    @Test
    public void defaultFromConfigThenTheUsersChoice() throws Exception {
        // Granting camera and audio up front lets setup go straight to the preview, which is why
        // one child is expected in largeSizePreview below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TiSharePreferences.getInstance().putBeautyAllSwitch(0);
        app.server.setBeautyDefault("0");
        // The config must arrive before the screen is built, so its default is already in place
        // when the check box is set up.
        AppRule.await(ApiClient.requestConfig());
        ActivityController<BeautySetActivity> screen = Robolectric.buildActivity(BeautySetActivity.class).setup();
        CheckBox check = screen.get().panelLayout.getTiBeautyView().getBeauty_check();
        assertFalse(check.isChecked());
        assertEquals(1, screen.get().largeSizePreview.getChildCount());
        check.performClick();
        // The click writes the stored switch, and the preferences then hold a value of 2.
        assertEquals(2, TiSharePreferences.getInstance().getBeautyAllSwitch());
        screen.destroy();
        // Destroying the screen and building a fresh one shows that the choice comes back from the
        // preferences, not from the old instance.
        assertTrue(Robolectric.buildActivity(BeautySetActivity.class).setup().get().beautyOn);
    }

    /** Refused camera and microphone: the screen says why and shows no preview. */
    @Test
    public void refusalShowsWhyWithoutPreview() {
        BeautySetActivity screen = Robolectric.buildActivity(BeautySetActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Audio is asked before camera, so in the results below audio is granted and camera is
        // denied.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("请同意相机权限，才可以采集音视频数据, 预览效果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.largeSizePreview.getChildCount());
    }
}
