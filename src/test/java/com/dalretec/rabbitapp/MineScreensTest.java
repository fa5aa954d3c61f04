/*
 * Exercises three screens of the mine section against AppRule's server: greetings, album photo
 * deletion, and coin charging with its success screen. signIn runs before each test and holds the
 * signed-in user's server-side Store.Account in me. Tests seed data into that account and read the
 * server's state back after each request.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.rabbitapp.biz.AuthApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.an.plp.module.mine.DeletePhotosActivity;
import cn.an.plp.module.mine.SetSayHelloActivity;
import cn.an.plp.module.mine.SetSayHelloListFragment;
import cn.an.plp.ui.activity.CoinChargeSsActivity;
import cn.an.plp.ui.activity.ConfirmPayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * The signed-in user's server-side account, used to seed data and to verify what each request
     * changed.
     */
    private Store.Account me;

    @Before
    public void signIn() throws Exception {
        // Logs in with only an openid and a unionid, waits for the result, then looks up the
        // server account by the returned user id.
        me = app.server.store.accounts.get(AppRule.await(AuthApi.login("", "openid-mine", "union-mine", "", 0, "")).getUserId());
    }

    /** Lets a tap's debounce end before the looper is reset for the next test. */
    @After
    public void settle() {
        AppRule.idleFor(1);
    }

    @Test
    public void textGreetingIsAddedAndDeleted() throws Exception {
        SetSayHelloActivity screen = Robolectric.buildActivity(SetSayHelloActivity.class).setup().get();
        assertEquals(3, screen.tabLayout.getTabCount());
        AppRule.idleFor(100);
        final SetSayHelloListFragment text = (SetSayHelloListFragment) screen.pagerAdapter.getFragment(0);
        // Empty content is refused on the device with a toast.
        text.add("");
        assertEquals("请输入打招呼的内容", ShadowToast.getTextOfLatestToast());
        text.et_content.setText("你好呀");
        text.getView().findViewById(R.id.tv_say_hello_add).performClick();
        // Waits for the server round trip that adds the single row.
        AppRule.idleUntil(() -> text.list.getChildCount() == 1);
        assertEquals("你好呀", app.server.store.accounts.get(me.userId).greetings.get(0).content);
        text.list.getChildAt(0).findViewById(R.id.tv_say_hello_delete).performClick();
        AppRule.idleUntil(() -> text.list.getChildCount() == 0);
        assertTrue(me.greetings.isEmpty());
    }

    @Test
    public void ownPhotoIsDeletedOnTheServer() throws Exception {
        // Seeds two album entries as {id, path} pairs matching the photoList extra below.
        me.album.add(new String[]{"p1", "/files/1.jpg"});
        me.album.add(new String[]{"p2", "/files/2.jpg"});
        Intent intent = new Intent().putExtra("photoList", "[{\"id\":\"p1\",\"src\":\"/files/1.jpg\"},{\"id\":\"p2\",\"src\":\"/files/2.jpg\"}]").putExtra("position", 1);
        final DeletePhotosActivity screen = Robolectric.buildActivity(DeletePhotosActivity.class, intent).setup().get();
        // The field is set as well as the extra, so the delete targets index 1, photo p2.
        screen.position = 1;
        screen.tv_delete_report.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idleUntil(() -> "照片删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, me.album.size());
        assertEquals("p1", me.album.get(0)[0]);
        // On success the screen is expected to set result code 2.
        assertEquals(2, shadowOf(screen).getResultCode());
    }

    @Test
    public void chargeOpensTheRechargeScreenAndSuccessIsShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // MineSettingsTest.next returns the screen that openCharge started as a
        // ConfirmPayActivity.
        ActivityNavigator.openCharge(host);
        ConfirmPayActivity charge = MineSettingsTest.next(host, ConfirmPayActivity.class);
        assertEquals("充值金币", charge.getTitleBar().tvTitle.getText().toString());
        // The hint is built from the success_tip extra: 100 gives 100金币充值成功.
        CoinChargeSsActivity done = Robolectric.buildActivity(CoinChargeSsActivity.class, new Intent().putExtra("success_tip", "100")).setup().get();
        assertEquals("100金币充值成功", done.tv_hint.getText().toString());
    }
}
