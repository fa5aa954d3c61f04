/*
 * Shows a home tab of friend cards in a pull-to-refresh grid, with optional banner headers, and
 * displays the pages that a presenter loads. getContentView builds the views once.
 * onVisibilityChanged triggers the first load and, on later visits, a staleness check. onRefresh
 * and onLoadMoreRequested page through the shared offset, which grows by 20 for each page
 * delivered. lastRefreshTime and skipRefresh decide in refreshIfStale whether coming back to the
 * tab reloads it, and a scroll listener feeds header-adjusted positions to a video helper.
 */
package cn.an.plp.module.home;

import app.view.HomeView;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.an.plp.module.home.adapter.HomListAdapter;
import cn.an.plp.mvp.presenter.FriendListPresenter;
import com.dalretec.rabbitapp.web.BrowserView;
import com.dalretec.rabbitapp.decoration.GridSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.realm.Realm;

import popup.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import com.dalretec.modellib.data.db.RealmManager;

import com.pingan.baselibs.utils.DisplayUtil;

import com.pingan.baselibs.utils.ToastUtil;

import repository.UserRepository;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.dalretec.rabbitapp.tag.TagNavigator;

import com.pingan.baselibs.utils.image.ImageLoader;

import com.pingan.baselibs.widget.MessageDialog;

import event.EventHub;

public class FriendListFragment extends BasePagerFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HomeView, HomeListView {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public HomListAdapter adapter;
    /**
     * Paging cursor passed to loadMore. onRefresh resets it to 0, and it grows by 20 whenever a
     * page arrives, even an empty one.
     */
    public int offset;
    public FriendListPresenter presenter;
    /**
     * Set once getContentView has built the views, so later calls return the same views instead of
     * building new ones.
     */
    public boolean initialized;

    public String tabName;
    public GridSpacingDecoration spacingDecoration;
    public UserInfo userInfo;
    public CustomPopupWindow tipPopup;

    public int position = 1;
    public HomeSingleRecyclerHelper videoHelper;
    /**
     * Time of the last load or load-more request, which refreshIfStale checks against a
     * three-minute window.
     */
    public long lastRefreshTime;
    public boolean isVisibleToUser;

    /**
     * Grid column count. It comes from the "spanCount" argument, but getContentView replaces it
     * when there is a current user.
     */
    public int spanCount = 2;

    /**
     * Opens the target of the tapped card; items with itemType 0 or no friend are ignored. The
     * friend is saved to Realm first, and skipRefresh is set so that the next stale check after
     * returning is used up instead of reloading the list.
     */
    public BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            BaseMultiItem item = adapter.getItem(index);
            if (item != null && item.item != null && item.itemType != 0) {
                skipRefresh = true;
                Friend friend = item.item;
                RealmManager.getInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(friend);
                    }
                });
                // A non-empty new_target link takes priority over opening the user's profile.
                if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
                    TagNavigator.handleLink(activity, friend.realmGet$new_target());
                } else {
                    ActivityNavigator.openUserInfo(activity, friend.realmGet$userid());
                }
            }
        }
    };

    /**
     * Both tip icons open the same popup, with different text, anchored to the list.
     */
    public BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
            switch (view.getId()) {
                case R.id.tip_icon_first:
                    showTipPopup(getString(R.string.tip_icon_first_text), recyclerView);
                    break;
                case R.id.tip_icon_second:
                    showTipPopup(getString(R.string.tip_icon_second_text), recyclerView);
                    break;
                default:
                    break;
            }
        }
    };

    public static Bundle newArguments(String title, int spanCount, int pos) {
        Bundle arguments = new Bundle();
        arguments.putString("tabName", title);
        arguments.putInt("spanCount", spanCount);
        arguments.putInt("pos", pos);
        return arguments;
    }

    /**
     * Marks the greeted card by setting index_say_hello to "1" and then redraws the whole list;
     * pos is an index into the adapter's data.
     */
    @Override
    public void showGreetSent(String url, String audioDuration, String account, int pos) {
        BaseMultiItem baseMultiItem = adapter.getItem(pos);
        if(null!=baseMultiItem){
            baseMultiItem.item.realmSet$index_say_hello("1");
        }

        adapter.notifyDataSetChanged();

        // Nothing is sent when url is empty.
        if (!TextUtils.isEmpty(url)) {
            sendAudioMessage(url, audioDuration, account);
        }
    }

    /**
     * Rebuilds every header from scratch; old headers are removed first so that repeated calls do
     * not stack them. Image banners need the container "image" and a non-empty gallery, webview
     * banners load their url, and any other container adds nothing. The decoration's header count
     * is set from the headers actually added, or to 0 for an empty list.
     */
    public final void setupBanners(List<BannerInfo> banners) {
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        if (banners.isEmpty()) {
            spacingDecoration.setHeaderCount(0);
            return;
        }

        View contentView;
        for (BannerInfo banner : banners) {
            contentView = null;
            if ("image".equals(banner.realmGet$container()) && banner.realmGet$gallery() != null && !banner.realmGet$gallery().isEmpty()) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.banner_image, recyclerView, false);
                Banner bannerView = (Banner) contentView;
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) bannerView.getLayoutParams();
                // -1 is MATCH_PARENT. The height is fixed at 80dp, with a dimen_5 margin on the
                // left, top and right only.
                mp.width = -1;
                mp.height = DisplayUtil.dp2px(getContext(), 80);
                int m = getResources().getDimensionPixelSize(R.dimen.dimen_5);
                mp.setMargins(m, m, m, 0);
                bannerView.setIndicator(new CircleIndicator(getContext()));
                bannerView.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
                bannerView.setAdapter(new BannerImageAdapter<BannerInfo_Gallery>(banner.realmGet$gallery()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerInfo_Gallery data, int position, int size) {
                        ImageLoader.load(data.realmGet$src(), holder.imageView);
                    }
                });
                bannerView.setOnBannerListener(new OnBannerListener<BannerInfo_Gallery>() {
                    @Override
                    public void OnBannerClick(BannerInfo_Gallery data, int position) {
                        // Set before the null check, so even a tap with no data stops the next
                        // stale refresh.
                        skipRefresh = true;
                        if (data == null) {
                            return;
                        }
                        String href = data.realmGet$href();
                        TagNavigator.handleLink(getActivity(), href);
                    }
                });
                bannerView.start();
            } else if ("webview".equals(banner.realmGet$container())) {
                // Inflated without a parent, so the layout_ attributes on the layout's root are
                // not applied.
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.banner_web, null);
                BrowserView browser = contentView.findViewById(R.id.browser);
                browser.loadUrl(banner.realmGet$url());
            }
            if (contentView != null) {
                adapter.addHeaderView(contentView);
                adapter.notifyDataSetChanged();
            }
        }
        spacingDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
    }

    /**
     * Appends a load-more page. An empty page ends load-more and a non-empty page completes it. A
     * null list changes nothing, not even the offset.
     */
    @Override
    public void showItems(List<BaseMultiItem> list) {
        if (list != null) {
            adapter.addData(list);
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Example: after the first page the offset is 20, so the next load-more asks from 20
            // and the one after that from 40.
            offset += 20;
        }
    }

    /**
     * Always shows the error as a toast. A first-page error stops the pull spinner; any other
     * error marks the load-more footer as failed.
     */
    @Override
    public void showTabState(String error, boolean firstPage) {
        ToastUtil.showToast(error);
        if (refreshLayout != null && adapter != null) {
            if (firstPage) {
                refreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    /**
     * Attaches a listener that passes the scroll state and the visible item range to the video
     * helper, creating the helper on first use.
     */
    public final void addScrollListener() {
        if (videoHelper == null) {
            videoHelper = new HomeSingleRecyclerHelper(recyclerView, R.id.videoView);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //加上HeaderView, 需要调整position
            private int headerCount;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoHelper.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because getContentView sets a GridLayoutManager, which extends
                // LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = lm.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = lm.findLastCompletelyVisibleItemPosition();
                // The header count is read at each scroll event, since a refresh may change the
                // banner headers.
                headerCount = adapter.getHeaderLayoutCount();
                // Positions are shifted into data indices and clamped at 0. With 2 headers,
                // adapter position 5 becomes 3 and position 1 becomes 0. The -1 returned when no
                // item is fully visible also becomes 0.
                firstItemPosition = firstItemPosition - headerCount >= 0 ? firstItemPosition - headerCount : 0;
                lastItemPosition = lastItemPosition - headerCount >= 0 ? lastItemPosition - headerCount : 0;
                videoHelper.onScroll(firstItemPosition, lastItemPosition);
            }
        });
    }

    /**
     * Handles a full first-page load. It returns early if the views are not built or were released
     * in onDestroy. Otherwise it stops the spinner, and for a non-null list it adds 20 to the
     * offset, rebuilds the banners only if a banner list was given, replaces the data and scrolls
     * to the top.
     */
    @Override
    public void showHomeData(List<BaseMultiItem> list, List<BannerInfo> banners, List<Friend> friends, FloatAdInfo adInfo) {
        if (refreshLayout == null || adapter == null || recyclerView == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (list == null) {
            return;
        }
        offset += 20;
        //轮播图
        if (banners != null) {
            setupBanners(banners);
        }
        adapter.setNewData(list);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Builds the view tree in code on the first call and returns the same SwipeRefreshLayout on
     * later calls. The current user decides the columns: gender 1, or gender 2 without
     * videoVerified 1, gives two columns with the plain spacing decoration. Any other user gets
     * one column with the six-argument decoration. With no current user, the span count from the
     * arguments is kept.
     */
    @Override
    public View getContentView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (!initialized) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            userInfo = UserRepository.getCurrentUser();
            int spacing = getResources().getDimensionPixelSize(R.dimen.dimen_5);
            if (userInfo != null) {
                int gender = userInfo.realmGet$gender();
                boolean unverifiedWoman = userInfo.realmGet$videoVerified() != 1 && userInfo.realmGet$gender() == 2;
                spanCount = userInfo.realmGet$gender() == 1 || unverifiedWoman ? 2 : 1;
                if (userInfo.realmGet$gender() == 1 || unverifiedWoman) {
                    spacingDecoration = new GridSpacingDecoration(spanCount, spacing, true);
                } else {
                    spacingDecoration = new GridSpacingDecoration(spanCount, spacing, 0, spacing, 0, true);
                }
            } else {
                spacingDecoration = new GridSpacingDecoration(spanCount, spacing, true);
            }
            recyclerView = new RecyclerView(activity);
            recyclerView.setBackgroundColor(Color.WHITE);

            recyclerView.addItemDecoration(spacingDecoration);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new HomListAdapter(new ArrayList<>());
            // Load-more is bound to this fragment, so onLoadMoreRequested fires when the list
            // reaches its end.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.bindFragment(this);

            refreshLayout = new SwipeRefreshLayout(activity);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, com.netease.nim.demo.R.color.blue_57aef5));
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.addView(recyclerView);

            initialized = true;
        }

        return refreshLayout;
    }

    /**
     * On the first visible call this records lastRefreshTime, shows the spinner, attaches the
     * scroll listener and loads page 0 using the READ_CACHE setting (default true); it skips the
     * load when there is no current user. Later visible calls only run refreshIfStale. Becoming
     * visible gives the video helper an idle scroll state, and hiding pauses it.
     */
    @Override
    public void onVisibilityChanged(boolean visible, boolean firstVisible) {
        isVisibleToUser = visible;

        if (visible && refreshLayout != null) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            if (firstVisible) {
                lastRefreshTime = System.currentTimeMillis();
                refreshLayout.setRefreshing(true);
                addScrollListener();
                if (userInfo != null) {
                    presenter.loadData(tabName, PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, true), userInfo, 0, position, false);
                }
            } else {
                refreshIfStale();
            }
        }

        if (videoHelper != null) {
            if (visible) {
                videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoHelper.pause();
            }

        }
    }

    /**
     * A zero span count falls back to 2. Registration is checked first so that the fragment is
     * never registered with EventHub twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString("tabName");
            spanCount = arguments.getInt("spanCount", 2);
            position = arguments.getInt("pos", 1);
        }
        spanCount = spanCount != 0 ? spanCount : 2;
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this);
        }
    }

    @Override
    public void showHomeNotice(String notice) {
        new MessageDialog.Builder(getContext()).setTitle("温馨提示").setMessage(notice).setPositiveButton("我确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(recyclerView);
    }

    /**
     * Detaches the presenter and drops the view references, after which showHomeData and
     * showTabState return without touching any views. The video helper is destroyed and the
     * EventHub registration is removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
        if (videoHelper != null) {
            videoHelper.destroy();
            videoHelper = null;
        }
        EventHub.getDefault().unregister(this);
    }

    /**
     * Starts as true and follows onHiddenChanged; onResume refreshes only while it is false.
     */
    public boolean hidden = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshIfStale();
        }
    }

    /**
     * Inflates the tip layout into a popup that is the screen width minus 30dp, makes its close
     * icon dismiss it, sets the text and centres it over the anchor. Each call replaces tipPopup
     * with a new popup.
     */
    public void showTipPopup(String tip, View anchor) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.tip_dialog, null, false);
        tipPopup = new CustomPopupWindow.Builder(getContext())
                .setFocusable(true)
                .setBgDarkAlpha(0.5f)
                .setContentView(contentView)
                .setSize(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 30), WindowManager.LayoutParams.WRAP_CONTENT)
                .build();
        tipPopup.show();
        contentView.findViewById(R.id.iv_close_tip_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPopup.dismiss();
            }
        });
        ((TextView) contentView.findViewById(cn.tillusory.tiui.R.id.content_tv)).setText(tip);
        tipPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three must hold: the fragment is not hidden, it is currently visible, and
        // onVisibilityChanged last marked it visible.
        if (!hidden && isVisible() && isVisibleToUser) {
            refreshIfStale();
        }
    }

    /**
     * One-shot flag, set when the user leaves for another screen; the next stale check clears it
     * instead of reloading.
     */
    public boolean skipRefresh = false;

    /**
     * Reloads only when more than 180000 ms (three minutes) have passed since lastRefreshTime.
     * Example: with the last load at 0 ms and the time now 200000 ms, it reloads unless
     * skipRefresh is set; in that case it clears the flag and the next stale check reloads. A
     * check inside the window leaves skipRefresh unchanged.
     */
    public final void refreshIfStale() {
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 3) {
            if (skipRefresh) {
                skipRefresh = false;
            } else {
                onRefresh();
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    /**
     * Skipped while a pull-to-refresh is showing, so the first page and a later page are not
     * requested together. Each request also restarts the staleness clock.
     */
    @Override
    public void onLoadMoreRequested() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadMore(tabName, offset, userInfo, spanCount);
        }
    }

    /**
     * Starts paging again from 0 and always bypasses the cache, unlike the first load.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        lastRefreshTime = System.currentTimeMillis();
        presenter.loadData(tabName, false, userInfo, 0, position, false);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRequestError(int code, String msg) {
        presenter.onError(code, msg);
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * 发送语音
     */
    public void sendAudioMessage(String url, String audioDuration, String account) {
        // Runs off the main thread.
        new Thread(new AudioSendTask(getActivity(), url, account, audioDuration)).start();
    }
}
