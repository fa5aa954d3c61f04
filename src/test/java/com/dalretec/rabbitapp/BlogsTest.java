/*
 * Exercises the posts tab of a profile: reading another user's posts, liking, sending flowers and
 * deleting one's own post. Accounts and blogs are seeded straight into the server rule's store.
 * signIn logs in and fills a profile so that later calls have a current user; other test classes
 * reuse it, and the nickname it sets is the one their chat lines show. posts fetches the viewed
 * user through the API, mounts a FriendBlogView in a bare activity and lets it load. row reads one
 * text view from a laid-out list row.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.biz.AuthApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;
import backend.Store;
import cn.an.plp.module.blogs.FriendBlogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlogsTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Order matters: login creates the session, updateProfile sets nickname 小兔 with gender 2, and
     * requestUserInfo needs the session's user id and loads the user that getCurrentUser returns
     * afterwards.
     */
    static void signIn(String openId) throws Exception {
        AppRule.await(AuthApi.login("", openId, "u-" + openId, "", 0, ""));
        AppRule.await(MediaApi.updateProfile("小兔", "2000-01-01", 2, "", "").toObservable());
        AppRule.await(MediaApi.requestUserInfo(MediaApi.getLoginSession().getUserId()).toObservable());
    }

    /** The profile page's posts tab of userId, as a signed-in reader sees it. */
    private FriendBlogView posts(String userId, boolean mine) throws Exception {
        UserInfo user = AppRule.await(ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).getUserInfoSimple(userId, null)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FriendBlogView view = new FriendBlogView(activity);
        activity.setContentView(view);
        view.renderUserBlogs(user, mine);
        // The 100 ms idle gives the view's list request time to come back and bind its rows.
        AppRule.idleFor(100);
        return view;
    }

    private Store.Account author() {
        Store.Account a = app.server.store.newAccount();
        a.nickname = "小鹿";
        // The blog added second is expected at row 0 in the test below, so the list shows newest
        // first.
        app.server.addBlog(a.userId, "山顶的日出");
        app.server.addBlog(a.userId, "今天去爬山");
        return a;
    }

    private TextView row(FriendBlogView view, int position, int id) {
        return (TextView) view.rvDynamic.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aUsersPostsShowNewestFirstOrTheEmptyText() throws Exception {
        Store.Account author = author();
        signIn("openid-reader");
        FriendBlogView view = posts(author.userId, false);
        assertEquals("今天去爬山", row(view, 0, R.id.tv_desc).getText().toString());
        assertEquals("山顶的日出", row(view, 1, R.id.tv_desc).getText().toString());
        view = posts(MediaApi.getCurrentUser().getUserId(), true);
        assertEquals("你还没有可查看的内容哦~", view.emptyText.getText().toString());
    }

    @Test
    public void aLikeCountsOnce() throws Exception {
        Store.Account author = author();
        signIn("openid-like");
        final FriendBlogView view = posts(author.userId, false);
        row(view, 0, R.id.tv_like).performClick();
        AppRule.idleUntil(() -> "1".equals(row(view, 0, R.id.tv_like).getText().toString()));
        // Waits a full second so the second tap does not follow the first closely. The single
        // praise left in the store then shows that the second tap added no second like.
        AppRule.idleFor(1000);
        row(view, 0, R.id.tv_like).performClick();
        AppRule.idleFor(500);
        assertEquals(1, app.server.store.blogs.get(1).praisedBy.size());
        assertEquals("1", row(view, 0, R.id.tv_like).getText().toString());
    }

    @Test
    public void aFlowerIsConfirmedOnceADayThenSentStraightAway() throws Exception {
        Store.Account author = author();
        signIn("openid-flower");
        final FriendBlogView view = posts(author.userId, false);
        view.rvDynamic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flower_ll).performClick();
        assertTrue(view.popupWindow.isShowing());
        view.popupWindow.getContentView().findViewById(R.id.ok_btn).performClick();
        AppRule.idleUntil(() -> "1".equals(row(view, 0, R.id.tv_flower_num).getText().toString()));
        AppRule.idleFor(1000);
        // Clearing the field lets the assertion below see whether the second tap builds a new
        // confirmation popup. It does not, and the flower is sent straight away.
        view.popupWindow = null;
        view.rvDynamic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flower_ll).performClick();
        AppRule.idleUntil(() -> "2".equals(row(view, 0, R.id.tv_flower_num).getText().toString()));
        assertNull(view.popupWindow);
        assertEquals(2, app.server.store.blogs.get(1).flowers);
    }

    @Test
    public void anAuthorDeletesAPostAfterConfirming() throws Exception {
        signIn("openid-author");
        String me = MediaApi.getCurrentUser().getUserId();
        app.server.addBlog(me, "删掉我");
        final FriendBlogView view = posts(me, true);
        // Deleting asks first: the post leaves the list and the store only after the dialog's
        // positive button is clicked.
        row(view, 0, R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idleUntil(() -> view.adapter.getData().isEmpty());
        assertTrue(app.server.store.blogs.isEmpty());
    }
}
