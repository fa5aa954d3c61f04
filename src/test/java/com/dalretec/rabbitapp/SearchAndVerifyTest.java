/*
 * Tests searching for a user by id and submitting the real-name identity form. Each test starts
 * from a bare Activity after signIn logs in through AuthApi directly. Screens open through
 * ActivityNavigator and are taken with MineSettingsTest.next. photo answers the camera request
 * with a small bitmap, so the form can hold both ID pictures before commit. Results are read from
 * toasts, the started friend Intent, and the server store's name-auth record and files.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.home.SearchActivity;
import com.dalretec.rabbitapp.module.live.NameAuthActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndVerifyTest {
    @Rule
    public AppRule app = new AppRule();
    private Activity home;
    private String userId;

    @Before
    public void signIn() throws Exception {
        // Waits for the login and keeps its user id, under which the name-auth record is later
        // stored.
        userId = AppRule.await(AuthApi.login("", "openid-search", "u-search", "", 0, "")).getUserId();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Same 10 ms idles around the click as MineSettingsTest.tap, so a tap right after another is
     * not dropped.
     */
    private void tap(Activity screen, int id) {
        AppRule.idleFor(10);
        screen.findViewById(id).performClick();
        AppRule.idleFor(10);
    }

    @Test
    public void searchFindsAUserById() throws Exception {
        String other = app.server.store.newAccount().userId;
        ActivityNavigator.openSearch(home);
        SearchActivity search = MineSettingsTest.next(home, SearchActivity.class);
        assertEquals("搜索", search.getTitle().toString());
        tap(search, R.id.btn_search);
        // An empty id is refused at once with the input toast.
        assertEquals(search.getString(R.string.input_correct_userid_please), ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.et_userid)).setText("999999");
        // An id the server doesn't have ends in the user-missing toast.
        tap(search, R.id.btn_search);
        PhoneLoginTest.toastUntil("用户不存在");
        ((TextView) search.findViewById(R.id.et_userid)).setText(other);
        // A known id starts the friend screen, with the id in the friendid extra.
        tap(search, R.id.btn_search);
        AppRule.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(other, shadowOf(search).getNextStartedActivity().getStringExtra("friendid"));
    }

    /** Picks a photo for one slot from the camera (the camera app answers with a picture). */
    private void photo(NameAuthActivity screen, int slot) {
        // Opens the slot's picker dialog; its content's first child's first child is clicked as
        // the camera choice.
        tap(screen, slot);
        ((android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The bitmap goes in the data extra, as a camera thumbnail result carries it.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void identityIsSubmittedWithBothPhotos() throws Exception {
        // Camera permission is granted up front, so the picker does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityNavigator.openVerify(home);
        NameAuthActivity auth = MineSettingsTest.next(home, NameAuthActivity.class);
        ((TextView) auth.findViewById(R.id.et_name)).setText("张三");
        ((TextView) auth.findViewById(R.id.et_id)).setText("110101199001011234");
        // Only the first slot is filled at this point, so commit reports the missing back picture.
        photo(auth, R.id.iv_pic1);
        tap(auth, R.id.btn_commit);
        assertEquals("请选择身份证反面图片！", ShadowToast.getTextOfLatestToast());
        photo(auth, R.id.iv_pic2);
        tap(auth, R.id.btn_commit);
        PhoneLoginTest.toastUntil("实名认证资料提交成功, 请耐心等待审核");
        Store.NameAuth sent = app.server.store.nameAuths.get(userId);
        assertEquals("张三", sent.trueName);
        assertEquals("110101199001011234", sent.idNumber);
        // The back picture was uploaded: the file stored under backPath has bytes.
        assertTrue(app.server.store.files.get(sent.backPath).bytes.length > 0);
        assertTrue(auth.isFinishing());
    }
}
