/*
 * Robolectric tests of where the splash StartActivity routes and how the app reacts to notices the
 * server puts in its replies. startAndRoute waits for the channel list to load, then waits 2100 ms
 * more, past the splash's two seconds, before reading the started intent. replyWithNotice opens a
 * blank WebActivity and has app.server answer with a given code, message and data. It then sends
 * one config request and waits for the notice to arrive as an error. The tests check the result: a
 * toast for code 200, a dialog whose button opens its tag's page for 202, and sign-out to the
 * sign-in screen for 303.
 */
package com.dalretec.rabbitapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.StartActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public AppRule app = new AppRule();

    private Intent startAndRoute() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The config request is complete once the channel list is no longer null; the splash delay
        // is counted after that.
        AppRule.idleUntil(() -> ApiClient.getChannelList() != null);
        AppRule.idleFor(2100);
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void newUserLandsOnSignIn() throws Exception {
        Intent next = startAndRoute();
        assertEquals(TPLoginActivity.class.getName(), next.getComponent().getClassName());
        // Each device entry is an array whose first item is "manufacturer model" and whose second
        // is the Android release; the first entry must describe this device.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, app.server.store.devices.get(0)[0]);
        assertEquals(Build.VERSION.RELEASE, app.server.store.devices.get(0)[1]);
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class, next).setup().get();
        // A new user stays on the sign-in screen, unlike a user who already has a session.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A splash screen left before its two seconds routes nowhere; back on it, it routes again. */
    @Test
    public void leftSplashRoutesOnlyWhenBack() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Leaving the splash before its delay ends must cancel the routing.
        start.pause().stop();
        AppRule.idleFor(2100);
        assertNull(shadowOf(start.get()).getNextStartedActivity());
        assertTrue(!start.get().isFinishing());
        // Back in front, the splash starts its delay over and routes after another 2100 ms.
        start.restart().resume();
        AppRule.idleFor(2100);
        assertEquals(TPLoginActivity.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private WebActivity replyWithNotice(int code, String msg, Object data) throws Exception {
        // The blank WebActivity is the screen whose started activities the tests read after the
        // notice.
        Intent page = new Intent().putExtra(WebActivity.URL, "about:blank");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        app.server.announce(code, msg, data);
        // A one-element array lets the anonymous callback hand back the message it receives.
        final String[] error = {null};
        // Only onError is overridden: every announced notice, code 200 included, reaches the
        // caller as an error carrying msg.
        ApiClient.requestConfig().subscribe(new ApiCallback<ChannelList>() {
            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        // Waits until the error has come back, so the notice has been handled before the checks
        // run.
        AppRule.idleUntil(() -> error[0] != null);
        assertEquals(msg, error[0]);
        return screen;
    }

    @Test
    public void textNoticesShowAsToasts() throws Exception {
        // Code 200 with no data shows the message as a toast only.
        replyWithNotice(200, "每日签到成功", null);
        assertEquals("每日签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorDialogButtonRoutesByItsTag() throws Exception {
        // The button's text labels the dialog option, and its tag, a URL here, is opened in
        // WebActivity when the option is clicked; the dialog then closes.
        Map<String, Object> button = new HashMap<>();
        button.put("text", "去看看");
        button.put("tag", "https://app.example/notice.html");
        Map<String, Object> data = new HashMap<>();
        data.put("content", "账号存在风险");
        data.put("button", button);
        WebActivity screen = replyWithNotice(202, "风险提示", data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号存在风险", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        TextView option = dialog.findViewById(R.id.tv_option);
        assertEquals("去看看", option.getText().toString());
        option.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/notice.html", web.getStringExtra(WebActivity.URL));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void statusNoticeSignsOut() throws Exception {
        // Signs in first so that the loss of the session can be seen after the 303 notice.
        AppRule.await(AuthApi.login("", "openid-2", "union-2", "", 0, ""));
        WebActivity screen = replyWithNotice(303, "登录已失效，请重新登录", Collections.emptyMap());
        assertNull(MediaApi.getLoginSession());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TPLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
