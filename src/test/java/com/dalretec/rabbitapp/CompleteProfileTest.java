/*
 * Covers completing a new account's profile on two CompleteInfoActivity screens, and picking a
 * birthday and star sign on BirthDayActivity. Each test starts with an inviter account and empty
 * install data. signIn logs in and returns the store account, so saved fields can be checked
 * directly. click idles 600 ms after each tap so that throttled taps and posted work settle, while
 * pickDate and pickMale drive the system date picker and the gender sheet. Most flows end by
 * checking which activities start next: the red packet screen, then the main screen.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.StartActivity;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.RedPacketActivity;
import com.fm.openinstall.OpenInstall;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.LocalDate;

import backend.Store;
import cn.an.plp.ui.activity.BirthDayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompleteProfileTest {
    @Rule
    public AppRule app = new AppRule();
    private Store.Account inviter;

    @Before
    public void setUp() throws Exception {
        inviter = app.server.store.newAccount();
        inviter.nickname = "兔兔";
        // Empty install data keeps the invite field empty unless a test sets its own.
        OpenInstall.setInstallData("", "");
    }

    private Store.Account signIn(String openId) throws Exception {
        AppRule.await(AuthApi.login("", openId, "u-" + openId, "", 0, ""));
        return app.server.store.accounts.get(MediaApi.getLoginSession().getUserId());
    }

    private static void click(View view) {
        view.performClick();
        AppRule.idleFor(600);
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so June arrives as 5.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickMale(CompleteInfoActivity screen) {
        click(screen.findViewById(R.id.ll_sex));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = (ListView) FriendDetailsTest.find(sheet, "男").getParent();
        // Item 1 is checked, and the account's gender is later asserted as 1.
        list.setItemChecked(1, true);
        click(FriendDetailsTest.find(sheet, screen.getString(android.R.string.ok)));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View dialogView(FragmentActivity screen, String tag) throws Exception {
        AppRule.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Waits for the dialog fragment by its tag, since it is shown only after posted work runs.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void newUserCompletesProfileFromStartAndOpensRedPacket() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Store.Account me = signIn("p-1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity waits for the channel list and then about two seconds before moving on,
        // hence the 2100 ms.
        AppRule.idleUntil(() -> ApiClient.getChannelList() != null);
        AppRule.idleFor(2100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityNavigator.COMPLETE_INFO, next.getComponent().getClassName());
        CompleteInfoActivity screen = Robolectric.buildActivity(CompleteInfoActivity.class, next).setup().get();

        click(screen.findViewById(R.id.fl_head));
        click(FriendDetailsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        File picture = new File(screen.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small file starting with the PNG signature serves as the album pick.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Returned as the album intent's result; the upload is confirmed by its toast.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRule.idleUntil(() -> "头像上传成功".equals(toast()));

        ((EditText) screen.findViewById(R.id.et_nickname)).setText("小白兔");
        pickMale(screen);
        Dialog tip = ShadowDialog.getLatestDialog();
        // Picking a gender brings up a confirmation tip, which is dismissed before going on.
        assertEquals(screen.getString(R.string.gender_confirm_tip), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();
        click(screen.findViewById(R.id.ll_birthday));
        pickDate(1995, 6, 1);
        ((EditText) screen.findViewById(R.id.et_redpacket_code)).setText(inviter.inviteCode);
        // The inviter's code typed above is why the red packet later carries the inviter's
        // nickname.
        click(screen.findViewById(R.id.btn_complete));
        AppRule.idleUntil(screen::isFinishing);

        assertEquals("小白兔", me.nickname);
        assertEquals(1, me.gender);
        assertEquals("1995-06-01", me.birthday);
        assertTrue(me.avatar.startsWith("/files/"));
        assertEquals(0, MediaApi.getCurrentUser().getNeedComplete());
        // Two activities start: the red packet first and the main screen second.
        Intent packet = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityNavigator.MAIN, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RedPacketActivity red = Robolectric.buildActivity(RedPacketActivity.class, packet).setup().get();
        assertEquals("兔兔的红包", ((TextView) red.findViewById(R.id.tv_name)).getText().toString());
        click(red.findViewById(R.id.btn_open));
        TextView amount = red.findViewById(R.id.tv_opened);
        AppRule.idleUntil(() -> amount.isShown());
        assertTrue(me.balance > 0);
        // Opening the packet credits the account and shows the same amount.
        assertEquals(String.valueOf(me.balance), amount.getText().toString());
    }

    @Test
    public void missingNicknameOrBirthdayShowsItsMessage() throws Exception {
        signIn("p-2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class);
        CompleteInfoActivity screen = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.btn_complete));
        assertEquals("请输入昵称", toast());
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("小白兔");
        pickMale(screen);
        ShadowDialog.getLatestDialog().dismiss();
        click(screen.findViewById(R.id.btn_complete));
        // Validation checks the nickname first and the birthday second, and the screen stays open.
        assertEquals("请选择生日", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void plpFormTakesInviteFromInstallAndSubmits() throws Exception {
        // Install data carrying an id in JSON fills the invite field and locks it.
        OpenInstall.setInstallData("yyb", "{\"id\":\"" + inviter.inviteCode + "\"}");
        Store.Account me = signIn("p-3");
        WXUserInfo weChat = new WXUserInfo();
        weChat.nickname = "微信小兔";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.an.plp.module.login.CompleteInfoActivity.class)
                .putExtra("userInfo", weChat);
        cn.an.plp.module.login.CompleteInfoActivity screen =
                Robolectric.buildActivity(cn.an.plp.module.login.CompleteInfoActivity.class, intent).setup().get();
        assertEquals(inviter.inviteCode, screen.etInvite.getText().toString());
        assertFalse(screen.etInvite.isEnabled());

        click(screen.findViewById(R.id.birth_layout));
        pickDate(2000, 3, 7);
        // The screen shows the date unpadded, while the account stores it as year-month-day with
        // two-digit parts.
        assertEquals("2000-3-7", screen.birth_tv.getText().toString());
        click(screen.findViewById(R.id.tvNext));
        // Next shows the underage dialog and then the anti-fraud dialog, whose close button
        // enables only after about three seconds.
        click(dialogView(screen, "UnderageDialog").findViewById(R.id.btn_ok));
        TextView close = dialogView(screen, "AntiFraudDialog").findViewById(R.id.btn_close);
        assertFalse(close.isEnabled());
        AppRule.idleFor(3100);
        click(close);

        assertTrue(screen.isFinishing());
        // The WeChat nickname passed in the intent fills the name field and is saved to the
        // account.
        assertEquals("微信小兔", screen.nick_name_et.getText().toString());
        assertEquals("微信小兔", me.nickname);
        assertEquals("2000-03-07", me.birthday);
        assertEquals(inviter.userId, me.invitedBy);
        assertEquals(RedPacketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ActivityNavigator.MAIN, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** An install id given as a JSON number is taken as the invite code too. */
    @Test
    public void plpFormTakesANumericInstallId() throws Exception {
        OpenInstall.setInstallData("yyb", "{\"id\":" + inviter.inviteCode + "}");
        signIn("p-5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.an.plp.module.login.CompleteInfoActivity.class);
        cn.an.plp.module.login.CompleteInfoActivity screen =
                Robolectric.buildActivity(cn.an.plp.module.login.CompleteInfoActivity.class, intent).setup().get();
        assertEquals(inviter.inviteCode, screen.etInvite.getText().toString());
        assertFalse(screen.etInvite.isEnabled());
    }

    @Test
    public void decliningUnderageDialogExits() throws Exception {
        Store.Account me = signIn("p-4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.an.plp.module.login.CompleteInfoActivity.class);
        cn.an.plp.module.login.CompleteInfoActivity screen =
                Robolectric.buildActivity(cn.an.plp.module.login.CompleteInfoActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> screen.nick_name_et.length() > 0);
        click(screen.findViewById(R.id.btn_start));
        View cancel = dialogView(screen, "UnderageDialog").findViewById(R.id.btn_cancel);
        // Installs a security manager so that System.exit throws instead of ending the JVM.
        // checkPermission allows everything else, and the manager is removed in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Declining exits with status 0, which is read back from the exception's message.
            assertEquals("exit 0", assertThrows(SecurityException.class, cancel::performClick).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(screen.isFinishing());
        assertNull(me.birthday);
    }

    @Test
    public void birthdayGivesAgeAndStarSignIsPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirthDayActivity.class);
        BirthDayActivity screen = Robolectric.buildActivity(BirthDayActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.tv_birthday));
        // A birthday 20 years back plus one day has not come round yet this year, so the age shown
        // is 19.
        LocalDate birthday = LocalDate.now().minusYears(20).plusDays(1);
        pickDate(birthday.getYear(), birthday.getMonthValue(), birthday.getDayOfMonth());
        assertEquals("19岁", ((TextView) screen.findViewById(R.id.tv_age)).getText().toString());

        click(screen.findViewById(R.id.tv_star));
        AlertDialog stars = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = stars.getListView();
        list.performItemClick(null, 2, 2);
        String sign = list.getAdapter().getItem(2).toString();
        // Tapping a sign sets the dialog's title to it, and confirming copies it into tv_option.
        assertEquals(sign, shadowOf(stars).getTitle().toString());
        click(stars.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(sign, ((TextView) screen.findViewById(R.id.tv_option)).getText().toString());
    }
}
