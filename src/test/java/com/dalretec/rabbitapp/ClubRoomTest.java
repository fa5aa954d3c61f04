/*
 * Checks the club room screen end to end: the owner's header and apply list, member chat through
 * the IM services, cards opened from chat lines, gifts, and the entry animation for high-level
 * users. Clubs, accounts and join requests are seeded in the server rule's store. Team membership
 * is put into the IM team service, and incoming lines and notifications are pushed through the IM
 * message service. ownersRoom sets the club and member fields that later assertions read. open
 * passes the room id inside a JSON extra, card taps a line and returns its sender's dialog, and
 * shows searches a view tree for text.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.GiftInMsg;
import com.dalretec.modellib.data.model.GiftModel;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;
import com.netease.nimlib.sdk.team.LocalTeamService;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import io.realm.Realm;
import cn.an.plp.module.club.activity.ClubApplyListActivity;
import cn.an.plp.module.club.activity.ClubAvActivity;
import cn.an.plp.module.club.activity.ClubMemberActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubRoomTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The owner opens the room: the header shows the owner's avatar, the level icon of the config,
     * the points and the apply entry, never the club's name; the apply list agrees to a request.
     */
    @Test
    public void theOwnerSeesTheRoomHeader() throws Exception {
        BlogsTest.signIn("openid-club-room");
        // The config is fetched first because the level icon is looked up from it; the tag checked
        // below ends with the file for level 3.
        AppRule.await(ApiClient.requestConfig());
        Store.Club club = app.server.store.clubs.get(app.server.createClub(MediaApi.getCurrentUser().getUserId(), "兔子俱乐部"));
        club.grade = 120;
        club.level = 3;
        Store.Account asker = app.server.store.newAccount();
        asker.nickname = "阿花";
        // A pending request from 阿花 is what makes the apply entry visible to the owner.
        club.asks.put(asker.userId, "1");
        ClubAvActivity room = open(club.id);
        // The header fills in asynchronously, so the test waits until both the points text for
        // grade 120 and the apply entry are in place.
        AppRule.idleUntil(() -> "积分: 120".equals(room.tv_level.getText().toString()) && room.rl_apply.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.iv_host.getVisibility());
        assertFalse(shows(room.getWindow().getDecorView(), "兔子俱乐部"));
        AppRule.idleUntil(() -> room.iv_level.getDrawable() != null);
        assertTrue(((String) room.iv_level.getTag()).endsWith("/files/icon_club_3.png"));

        room.findViewById(R.id.tv_apply).performClick();
        ClubApplyListActivity applies = Robolectric.buildActivity(ClubApplyListActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        AppRule.idleUntil(() -> applies.list.getChildCount() == 1);
        // Each applicant row holds the nickname at child 0 and the agree control at child 1.
        LinearLayout row = (LinearLayout) applies.list.getChildAt(0);
        assertEquals("阿花", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(1).performClick();
        AppRule.idleUntil(() -> applies.list.getChildCount() == 0);
        assertTrue(club.members.contains(asker.userId));
        // Agreeing moves the asker into the members and clears the request.
        assertTrue(club.asks.isEmpty());
    }

    /**
     * Each chat line is a single TextView whose text reads nickname, full-width colon, message.
     */
    private static String line(ClubAvActivity room, int i) {
        return ((TextView) room.messageListView.getChildAt(i)).getText().toString();
    }

    /**
     * A member's room: its own line goes to the server and the team; another member's line shows,
     * a tap on it opens that member's card, "@" opens the member picker; a gift and a
     * barrage show their animation for its time; a kick-out notice of the team closes the room.
     */
    @Test
    public void membersChatInTheRoom() throws Exception {
        BlogsTest.signIn("openid-club-chat");
        String me = MediaApi.getCurrentUser().getUserId();
        Store.Account other;
        // Holding the store's monitor while the account is created and named means any code that
        // locks the store sees the account only once it has its nickname.
        synchronized (app.server.store) {
            other = app.server.store.newAccount();
            other.nickname = "阿强";
        }
        Store.Club club = app.server.store.clubs.get(app.server.createClub(other.userId, "兔子俱乐部"));
        // Makes the signed-in user a member and puts the team with 阿强 and that user, so the room
        // finds the user in the team.
        club.members.add(me);
        ((LocalTeamService) NIMClient.getService(TeamService.class)).put(club.id, other.userId, me);
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        ClubAvActivity room = open(club.id);
        AppRule.idleUntil(() -> room.isTeamMember);

        room.inputPanel.editText.setText("大家好");
        room.inputPanel.sendButton.performClick();
        // The user's own line shows with the nickname 小兔 from BlogsTest.signIn. It is also stored
        // as the club's first message and sent to the team as a CommonTextMsg.
        AppRule.idleUntil(() -> room.messageListView.getChildCount() == 1 && line(room, 0).startsWith("小兔"));
        assertEquals("小兔：大家好", line(room, 0));
        assertEquals("大家好", club.messages.get(0)[1]);
        IMMessage sent = im.sentMessages.get(im.sentMessages.size() - 1);
        assertEquals(club.id, sent.getSessionId());
        assertEquals("大家好", ((CommonTextMsg) sent.getAttachment()).msg);

        CommonTextMsg text = new CommonTextMsg();
        text.msg = "欢迎";
        IMMessage incoming = MessageBuilder.createCustomMessage(club.id, SessionTypeEnum.Team, text);
        incoming.setFromAccount(other.userId);
        // Delivered as coming from 阿强, so it lands as the second line under his nickname.
        im.receive(incoming);
        AppRule.idleUntil(() -> room.messageListView.getChildCount() == 2 && line(room, 1).startsWith("阿强"));
        assertEquals("阿强：欢迎", line(room, 1));
        android.app.AlertDialog card = card(room, 1);
        AppRule.idleUntil(() -> shows(shadowOf(card).getCustomTitleView(), "阿强"));
        // A member viewing another member's card gets two items; the owner's view in a later test
        // gets three.
        assertEquals("[送礼物, 举报]", java.util.Arrays.toString(shadowOf(card).getItems()));

        room.inputPanel.editText.setText("@");
        // Typing "@" starts the member picker for a result, while a long press on a line adds that
        // line's sender to the mentions.
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(ClubMemberActivity.class.getName(), picker.getComponent().getClassName());
        room.messageListView.getChildAt(1).performLongClick();
        assertEquals(other.userId, room.aitManager.getAllAitUserInfo().get(0).userid);

        GiftChatMsg gift = new GiftChatMsg();
        gift.info = new GiftInMsg();
        gift.info.gift = new GiftModel();
        gift.info.gift.name = "玫瑰";
        IMMessage giftMessage = MessageBuilder.createCustomMessage(club.id, SessionTypeEnum.Team, gift);
        giftMessage.setFromAccount(other.userId);
        im.receive(giftMessage);
        // The gift and the barrage notification animate in globalAnimView at the same time.
        im.deliverNotification(other.userId, club.id, SessionTypeEnum.Team, "{\"cmd\":\"BARRAGE\",\"barrage\":{\"nickname\":\"阿强\",\"content\":\"好热闹\"}}");
        AppRule.idleFor(100);
        assertTrue(shows(room.globalAnimView, "玫瑰 x1"));
        assertTrue(shows(room.globalAnimView, "阿强：好热闹"));
        // Five seconds later both animations are gone.
        AppRule.idleFor(5000);
        assertEquals(0, room.globalAnimView.getChildCount());

        // A kick-out that names the signed-in user shows its message and finishes the room.
        im.deliverNotification("10000", club.id, SessionTypeEnum.Team, "{\"cmd\":\"TEAM_KICKOUT\",\"userids\":[\"" + me + "\"],\"msg\":\"你已被移出俱乐部\"}");
        AppRule.idleFor(100);
        assertEquals("你已被移出俱乐部", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    /**
     * Set by ownersRoom and read by the tests that call it.
     */
    private Store.Club club;
    private Store.Account member;

    /** The signed-in owner's club room, with the line "你好" of its member 阿强. */
    private ClubAvActivity ownersRoom() throws Exception {
        String me = MediaApi.getCurrentUser().getUserId();
        synchronized (app.server.store) {
            member = app.server.store.newAccount();
            member.nickname = "阿强";
        }
        club = app.server.store.clubs.get(app.server.createClub(me, "兔子俱乐部"));
        club.members.add(member.userId);
        ((LocalTeamService) NIMClient.getService(TeamService.class)).put(club.id, me, member.userId);
        ClubAvActivity room = open(club.id);
        AppRule.idleUntil(() -> room.isTeamMember);
        CommonTextMsg text = new CommonTextMsg();
        text.msg = "你好";
        IMMessage line = MessageBuilder.createCustomMessage(club.id, SessionTypeEnum.Team, text);
        line.setFromAccount(member.userId);
        ((LocalMsgService) NIMClient.getService(MsgService.class)).receive(line);
        // The room now has just the one line from 阿强, at index 0, which is the line those tests
        // tap.
        AppRule.idleUntil(() -> room.messageListView.getChildCount() == 1);
        return room;
    }

    private static ClubAvActivity open(String clubId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAvActivity.class)
                .putExtra("data", "{\"roomId\":\"" + clubId + "\"}");
        // The room id is wrapped as JSON under "roomId" in the data extra.
        return Robolectric.buildActivity(ClubAvActivity.class, intent).setup().get();
    }

    /** The card of the line's sender, opened with a tap on the line. */
    private static android.app.AlertDialog card(ClubAvActivity room, int line) {
        room.messageListView.getChildAt(line).performClick();
        AppRule.idleFor(100);
        PersonalInfoDialog card = null;
        // The last PersonalInfoDialog among the room's fragments is the card that was just opened.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (f instanceof PersonalInfoDialog) card = (PersonalInfoDialog) f;
        return (android.app.AlertDialog) card.getDialog();
    }

    /** The owner opens the manager menu from a member's card and removes the member with it. */
    @Test
    public void theOwnerRemovesAMemberThroughTheManagerMenu() throws Exception {
        BlogsTest.signIn("openid-club-menu");
        android.app.AlertDialog card = card(ownersRoom(), 0);
        AppRule.idleUntil(() -> shadowOf(card).getItems().length == 3);
        // The owner's third item opens the manager menu, and the menu's first entry removes the
        // member.
        shadowOf(card).clickOnItem(2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRule.idleUntil(() -> !club.members.contains(member.userId));
    }

    /** A gift from a member's card in the club room is recorded to the member, in the club. */
    @Test
    public void aGiftInTheClubRoomIsRecordedToTheUser() throws Exception {
        BlogsTest.signIn("openid-club-gift");
        // A balance of 100 lets the gift be paid for.
        app.server.store.accounts.get(MediaApi.getCurrentUser().getUserId()).balance = 100;
        // Item 0 of the card opens the gift shop list, which must finish loading before the first
        // gift is sent.
        shadowOf(card(ownersRoom(), 0)).clickOnItem(0);
        AppRule.idleFor(100);
        androidx.appcompat.app.AlertDialog shop = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        AppRule.idleUntil(() -> shop.getListView().getAdapter().getCount() > 0);
        shop.getListView().performItemClick(null, 0, 0);
        AppRule.idleUntil(() -> !app.server.store.liveGifts.isEmpty());
        // The store records the gift against the member and the club room.
        assertEquals(member.userId, app.server.store.liveGifts.get(0).toUserId);
        assertEquals(club.id, app.server.store.liveGifts.get(0).roomId);
    }

    /** A user of charm level 6 (kept on the account) sees their own entry played in the club room. */
    @Test
    public void aLevelSixUsersEntryPlays() throws Exception {
        BlogsTest.signIn("openid-club-level");
        String me = MediaApi.getCurrentUser().getUserId();
        app.server.store.accounts.get(me).charmLevel = 6;
        // The user info is fetched again so the charm level of 6 reaches the current user before
        // the room opens.
        AppRule.await(MediaApi.requestUserInfo(me).toObservable());
        // createClub returns the room id, so the signed-in user opens their own new club.
        assertTrue(shows(open(app.server.createClub(me, "兔子俱乐部")).globalAnimView, "小兔 进入了房间"));
    }

    /** A man of wealth level 6 whose user info has no charm enters with his entry played. */
    @Test
    public void aWealthySixUserWithoutCharmEnters() throws Exception {
        BlogsTest.signIn("openid-club-wealth");
        String me = MediaApi.getCurrentUser().getUserId();
        app.server.store.accounts.get(me).gender = 1;
        app.server.store.accounts.get(me).wealthLevel = 6;
        final UserInfo user = AppRule.await(MediaApi.requestUserInfo(me).toObservable());
        // Clears charm by reflection, then replaces every stored UserInfo in Realm with this copy.
        // The room then reads a user with no charm and wealth level 6.
        java.lang.reflect.Field charm = UserInfo.class.getDeclaredField("charm");
        charm.setAccessible(true);
        charm.set(user, null);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(UserInfo.class);
            r.copyToRealm(user);
        });
        realm.close();
        assertTrue(shows(open(app.server.createClub(me, "兔子俱乐部")).globalAnimView, "小兔 进入了房间"));
    }

    /**
     * Depth-first: returns true as soon as any TextView in the tree contains the text, and false
     * for a tree with none.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
