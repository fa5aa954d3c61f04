package com.dalretec.rabbitapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.UpdateInfo;
import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @Rule
    public AppRule app = new AppRule();

    /** The update dialog as the main screen opens it from the cached config. */
    private UpdateApkDialog offerUpdate(boolean force) throws Exception {
        app.server.setUpdate(20, "2.0.0", force);
        UpdateInfo update = AppRule.await(ApiClient.requestConfig()).getUpdateInfo();
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra(WebActivity.URL, "about:blank")).setup().get();
        UpdateApkDialog dialog = new UpdateApkDialog(screen, ApiClient.getChannelList().getUpdateInfo());
        dialog.show();
        assertEquals(update.getTitle(), ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    private File apk() {
        return new File(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "download"), "app-2.0.0.apk");
    }

    @Test
    public void forcedUpdateDownloadsWithProgress() throws Exception {
        UpdateApkDialog dialog = offerUpdate(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dismiss).getVisibility());
        dialog.findViewById(R.id.tv_option).performClick();
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertEquals(100, progress.getProgress());
        assertEquals(256 * 1024, apk().length());
    }

    @Test
    public void optionalUpdateDownloadsInBackground() throws Exception {
        Dialog dialog = offerUpdate(false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dismiss).getVisibility());
        dialog.findViewById(R.id.tv_option).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apk().length() == 256 * 1024;
            }
        });
    }
}
