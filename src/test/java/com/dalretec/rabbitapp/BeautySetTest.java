package com.dalretec.rabbitapp;

import android.widget.CheckBox;

import com.dalretec.modellib.api.ApiClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.an.plp.module.mine.BeautySetActivity;
import cn.tillusory.tiui.custom.TiSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BeautySetTest {
    @Rule
    public AppRule app = new AppRule();

    /** Beauty off by the server's default until the user turns it on; the choice then holds. */
    @Test
    public void defaultFromConfigThenTheUsersChoice() throws Exception {
        TiSharePreferences.getInstance().putBeautyAllSwitch(0);
        app.server.setBeautyDefault("0");
        AppRule.await(ApiClient.requestConfig());
        ActivityController<BeautySetActivity> screen = Robolectric.buildActivity(BeautySetActivity.class).setup();
        CheckBox check = screen.get().panelLayout.getTiBeautyView().getBeauty_check();
        assertFalse(check.isChecked());
        assertTrue(AVChatManager.getInstance().isPreviewing());
        check.performClick();
        assertEquals(2, TiSharePreferences.getInstance().getBeautyAllSwitch());
        screen.destroy();
        assertFalse(AVChatManager.getInstance().isPreviewing());
        assertTrue(Robolectric.buildActivity(BeautySetActivity.class).setup().get().beautyOn);
    }
}
