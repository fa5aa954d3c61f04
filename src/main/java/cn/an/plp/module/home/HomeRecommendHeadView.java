/*
 * Shows a horizontal strip of recommended friends and lets the user page through it and open one.
 * `init` builds the list, its adapter and a `RecommendPresenter` that is given this view as its
 * `FriendListView`. The "change another" click asks the presenter for the next 5 friends from
 * `offset`. Results arrive through `showFriends`, or through `refreshRecommendList` from outside.
 * Both fill the adapter, or hide the whole header when there are no friends. Tapping a friend
 * notifies the optional callback, stores the friend in the in-memory Realm, then navigates.
 */
package cn.an.plp.module.home;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.DisplayUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.module.home.adapter.HomeTopAdapter;
import cn.an.plp.mvp.presenter.RecommendPresenter;
import com.dalretec.rabbitapp.decoration.GridSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.Friend;

import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.tag.TagNavigator;
import app.session.RealmManager;
import app.view.FriendListView;

import io.realm.Realm;

import java.util.List;

import com.pingan.baselibs.utils.AnalyticsUtil;

/**
 * 推荐模块
 */
public class HomeRecommendHeadView extends BaseFrameView implements FriendListView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_recommend)
    public RecyclerView rv_recommend;

    public HomeTopAdapter adapter;
    public RecommendPresenter presenter;
    /**
     * Start index of the next page to request. It grows by 5 on every non-null result, even an
     * empty one, and `refreshRecommendList` resets it.
     */
    public int offset;
    /**
     * Optional; when set, `markSkipRefresh` is called on it before each tap on a friend navigates
     * away.
     */
    public ItemClickStateCallback itemClickStateCallback;

    public HomeRecommendHeadView(@NonNull Context context) {
        super(context);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_home_head;
    }

    @Override
    public void init() {
        super.init();
        // Neither the header nor its list can take focus, and the list never shows an over-scroll
        // effect.
        setFocusableInTouchMode(false);
        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rv_recommend.setLayoutManager(layoutManager);
        // The spacing is given as 8 dp, converted to pixels for the screen's density.
        GridSpacingDecoration decoration = new GridSpacingDecoration(5, DisplayUtil.dp2px(8.0F), true);
        rv_recommend.addItemDecoration(decoration);
        adapter = new HomeTopAdapter();
        adapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(adapter);
        // The presenter holds this view and reports results back through the `FriendListView`
        // methods.
        presenter = new RecommendPresenter(this);
    }

    @Override
    public void showFriends(List<Friend> friends) {
        // A null or empty result hides the entire header, not just the list, and the previous
        // items stay in the adapter.
        if (friends != null) {
            offset += 5;
            if (friends.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                adapter.setNewData(friends);
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onTipMsg(String msg) {

    }

    @OnClick(R.id.tv_change_another)
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Requests a page of 5 starting at `offset`. After a refresh `offset` is 5, so this loads
        // (5, 5), and its result moves `offset` to 10 for the next click.
        presenter.loadRecommend(offset, 5);
        AnalyticsUtil.onEvent(getContext(), "RecommendList_ChangeIt_Click");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The context must be an `Activity` because both navigation calls below need one.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        // Reads from the field adapter rather than the callback parameter, and may return null for
        // a position outside the data.
        Friend friend = this.adapter.getItem(position);
        AnalyticsUtil.onEvent(getContext(), "RecommendList_Head_Click");
        if (friend != null) {
            if (itemClickStateCallback != null) {
                // Called before the Realm write and navigation, so the callback is told first.
                itemClickStateCallback.markSkipRefresh();
            }
            // Writes the tapped friend into the in-memory Realm inside one transaction, inserting
            // it or replacing the stored copy, before any navigation.
            RealmManager.getInMemRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(friend);
                }
            });
            // A non-empty `new_target` link takes priority over opening the user's profile by
            // `userid`.
            if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
                TagNavigator.handleLink(activity, friend.realmGet$new_target());
            } else {
                ActivityNavigator.openUserInfo(activity, friend.realmGet$userid());
            }
        }
    }

    public void setItemClickStateCallback(ItemClickStateCallback itemClickStateCallback) {
        this.itemClickStateCallback = itemClickStateCallback;
    }

    public void refreshRecommendList(List<Friend> friends) {
        // Resetting to 0 and then adding 5 leaves `offset` at 5 after any non-null list. The next
        // "change another" click therefore starts after the first page.
        offset = 0;
        if (friends != null) {
            offset += 5;
            if (friends.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                adapter.setNewData(friends);
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
