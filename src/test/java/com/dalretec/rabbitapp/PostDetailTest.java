/*
 * Tests the post detail screen and the feed it opens from. openFromFeed seeds an author and a post
 * with two pictures, signs in, and calls feed, which hosts DynamicFragment in a bare
 * FragmentActivity and waits for its list to fill. openRow clicks a row and builds
 * DynamicDetailActivity from the started Intent. The tests check the detail fields, picture
 * preview, comments, paging, deletion and the followed-posts badge against app.server's store.
 */
package com.dalretec.rabbitapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Date;

import api.DynamicApi;
import backend.Store;
import cn.an.plp.module.blogs.BlogBadgeManager;
import com.dalretec.modellib.api.MediaApi;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import cn.an.plp.module.dynamic.DynamicDetailActivity;
import cn.an.plp.module.dynamic.adapter.DynamicListAdapter;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.dalretec.rabbitapp.module.dynamic.DynamicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @Rule
    public AppRule app = new AppRule();

    /** Signs in, opens the dynamic tab and taps its newest post (a post with two pictures). */
    private DynamicDetailActivity openFromFeed(String openId) throws Exception {
        Store.Account author = app.server.store.newAccount();
        author.nickname = "小鹿";
        author.birthday = "2000-01-01";
        // addBlog returns the stored post, whose picture list is filled here directly.
        app.server.addBlog(author.userId, "山顶的日出").pictures.addAll(Arrays.asList("/files/a.png", "/files/b.png"));
        BlogsTest.signIn(openId);
        return openRow(feed(), 0);
    }

    private FragmentActivity feed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its recycler view exists before the
        // wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.recycler_view);
        // Rows appear only after the list request answers.
        AppRule.idleUntil(() -> list.getChildCount() > 0);
        return host;
    }

    /**
     * getChildAt counts only the rows on screen, so a row index matches the data only while the
     * list sits at its top.
     */
    private DynamicDetailActivity openRow(FragmentActivity host, int row) throws Exception {
        ((RecyclerView) host.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
        AppRule.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    private static DynamicListAdapter rows(FragmentActivity feed) {
        return (DynamicListAdapter) ((RecyclerView) feed.findViewById(R.id.recycler_view)).getAdapter();
    }

    private void send(DynamicDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.editTextBodyLl)).setText(text);
        // Clicks without idling; callers wait for the comment themselves.
        detail.findViewById(R.id.bt_send).performClick();
    }

    @Test
    public void aPostOpensFromTheFeedAndTakesAComment() throws Exception {
        final DynamicDetailActivity detail = openFromFeed("openid-detail");
        assertEquals("山顶的日出", ((TextView) detail.blogInfoView.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("小鹿", detail.blogInfoView.tv_nick.getText().toString());
        // The expected age is the whole years from the 2000-01-01 birthday to today, computed the
        // same way the view must show it.
        assertEquals(String.valueOf(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears()), detail.blogInfoView.tv_age.getText().toString());
        // The time is the post's stored time formatted as month-day hour:minute in the default
        // time zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(app.server.store.blogs.get(0).time)), detail.blogInfoView.tv_time.getText().toString());
        // Tapping the second picture opens the external preview at position 1.
        detail.blogInfoView.rv_list.getChildAt(1).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(PictureConfig.EXTRA_POSITION, -1));
        send(detail, "真美");
        AppRule.idleUntil(() -> detail.commentList.getChildCount() == 1);
        // A comment row reads the commenter's nickname, a full-width colon, and the text.
        assertEquals("小兔：真美", ((TextView) detail.commentList.getChildAt(0)).getText().toString());
        assertEquals("真美", app.server.store.comments.get(0).content);
        // After sending, the comment count becomes 1 and the send button hides.
        assertEquals("1", detail.blogInfoView.tv_comment.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_send).getVisibility());
        // Binding the same post again must not add a second picture decoration, so the count stays
        // at 1.
        detail.blogInfoView.bind(detail.blogInfoView.blog, 0, detail.blogInfoView.callback);
        assertEquals(1, detail.blogInfoView.rv_list.getItemDecorationCount());
    }

    /** 23 posts: a second page that fails is asked again, and brings the last three, once each. */
    @Test
    public void theFeedLoadsMoreWithoutRepeats() throws Exception {
        Store.Account author = app.server.store.newAccount();
        // The first page holds 20 posts, so 3 are left for the second page.
        for (int i = 0; i < 23; i++) app.server.addBlog(author.userId, "动态" + i);
        BlogsTest.signIn("openid-more");
        FragmentActivity feed = feed();
        // The server's next answer is an error, and scrolling to row 19, the last of the first
        // page, triggers the load-more that receives it.
        app.server.announce(500, "网络错误", null);
        ((RecyclerView) feed.findViewById(R.id.recycler_view)).scrollToPosition(19);
        AppRule.idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // Rebinding the rows makes the adapter request the next page again.
        rows(feed).notifyDataSetChanged();
        AppRule.idleUntil(() -> rows(feed).getData().size() > 20);
        // The extra half second gives a repeated request time to add rows before the exact count
        // of 23 is checked.
        AppRule.idleFor(500);
        assertEquals(23, rows(feed).getData().size());
    }

    /** The author plays the video of a post from its detail, deletes it there, and the feed drops it. */
    @Test
    public void aPostDeletedOnItsDetailLeavesTheFeed() throws Exception {
        BlogsTest.signIn("openid-delete");
        String me = MediaApi.getCurrentUser().getUserId();
        // Added first, so it is the older post and sits at row 1, below the newer one.
        app.server.addBlog(me, "旧的").videoUrl = "/files/v.mp4";
        app.server.addBlog(me, "新的");
        FragmentActivity feed = feed();
        DynamicDetailActivity detail = openRow(feed, 1);
        detail.blogInfoView.rv_list.getChildAt(0).performClick();
        // The video URL is the server base URL joined with the stored path minus its leading
        // slash.
        assertEquals(app.server.getBaseUrl() + "files/v.mp4", shadowOf(detail).getNextStartedActivity().getDataString());
        // Delete asks for confirmation; the dialog's positive button is pressed next.
        detail.blogInfoView.tv_delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idleUntil(detail::isFinishing);
        // Hands the detail's result code and Intent back to the feed as on return, which is how
        // the feed drops the deleted row.
        shadowOf(feed).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, rows(feed).getData().size());
        assertEquals("新的", rows(feed).getData().get(0).getContent());
    }

    @Test
    public void anEmptyCommentIsNotSentAndABlankOneIsRefused() throws Exception {
        DynamicDetailActivity detail = openFromFeed("openid-empty");
        // Empty text disables the send button, and no comment reaches the server.
        send(detail, "");
        AppRule.idleFor(500);
        assertFalse(detail.findViewById(R.id.bt_send).isClickable());
        assertTrue(app.server.store.comments.isEmpty());
        // Re-enabled by hand so a comment of only spaces can reach the check that refuses it with
        // a toast.
        detail.findViewById(R.id.bt_send).setClickable(true);
        send(detail, "   ");
        AppRule.idleUntil(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.bt_send).isClickable());
        assertTrue(app.server.store.comments.isEmpty());
    }

    @Test
    public void newPostsOfFollowedUsersCountOnTheBadgeUntilTheFeedIsRead() throws Exception {
        Store.Account author = app.server.store.newAccount();
        BlogsTest.signIn("openid-badge");
        // Following the author on the server makes the author's new post count toward the badge.
        app.server.store.accounts.get(MediaApi.getCurrentUser().getUserId()).follows.add(author.userId);
        app.server.addBlog(author.userId, "新动态");
        final int[] total = {0};
        BlogBadgeManager badge = BlogBadgeManager.getInstance();
        // The listener receives the badge total; the one-element array lets the lambda write to
        // it.
        badge.listener = t -> total[0] = t;
        // A view that accepts every focus count and ignores tips.
        badge.attachView(new BlogBadgeManager.BadgeView() {
            public boolean showFocus(int count) {
                return true;
            }

            public void showTip(ToolTipsMsg commentTip) {
            }
        });
        ToolTipsMsg tip = new ToolTipsMsg();
        // A tip with position new_blogs makes the badge count again.
        tip.position = "new_blogs";
        badge.handleMessage(tip);
        AppRule.idleUntil(() -> total[0] == 1);
        // Loading the feed's first page marks the posts as read, so the next count falls to zero.
        AppRule.await(DynamicApi.getDynamicList(null, 0, 20, false));
        badge.handleMessage(tip);
        AppRule.idleUntil(() -> badge.getFocusCount() == 0 && total[0] == 0);
        // The manager comes from getInstance, so the listener and view set here stay on it until
        // release.
        badge.release();
    }
}
