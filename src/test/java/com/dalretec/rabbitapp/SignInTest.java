/*
 * Robolectric tests of the third-party sign-in screen (TPLoginActivity) for WeChat, QQ, the
 * agreement link and an already signed-in user. A sign-in test first calls tap, which builds the
 * screen, clicks one button and returns the intent it started. That intent drives the WeChat or QQ
 * action activity, and signInWith feeds that activity's result back into the same sign-in screen.
 * The shared signIn controller is set only by tap, so signInWith must follow tap within one test.
 * Assertions read the complete-info intent's user extra and the accounts recorded in
 * app.server.store; the share test checks the WeChat message built for link and image shares.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.thirdparty.qq.QQActionActivity;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity;
import com.dalretec.rabbitapp.web.WebActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by tap and read by signInWith; it is null until tap has run in the current test.
     */
    private ActivityController<TPLoginActivity> signIn;

    /**
     * Awaits the config request, then builds a fresh sign-in screen and clicks the view with the
     * given id. It returns the first intent that screen started, or null if the click started
     * nothing.
     */
    private Intent tap(int button) throws Exception {
        AppRule.await(ApiClient.requestConfig());
        signIn = Robolectric.buildActivity(TPLoginActivity.class).setup();
        signIn.get().findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only intents
        // started after it.
        return shadowOf(signIn.get()).getNextStartedActivity();
    }

    /** The third-party screen hands its user back to the sign-in screen, which signs in with it. */
    private Intent signInWith(android.app.Activity thirdParty) throws Exception {
        // The third-party screen must have started TPLoginActivity again; that intent carries the
        // user back.
        Intent back = PhoneLoginTest.started(thirdParty);
        assertEquals(TPLoginActivity.class.getName(), back.getComponent().getClassName());
        // newIntent delivers the intent to the existing sign-in activity through onNewIntent
        // instead of building a second one.
        signIn.newIntent(back);
        Intent next = PhoneLoginTest.started(signIn.get());
        // Signing in with the returned user must lead straight to the complete-info screen.
        assertEquals(ActivityNavigator.COMPLETE_INFO, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void weChatAnswerSignsIn() throws Exception {
        Intent wx = tap(R.id.fr_wenxin);
        assertEquals(WXActionActivity.class.getName(), wx.getComponent().getClassName());
        // Setting up WXActionActivity with the tapped intent lets it send its auth request before
        // the answer is built.
        Robolectric.buildActivity(WXActionActivity.class, wx).setup();

        // WeChat answers the auth request the way its app does: a message to the program's entry.
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code comes from the test server's WeChat authorization for the nickname 微信小兔, which
        // must come back as the user's nickname.
        resp.code = app.server.weChat.authorize("微信小兔");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // MMessageActV2.send starts the activity from the application context, so the answer
        // intent is read from the application's shadow, not from an activity's.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The answer intent is handed to WXActionActivity, which must pass the user back to the
        // sign-in screen.
        WXActionActivity entry = Robolectric.buildActivity(WXActionActivity.class, answer).setup().get();

        Intent complete = signInWith(entry);
        TPUserInfo user = (TPUserInfo) complete.getSerializableExtra(TPLoginActivity.USER_INFO_EXTRA);
        assertEquals("微信小兔", ((WXUserInfo) user).nickname);
        // The account must now exist in the server store, looked up by the openId with a colon in
        // front.
        assertNotNull(app.server.store.byOpenId(":" + ((WXUserInfo) user).openId));
    }

    /**
     * A link share to a chat needs no local image; with a camera-sized photo its thumbnail stays
     * within WeChat's limit. An image share without an image is refused.
     */
    @Test
    public void weChatShareChecksItsImage() throws Exception {
        ShareInfo link = new ShareInfo();
        // Type 2 is the link share described above, sent with action 2 in the intent.
        link.type = 2;
        link.targetUrl = "https://app.example/live/1";
        Intent share = new Intent().putExtra("action", 2).putExtra("shareInfo", link);
        WXActionActivity plain = Robolectric.buildActivity(WXActionActivity.class, share).setup().get();
        // A link share becomes a WXWebpageObject that carries the target URL unchanged.
        assertEquals(link.targetUrl, ((WXWebpageObject) plain.mediaMessage.mediaObject).webpageUrl);

        // A 1080 by 1920 image of random opaque colors; the fixed seed 1 gives the same pixels on
        // every run, and the noise keeps the JPEG large.
        int[] pixels = new int[1080 * 1920];
        java.util.Random random = new java.util.Random(1);
        // OR-ing in 0xff000000 makes each pixel fully opaque whatever 24 random bits it gets.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, 1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        link.img = photo.getPath();
        // putExtra replaces the shareInfo extra on the same intent, so action 2 is kept.
        WXActionActivity thumbed = Robolectric.buildActivity(WXActionActivity.class, share.putExtra("shareInfo", link)).setup().get();
        // checkArgs returning true means the request passes the WeChat SDK's own argument checks,
        // thumbnail size included.
        assertTrue(thumbed.request.checkArgs());

        // Type 0 with an empty image path is the image share without an image: no media message is
        // built and the screen finishes.
        link.type = 0;
        link.img = "";
        WXActionActivity empty = Robolectric.buildActivity(WXActionActivity.class, share.putExtra("shareInfo", link)).setup().get();
        assertNull(empty.mediaMessage);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void qqAnswerSignsIn() throws Exception {
        // The QQ account answers with this nickname, gender and an avatar URL on the test server;
        // the nickname and avatar URL must reach QQUserInfo unchanged.
        Tencent.setAccount(RuntimeEnvironment.getApplication(), "QQ小兔", "女", app.server.getBaseUrl() + "/files/qq.png");
        Intent qq = tap(R.id.fr_qq);
        assertEquals(QQActionActivity.class.getName(), qq.getComponent().getClassName());
        Intent complete = signInWith(Robolectric.buildActivity(QQActionActivity.class, qq).setup().get());
        QQUserInfo user = (QQUserInfo) complete.getSerializableExtra(TPLoginActivity.USER_INFO_EXTRA);
        assertEquals("QQ小兔", user.nickname);
        assertEquals(app.server.getBaseUrl() + "/files/qq.png", user.figureUrl);
        // Exactly one account is created for the QQ user.
        assertEquals(1, app.server.store.accounts.size());
    }

    @Test
    public void agreementOpensItsPage() throws Exception {
        Intent agreement = tap(R.id.tv_agreement);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        // The WebView is expected to be the first child of the content frame.
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://app.example/policy.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void cachedUserIsForwarded() throws Exception {
        // Signs in and loads the user's info first, so the sign-in screen already holds a session
        // when it is built.
        AppRule.await(AuthApi.login("", "openid-3", "union-3", "", 0, ""));
        AppRule.await(MediaApi.requestUserInfo(MediaApi.getLoginSession().getUserId()).toObservable());
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        // With a session present, the screen forwards to complete-info on setup without any tap,
        // and finishes.
        assertEquals(ActivityNavigator.COMPLETE_INFO, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
