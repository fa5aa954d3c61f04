/*
 * Shows one home tab's friends as a one- or two-column grid, which a FriendListPresenter fills
 * through the HomeView callbacks. onCreate reads the tab name, span count and position from the
 * arguments, and initView builds the adapter and layout once a current user exists. The first
 * visible event starts a full load and attaches video and floating-ad scroll tracking.
 * Pull-to-refresh and load-more share two values: loadedCount, the paging offset, and
 * lastRefreshTime, which refreshIfStale uses to reload after three minutes unless markSkipRefresh
 * was called. A greeting result marks the friend as greeted and may start sending an audio message
 * on a background thread.
 */
package cn.an.plp.module.home;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.ToastUtil;

import repository.UserRepository;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ad.FloatAdPresenter;

import com.dalretec.modellib.data.db.RealmManager;

import com.pingan.baselibs.widget.MessageDialog;

import event.EventHub;

import app.view.HomeView;

import butterknife.BindView;

import cn.an.plp.module.home.adapter.HomListAdapter;
import cn.an.plp.module.home.floatad.FloatAdView;
import cn.an.plp.mvp.presenter.FriendListPresenter;
import com.dalretec.rabbitapp.web.BrowserView;
import com.dalretec.rabbitapp.decoration.GridSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;

import io.realm.Realm;

import popup.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.dalretec.rabbitapp.tag.TagNavigator;

import com.pingan.baselibs.utils.DisplayUtil;

public class NewFriendListFragment extends BasePagerFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        HomeView,
        ItemClickStateCallback {

    @BindView(R.id.rv_friend)
    public RecyclerView mFriendRecycleView;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.float_ad_view)
    public FloatAdView floatAdView;

    public String tabName;
    /**
     * Starts at 2, is replaced by the "spanCount" argument in onCreate and then by the user's
     * gender in initView; the presenter also receives it with each load.
     */
    public int spanCount = 2;
    /**
     * Read from the "pos" argument, default 1, and passed only to full loads.
     */
    public int position = 1;
    public UserInfo userInfo;

    public FriendListPresenter presenter;
    public HomListAdapter adapter;
    public HomeRecommendHeadView recommendHeadView;
    public View bannerView;

    /**
     * Set at the end of initView so the adapter, layout and decoration are built once; any early
     * return leaves it false, and a later call tries again.
     */
    public boolean initialized;
    public boolean hidden;
    /**
     * Last value from onVisibilityChanged; onResume refreshes only when this is true, isVisible()
     * is true and the fragment is not hidden.
     */
    public boolean userVisible;
    /**
     * Time in milliseconds of the last load request; it starts at 0, so the first staleness check
     * always finds the list stale.
     */
    public long lastRefreshTime;

    public HomeSingleRecyclerHelper videoHelper;
    public FloatAdPresenter floatAdPresenter;

    public GridSpacingDecoration itemDecoration;
    /**
     * Offset passed to loadMore: reset to 0 on a full load and raised by 20 for each page
     * delivered, e.g. 20 after a refresh and 40 after one load-more.
     */
    public int loadedCount;

    public CustomPopupWindow popupWindow;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_list_friend;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!initialized) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            userInfo = UserRepository.getCurrentUser();
            // With no current user nothing is laid out; the presenter is kept, initialized stays
            // false, and the next call tries again.
            if (userInfo == null) {
                return;
            }
            // True only when videoVerified is not 1 and gender is 2; e.g. gender 2 with
            // videoVerified 1 gives false and so a single column.
            boolean unverifiedWoman = userInfo.realmGet$videoVerified() == 1
                    ? false
                    : userInfo.realmGet$gender() == 2;
            // Two columns for gender 1 or unverifiedWoman, one column for everyone else. This replaces
            // any spanCount passed in the arguments.
            spanCount = userInfo.realmGet$gender() == 1 || unverifiedWoman ? 2 : 1;
            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            int space = getResources().getDimensionPixelSize(R.dimen.editor_view_padding);
            mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            adapter = new HomListAdapter(new ArrayList<>());
            adapter.setItemClickStateCallback(this);
            adapter.setOnItemClickListener(itemClickListener);
            // The decoration is kept in a field because showHomeData later gives it the header
            // count.
            if (userInfo.realmGet$gender() == 1 || unverifiedWoman) {
                itemDecoration = new GridSpacingDecoration(spanCount, space, true);
            } else {
                itemDecoration = new GridSpacingDecoration(spanCount, space, 0, space, 0, true);
            }
            mFriendRecycleView.addItemDecoration(itemDecoration);
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);

            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // A type-0 item fills the whole row, and every other item, or a position with
                    // no item, takes one cell; e.g. with two columns a type-0 item spans 2.
                    BaseMultiItem item = adapter.getItem(position);
                    return item != null && item.getItemType() == 0 ? spanCount : 1;
                }
            });
            mRefreshLayout.setFocusable(true);
            mRefreshLayout.setFocusableInTouchMode(true);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,
                    com.netease.nim.demo.R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            initialized = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
            spanCount = bundle.getInt("spanCount", 2);
            position = bundle.getInt("pos", 1);
        }
        // An explicit 0 in the arguments becomes 2, since a grid cannot have zero columns.
        spanCount = spanCount == 0 ? 2 : spanCount;

        // Checked so the fragment is registered at most once; onDestroy unregisters it.
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recommendHeadView != null) {
            // Detaching the callback keeps the recommend header from calling back into a destroyed
            // fragment.
            recommendHeadView.setItemClickStateCallback(null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoHelper != null) {
            videoHelper.destroy();
        }
        EventHub.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshIfStale();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more during pull-to-refresh is ignored, since the refresh resets loadedCount and
        // replaces the data.
        if (mRefreshLayout == null || mRefreshLayout.isRefreshing()) {
            return;
        }
        // Load-more also stamps the time, so paging through the list postpones the next stale
        // reload.
        lastRefreshTime = System.currentTimeMillis();
        presenter.loadMore(tabName, loadedCount, userInfo, spanCount);
    }

    @Override
    public void onRefresh() {
        // A refresh replaces the data, so paging starts again at 0; showHomeData then moves the
        // offset to 20.
        loadedCount = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (presenter != null) {
            // Passes false for the cache flag, so a pull-to-refresh never asks for cached data.
            presenter.loadData(tabName, false, userInfo, spanCount, position, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; later resumes check staleness only while the
        // fragment is shown to the user.
        if (firstResume) {
            firstResume = false;
        } else if (!hidden && isVisible() && userVisible) {
            refreshIfStale();
        }
        if (presenter != null) {
            // The presenter is told on every resume, whether or not a reload happened.
            presenter.onVisible();
        }
    }

    // Reloads when the list is empty or the last load is more than three minutes old
    public final void refreshIfStale() {
        long now = System.currentTimeMillis();
        // 180000 ms is three minutes; e.g. 200000 ms since the last load gives true and 120000 ms
        // gives false.
        boolean shouldRefresh = now - lastRefreshTime > 180000L;
        // An empty list reloads at once with the spinner shown. This ignores both the time and
        // skipRefresh, which stays set.
        if (adapter != null && adapter.getData().size() <= 0 && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
            return;
        }
        if (!shouldRefresh) {
            return;
        }
        // The skip flag is spent only on a reload that would otherwise happen: after a profile is
        // opened, the first stale check clears it without reloading, and the next stale check
        // reloads.
        if (skipRefresh) {
            skipRefresh = false;
            return;
        }
        onRefresh();
    }

    /**
     * Lets onResume pass over the first resume.
     */
    public boolean firstResume = true;
    /**
     * Set by markSkipRefresh and cleared by refreshIfStale.
     */
    public boolean skipRefresh = false;
    @Override
    public void markSkipRefresh() {
        skipRefresh = true;
    }

    @Override
    public void showTabState(String message, boolean isRefresh) {
        ToastUtil.showToast(message);
        if (mRefreshLayout != null && adapter != null) {
            // A failed refresh stops the spinner; a failed page marks the load-more footer as
            // failed.
            if (isRefresh) {
                mRefreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void showHomeData(List<BaseMultiItem> items, List<BannerInfo> banners, List<Friend> recommendUsers, FloatAdInfo floatAdInfo) {
        // Results that arrive after the views are gone are dropped.
        if (mRefreshLayout == null || adapter == null || mFriendRecycleView == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);

        // The earlier banner header is removed first, so banners do not pile up across refreshes.
        if (bannerView != null && bannerView.getParent() != null) {
            adapter.removeHeaderView(bannerView);
        }
        showRecommend(recommendUsers);
        showBanners(banners);
        // Headers are settled before the decoration learns their count and before setNewData, so
        // the count matches the list being decorated.
        itemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
        adapter.setNewData(items);
        mFriendRecycleView.scrollToPosition(0);
        // Even an empty first page moves the offset to 20.
        loadedCount += 20;
    }

    public final void showBanners(List<BannerInfo> banners) {
        if (banners == null) {
            return;
        }
        for (BannerInfo info : banners) {
            // Only banners whose container is "webview" are shown. Each one gets its own inflated
            // header that loads its url, and bannerView keeps only the last one.
            if ("webview".equals(info.realmGet$container())) {
                bannerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header, null);
                BrowserView browserView = bannerView.findViewById(R.id.bvContent);
                browserView.load(info.realmGet$url());
                browserView.setFocusableInTouchMode(false);
                adapter.addHeaderView(bannerView);
            }
        }
    }

    @Override
    public void showHomeNotice(String notice) {
        new MessageDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage(notice)
                .setPositiveButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(mFriendRecycleView);
    }

    @Override
    public void showItems(List<BaseMultiItem> items) {
        if (items != null && adapter != null) {
            adapter.addData(items);
            // An empty page ends load-more, and a non-empty one lets it continue. Either way the
            // offset grows by 20, e.g. from 40 to 60.
            if (items.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            loadedCount += 20;
        }
    }

    @Override
    public void showGreetSent(String url, String audioDuration, String account, int pos) {
        // pos is an adapter position.
        BaseMultiItem item = adapter.getItem(pos);
        // Setting index_say_hello to "1" marks the friend as greeted, and the whole list is
        // redrawn to show it.
        if (item != null) {
            Friend friend = item.item;
            friend.realmSet$index_say_hello("1");
        }
        adapter.notifyDataSetChanged();
        // Audio is sent only when the result carries a url.
        if (!TextUtils.isEmpty(url)) {
            sendAudioMessage(url, audioDuration, account);
        }
    }

    public final void showRecommend(List<Friend> recommendUsers) {
        // The recommend header is created lazily and refilled here; it is attached to the list
        // only by setRefreshing.
        if (getActivity() != null && recommendUsers != null && !recommendUsers.isEmpty()) {
            if (recommendHeadView == null) {
                recommendHeadView = new HomeRecommendHeadView(getActivity());
                recommendHeadView.setItemClickStateCallback(this);
            }
            recommendHeadView.refreshRecommendList(recommendUsers);
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // Toggles the recommend header rather than the spinner. True inserts it as the first
        // header if it is detached, and false removes it if it is attached, so repeated calls
        // change nothing.
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());
            recommendHeadView.setItemClickStateCallback(this);
        }
        if (adapter == null) {
            return;
        }
        if (refresh && recommendHeadView.getParent() == null) {
            adapter.addHeaderView(recommendHeadView, 0);
        } else if (!refresh && recommendHeadView.getParent() != null) {
            adapter.removeHeaderView(recommendHeadView);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    public void onCodeError(int code, String message) {
        // Error codes are handed back to the presenter to handle.
        presenter.onError(code, message);
    }

    public final void openFriendItem(BaseQuickAdapter adapter, int position) {
        FragmentActivity activity = getActivity();
        // Taps are dropped when there is no activity or when isFastClick reports a repeat.
        if (activity != null && !ClickUtil.isFastClick()) {
            BaseMultiItem item = (BaseMultiItem) adapter.getItem(position);
            // Full-row type-0 items and entries without a friend open nothing.
            if (item != null && item.item != null && item.itemType != 0) {
                // Marked first so that coming back from the opened screen does not trigger a stale
                // reload.
                markSkipRefresh();
                final Friend friend = item.item;
                // The friend is inserted or updated in the Realm store in a transaction that
                // completes before navigation.
                RealmManager.getInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(friend);
                    }
                });
                // A non-empty new_target link takes precedence over opening the profile by userid.
                if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
                    TagNavigator.handleLink(activity, friend.realmGet$new_target());
                } else {
                    ActivityNavigator.openUserInfo(activity, friend.realmGet$userid());
                }
            }
        }
    }

    /**
     * Set on the adapter in initView; a tap opens the friend.
     */
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openFriendItem(adapter, position);
        }
    };

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the smile and tease icons react, each showing its own string in a popup
                    // over the list.
                    switch (view.getId()) {
                        case R.id.iv_home_smile:
                            showPopup(getString(R.string.hello_tip), mFriendRecycleView);
                            break;
                        case R.id.iv_home_tease:
                            showPopup(getString(R.string.teaser_tip), mFriendRecycleView);
                            break;
                        default:
                            break;
                    }
                }
            };

    public void showPopup(String text, View view) {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_popup_pop, null, false);
        TextView tvContent = contentView.findViewById(cn.tillusory.tiui.R.id.content_tv);

        // Width is the screen width less 30dp; e.g. a 1080 px screen at density 3 gives 1080 - 90
        // = 990 px. Height wraps the content.
        popupWindow = new CustomPopupWindow.Builder(getContext())
                .setFocusable(true)
                .setBgDarkAlpha(0.5f)
                .setContentView(contentView)
                .setSize(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        popupWindow.show();

        // The exit button dismisses whichever popup the field holds, which is the latest one
        // built.
        contentView.findViewById(R.id.exit_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
        );
        tvContent.setText(text);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean firstVisible) {
        // Recorded before any check, so onResume sees the visibility even while the views are not
        // bound.
        this.userVisible = visible;
        // Nothing loads until the views are bound.
        if (visible && mRefreshLayout != null) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            // firstVisible forces a full load with the spinner shown. Whether the presenter may read
            // cached data comes from the READ_CACHE preference, which defaults to false.
            if (firstVisible) {
                // Stamped before the load, so the staleness window starts now. A full load starts
                // the offset again at 0, as onRefresh does.
                loadedCount = 0;
                lastRefreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                // Sets up video playback and scroll tracking before the first load.
                initVideoAndScroll();
                boolean read = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                // The load starts only once initView has found a current user.
                if (userInfo != null) {
                    presenter.loadData(tabName, read, userInfo, spanCount, position, true);
                }
            } else {
                // Later visits reload only when the data is stale or empty, and they reattach the
                // video play listener.
                refreshIfStale();
                if (videoHelper != null) {
                    videoHelper.reSetPlayListener();
                }
            }
            presenter.onVisible();
        }
        if (videoHelper != null) {
            if (visible) {
                // Becoming visible reports an idle scroll state to the video helper; hiding pauses
                // playback.
                videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoHelper.pause();
            }
        }
    }

    public final void initVideoAndScroll() {
        if (videoHelper == null) {
            // Created once and bound to the list and to the videoView id inside its items.
            videoHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }

        if (floatAdPresenter == null) {
            floatAdPresenter = new FloatAdPresenter(floatAdView);
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so the floating ad starts in its idle state.
            floatAdPresenter.onScrollStateChanged(0);
        }

        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int headerCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change goes to both the video helper and the floating-ad
                // presenter.
                videoHelper.onScrollStateChanged(newState);
                floatAdPresenter.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = lm.findFirstCompletelyVisibleItemPosition();
                int lastPosition = lm.findLastCompletelyVisibleItemPosition();
                // The header count is read at each scroll event, since a refresh may add or remove
                // headers.
                headerCount = adapter.getHeaderLayoutCount();
                // Adapter positions include headers, so they are shifted to data positions and
                // clamped at 0. For example, with 2 headers, 5 becomes 3, while 1 or -1 (nothing
                // fully visible) becomes 0.
                firstPosition = firstPosition - headerCount > 0 ? firstPosition - headerCount : 0;
                lastPosition = lastPosition - headerCount > 0 ? lastPosition - headerCount : 0;
                videoHelper.onScroll(firstPosition, lastPosition);
            }
        });
    }

    public void sendAudioMessage(String url, String audioDuration, String account) {
        // Runs off the main thread; the task keeps a reference to this fragment's activity.
        new Thread(new AudioSendTask(getActivity(), url, account, audioDuration)).start();
    }
}
