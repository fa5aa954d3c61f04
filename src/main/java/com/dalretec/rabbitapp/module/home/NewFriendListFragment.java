/*
 * Shows a paged, pull-to-refresh grid of friend items in a pager page, topped by header views that
 * each successful refresh rebuilds: a horizontal strip, web-page banners, a nested grid of header
 * items and image carousels. On the first visible load and on every pull, loadData zips the friend
 * page, the banners and the strip's first page into one FriendListData. It then rebuilds the
 * headers and replaces the grid data, and scrolling to the end appends pages through
 * onLoadMoreRequested while advancing mOffset. One muted KSYTextureView is moved between the
 * fl_video containers of cells. Scroll and idle events record a window of fully visible cells,
 * playNextHeaderVideo and playNextVideo pick the first cell in it with a video URL, and completion
 * or error moves on to the next cell. Adapter positions and data indices differ by headerCount,
 * which is captured after each refresh; lifecycle callbacks pause, resume and release the player.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.db.RealmManager;
import com.dalretec.modellib.data.model.BannerImageItem;
import com.dalretec.modellib.data.model.FriendItem;
import com.dalretec.modellib.data.model.FriendListResult;
import com.dalretec.modellib.data.model.HomeBanner;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.FriendListData;
import com.dalretec.modellib.net.ApiErrorHelper;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.decoration.GridSpacingDecoration;
import com.dalretec.rabbitapp.module.home.adapter.FriendAdapter;
import com.dalretec.rabbitapp.module.home.adapter.FriendGridAdapter;
import com.dalretec.rabbitapp.module.home.adapter.FriendHorizontalAdapter;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.dalretec.rabbitapp.tag.TagNavigator;
import com.dalretec.rabbitapp.web.BrowserView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Function;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the outer grid's refresh and load-more callbacks and the player's prepared, error and
 * completion callbacks, so every step of the playback chain starts from this fragment's own
 * methods.
 */
@SuppressWarnings("unchecked")
public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * Argument keys written by createArguments and read back in onCreate.
     */
    private static final String TAB_NAME = "tabName";
    private static final String SPAN_COUNT = "spanCount";
    private static final String POS = "pos";
    /**
     * DEFAULT_SPAN_COUNT also replaces an explicit zero, while FALLBACK_SPAN_COUNT applies only
     * when the key is absent.
     */
    private static final int DEFAULT_SPAN_COUNT = 2;
    private static final int DEFAULT_POS = 1;
    private static final int FALLBACK_SPAN_COUNT = 2;
    /**
     * Column count of the outer grid, the header grid and their spacing, and the number of header
     * cells playNextHeaderVideo scans; it is also passed to requestFriendList as rows.
     */
    private int mSpanCount = DEFAULT_SPAN_COUNT;
    /**
     * Passed to loadBanners, which calls getBanner once with this value times ten and once with it
     * as given.
     */
    private int mPos = DEFAULT_POS;
    private String tabName;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView friendRecyclerView;
    private FriendAdapter friendAdapter;
    private FriendAdapter headerAdapter;
    private GridSpacingDecoration spacingDecoration;
    /**
     * Paging offset of the friend list, and zero marks a refresh in loadData. A full load adds 20
     * in onComplete, onLoadMoreRequested adds the count actually received, and onRefresh resets
     * it.
     */
    private int mOffset;
    /**
     * Guards getContentView so the view tree, adapter and player are built once and later calls
     * return the same refresh layout.
     */
    private boolean contentCreated;
    /**
     * Last completely visible adapter position minus headerCount: the end of the window
     * playNextVideo searches, in data-list terms.
     */
    private int lastVisibleRelative;
    /**
     * Data-list index where playNextVideo starts searching; the search moves it past cells without
     * video, and it advances by one when a list video ends.
     */
    private int currentIndex;

    /**
     * Set by onHiddenChanged so that onResume does not restart playback on a hidden page.
     */
    private boolean isHidden;
    /**
     * The only player; it is muted and moved from cell to cell rather than one player per cell.
     */
    private KSYTextureView videoView;
    /**
     * Target container picked by the latest playNext call, or null when that cell has no view
     * holder.
     */
    private FrameLayout videoContainer;
    /**
     * Container that currently holds videoView; it is emptied before the player is added anywhere
     * else.
     */
    private FrameLayout playingContainer = null;
    private FriendItem videoItem;
    /**
     * Data index last handled by playNextVideo, or -1 after a refresh so the first cell can play
     * again; several guards skip work when currentIndex equals it and is not zero.
     */
    private int lastIndex = -1;
    /**
     * Header view count of friendAdapter, recorded only when a refresh finishes; adding it to a
     * data index gives the adapter position, and subtracting it does the reverse.
     */
    private int headerCount;

    private UserInfo userInfo;
    /**
     * Whether the first load may use cached responses; onRefresh passes false instead of this
     * value.
     */
    private boolean readCache;
    /**
     * Nested grid of header items, recreated by addHeaderVideoList on each refresh and searched
     * for header video cells.
     */
    private RecyclerView headerRecyclerView;
    /**
     * Offset of the horizontal strip: onRefresh resets it, addHorizontalHeader adds 20 for the
     * page loadData fetched, and each non-null load-more response adds 20 more.
     */
    private int horizontalOffset;
    /**
     * Set to true only by addHeaderVideoList and not cleared anywhere here; while it is true,
     * headerAdapter and headerRecyclerView exist.
     */
    private boolean hasHorizontalHeader = false;
    /**
     * Index into headerAdapter of the header cell to play. The search moves it past cells without
     * video, it advances when a header video ends, and it is reset to 0 when the list scrolls away
     * from the top.
     */
    private int headerIndex = 0;
    /**
     * True while playback walks the header grid; onVideoFinished and the idle handler use it to
     * choose between the header chain and the list chain.
     */
    private boolean headerActive;
    /**
     * Assigned by the zip function in loadData; handleResult reads the banners and both lists from
     * this field.
     */
    private FriendListData friendListData;

    /**
     * Shared by the outer grid, the header grid and the horizontal strip, so clicks on any of them
     * go through onItemClicked.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            onItemClicked(adapter, position);
        }
    };

    /**
     * Builds the bundle that onCreate reads; a span count of 0 passed here ends up as
     * DEFAULT_SPAN_COUNT.
     */
    public static Bundle createArguments(String tabName, int spanCount, int pos) {
        Bundle arg = new Bundle();
        arg.putString(TAB_NAME, tabName);
        arg.putInt(SPAN_COUNT, spanCount);
        arg.putInt(POS, pos);
        return arg;
    }


    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }


    /**
     * Reads the arguments before getContentView first uses mSpanCount.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabName = args.getString(TAB_NAME);
            mSpanCount = args.getInt(SPAN_COUNT, FALLBACK_SPAN_COUNT);
            mPos = args.getInt(POS, DEFAULT_POS);
        }
        // Example: spanCount 0 in the bundle is read as 0 and then becomes 2 here; a bundle
        // without the key yields FALLBACK_SPAN_COUNT above.
        mSpanCount = mSpanCount == 0 ? DEFAULT_SPAN_COUNT : mSpanCount;
    }

    /**
     * Builds a SwipeRefreshLayout around the outer grid on the first call that has an activity.
     * Without an activity it returns null and builds nothing, so a later call can still build the
     * tree.
     */
    @Override
    public View getContentView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (!contentCreated) {
            friendRecyclerView = new RecyclerView(activity);
            friendRecyclerView.setBackgroundColor(Color.WHITE);
            // Kept as a field because handleResult passes it the new header count after each
            // header rebuild.
            spacingDecoration = new GridSpacingDecoration(mSpanCount, getResources().getDimensionPixelSize(com.dalretec.rabbitapp.R.dimen.space_friend_list_item), true);
            friendRecyclerView.addItemDecoration(spacingDecoration);
            friendRecyclerView.setClipToPadding(false);
            friendRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            final GridLayoutManager layoutManager = new GridLayoutManager(activity, mSpanCount);
            friendRecyclerView.setLayoutManager(layoutManager);
            friendAdapter = new FriendGridAdapter(mSpanCount);
            // Load-more is bound to this RecyclerView, so reaching its end calls
            // onLoadMoreRequested.
            friendAdapter.setOnLoadMoreListener(this, friendRecyclerView);
            friendRecyclerView.setAdapter(friendAdapter);
            friendAdapter.setOnItemClickListener(mOnItemClickListener);
            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, com.dalretec.rabbitapp.R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.addView(friendRecyclerView);
            // Read once here; loadData returns without any request when it is null.
            userInfo = MediaApi.getCurrentUser();
            // Must run after friendRecyclerView exists, since it adds the scroll listener that
            // drives autoplay.
            setupVideoPlayer(layoutManager);
            contentCreated = true;
        }
        return mRefreshLayout;
    }

    /**
     * Creates the muted, non-looping player and registers this fragment for its prepared, error
     * and completion events, then adds the scroll listener that records the visible window and
     * starts playback.
     */
    private void setupVideoPlayer(final GridLayoutManager layoutManager) {
        videoView = new KSYTextureView(getContext());
        videoView.setVolume(0, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(lp);
        videoView.setLooping(false);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoScalingMode(2);
        friendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Lets the first time the list is seen resting at the top pass without starting
            // playback; header playback after a refresh is started by the delayed task in
            // handleResult.
            boolean firstScroll = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These are adapter positions and include header views; headerCount converts the
                // window to data indices below.
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                // A negative value means no item is completely visible, for example while a tall
                // header fills the screen.
                if (firstVisibleItem < 0) {
                    return;
                }
                //与上次播放的index相同，不处理
                if (firstVisibleItem == lastIndex && firstVisibleItem != 0) {
                    return;
                }
                // 滚动至列表顶部
                if (firstVisibleItem == 0 && lastVisibleItem == 0) {
                    if (firstScroll) {
                        firstScroll = false;
                        return;
                    }
                    // With a header grid, playback starts in it at headerIndex; otherwise the list
                    // window is used.
                    if (hasHorizontalHeader) {
                        headerActive = true;
                        playNextHeaderVideo();
                    } else {
                        headerActive = false;
                        // Example: with headerCount 0 the window is just index 0. With headerCount
                        // 3 both values are -3, which playNextVideo turns into a one-cell search
                        // at index 0.
                        lastVisibleRelative = lastVisibleItem - headerCount;
                        currentIndex = firstVisibleItem - headerCount;
                        playNextVideo();
                    }
                } else {
                    // Away from the top, only the window is recorded and the header chain reset;
                    // playback waits until the scroll goes idle.
                    headerIndex = 0;
                    headerActive = false;
                    lastVisibleRelative = lastVisibleItem - headerCount;
                    currentIndex = firstVisibleItem - headerCount;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback starts only when scrolling stops, using the window stored by
                // onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentIndex == lastIndex && currentIndex != 0) {
                        return;
                    }
                    // Zero here means the last completely visible adapter position equals
                    // headerCount; header playback is then tried, which does nothing without a
                    // header grid.
                    if (lastVisibleRelative == 0) {
                        playNextHeaderVideo();
                    } else {
                        // A running header chain is not interrupted by the list.
                        if (!headerActive) {
                            playNextVideo();
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks at most mSpanCount header cells from headerIndex, skipping null items and empty URLs,
     * and stops at the first cell with a video, so only the first row of the header grid is ever
     * scanned. Example with 2 columns: cell 0 has no URL, so headerIndex becomes 1; cell 1 has
     * one, so it becomes videoItem and its fl_video the container.
     */
    private void playNextHeaderVideo() {
        if (lastIndex == currentIndex && currentIndex != 0) {
            return;
        }
        // headerAdapter and headerRecyclerView exist only when this flag is true, so this check
        // must come before they are used.
        if (!hasHorizontalHeader) {
            return;
        }
        for (int i = 0; i < mSpanCount; i++) {
            if (headerIndex >= mSpanCount) {
                return;
            } else {
                FriendItem item = headerAdapter.getItem(headerIndex);
                if (item == null || TextUtils.isEmpty(item.getVideoUrl())) {
                    headerIndex++;
                    continue;
                } else {
                    videoItem = item;
                    // The holder is null when that cell is not laid out; then there is no container
                    // and nothing plays.
                    BaseViewHolder vh = (BaseViewHolder) headerRecyclerView.findViewHolderForAdapterPosition(headerIndex);
                    videoContainer = vh != null ? vh.getView(R.id.fl_video) : null;
                    break;
                }
            }
        }
        // Hands the chosen cell to startVideoPlayback, which returns without playing when there is
        // no container.
        startVideoPlayback();
    }

    /**
     * 播放下一个列表视频
     */
    private void playNextVideo() {
        // Number of data indices from currentIndex to lastVisibleRelative inclusive. Example:
        // currentIndex 2 and lastVisibleRelative 5 give 4, so indices 2 to 5 are checked in order
        // until one has a video URL.
        int total = lastVisibleRelative + 1 - currentIndex;
        if (total <= 0) {
            return;
        }
        for (int i = 0; i < total; i++) {
            // A window that starts inside the headers gives a negative index, which is clamped to
            // the first data item.
            currentIndex = currentIndex < 0 ? 0 : currentIndex;
            FriendItem item = friendAdapter.getItem(currentIndex);
            if (item == null || TextUtils.isEmpty(item.getVideoUrl())) {
                currentIndex++;
                continue;
            } else {
                videoItem = item;
                // headerCount is added back because view holders are looked up by adapter
                // position.
                BaseViewHolder vh = (BaseViewHolder) friendRecyclerView.findViewHolderForAdapterPosition(currentIndex + headerCount);
                // A cell that is not laid out has no container, so nothing plays.
                videoContainer = vh != null ? vh.getView(R.id.fl_video) : null;
                break;
            }
        }
        startVideoPlayback();
        // Recorded even when no video was found; in that case it is one past the window's end.
        lastIndex = currentIndex;
    }

    /**
     * Moves the single player into videoContainer, sets the chosen URL and starts asynchronous
     * preparation. It returns without doing anything unless a container, an item and a player are
     * all present.
     */
    private void startVideoPlayback() {
        if (videoContainer == null || videoItem == null || videoView == null) {
            return;
        }
        // A View can have only one parent, so the player is stopped and removed from its old
        // container before addView; the first playback has no old container.
        if (playingContainer != null) {
            videoView.stop();
            videoView.runInBackground(true);
            playingContainer.removeAllViews();
        }
        try {
            videoContainer.addView(videoView);
            videoView.setDataSource(videoItem.getVideoUrl());
            // Preparation is asynchronous, and the listeners set in setupVideoPlayer receive the
            // outcome later.
            videoView.prepareAsync();
            videoView.runInForeground();
        } catch (IOException e) {
            // By this point the player has already been added to the new container.
            e.printStackTrace();
        }
        // Recorded even after a failure, so the next call still detaches the player from this
        // container.
        playingContainer = videoContainer;
    }

    /**
     * Ignores clicks without an activity and rapid repeats. It stores the clicked item in Realm
     * with insertOrUpdate, then opens the item's link if it has one and otherwise the user's info
     * page.
     */
    private void onItemClicked(BaseQuickAdapter adapter, int position) {
        final FragmentActivity activity = getActivity();
        if (activity == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }
        final FriendItem item = (FriendItem) adapter.getItem(position);
        if (item != null) {
            RealmManager.getInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(item);
                }
            });
            if (!TextUtils.isEmpty(item.getLink())) {
                TagNavigator.handleLink(activity, item.getLink());
            } else {
                ActivityNavigator.openUserInfo(activity, item.getUserId());
            }
        }
    }


    @Override
    public void init() {

    }

    /**
     * Loads only the first time the page becomes visible after its view is initialised, showing
     * the spinner before the request; later reloads go through onRefresh.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isInitView) {
        if (isInitView && isVisibleToUser && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
            // Read from preferences with a default of false.
            readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
            loadData(readCache);
        }
    }

    private void loadData(final boolean readCache) {
        if (userInfo == null) {
            return;
        }
        // A refresh is any call made while mOffset is 0; it rebuilds the headers and replaces the
        // grid data.
        final boolean isRefresh = mOffset == 0;
        io.reactivex.Flowable<FriendListResult> obFriendList = requestFriendList(readCache, userInfo, isRefresh, mSpanCount);
        // Banners and the horizontal header list are requested only on a refresh. Later pages pass
        // io.reactivex.Flowable.empty() for them.
        io.reactivex.Flowable<List<HomeBanner>> obBanner = isRefresh ? loadBanners(readCache) : io.reactivex.Flowable.<List<HomeBanner>>empty();
        io.reactivex.Flowable<FriendListResult> obHeaderList = isRefresh ? ApiClient.getHeaderList(horizontalOffset, 20) : io.reactivex.Flowable.<FriendListResult>empty();
        // zip emits one combined item per set of one item from every source and completes once any
        // source ends with nothing left. If any source is empty, no FriendListData is produced and
        // only onComplete runs. Example: a refresh whose friend request failed resumes as empty,
        // so onComplete calls onLoadFinished with a count of 0, which stops the spinner.
        io.reactivex.Flowable.zip(obFriendList, obBanner, obHeaderList, new io.reactivex.functions.Function3<FriendListResult, List<HomeBanner>, FriendListResult, FriendListData>() {
            @Override
            public FriendListData apply(FriendListResult friendListResult, List<HomeBanner> homeBanners, FriendListResult headerListResult) throws Exception {
                friendListData = new FriendListData();
                friendListData.friendList = friendListResult;
                friendListData.banners = homeBanners;
                friendListData.headerList = headerListResult;
                return friendListData;
            }
        }).subscribe(new ApiObserver<FriendListData>() {

            // Stays 0 unless handleResult gets past its early returns.
            private int loadedCount;

            @Override
            public void onNext(FriendListData data) {
                handleResult(data);
            }

            // Removes all headers and rebuilds them in a fixed order: strip, web banners, header
            // grid, image banners; that order decides the header cells' adapter positions. The
            // strip and web banners are added even when a friend list is missing, and the grid
            // data is then left as it was.
            public void handleResult(FriendListData data) {
                super.onNext(data);
                if (friendListData == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<HomeBanner> banners = friendListData.banners;
                FriendListResult headerListResult = friendListData.headerList;
                FriendListResult friendListResult = friendListData.friendList;
                friendAdapter.removeAllHeaderView();
                addHorizontalHeader(headerListResult);
                addWebHeaders(banners);
                // Both lists are needed: headerItems fill the header grid and items fill the outer
                // grid.
                if (friendListResult == null || friendListResult.getItems() == null || friendListResult.getHeaderItems() == null) {
                    return;
                }
                addHeaderVideoList(friendListResult);
                addBannerHeaders(banners);
                // Header items count too, so a refresh that returns only header items still
                // scrolls to the top.
                loadedCount = friendListResult.getItems().size() + friendListResult.getHeaderItems().size();
                friendAdapter.notifyDataSetChanged();
                // Must follow the header rebuild above, since the header count can change with
                // every refresh.
                spacingDecoration.setHeaderCount(friendAdapter.getHeaderLayoutCount());
                if (friendListResult != null) {
                    if (isRefresh) {
                        // Header playback starts 300 ms later rather than now: the rebuilt header
                        // grid's cells are not laid out yet, and playNextHeaderVideo finds a
                        // container only for cells that have a view holder.
                        friendRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (hasHorizontalHeader) {
                                    headerActive = true;
                                    playNextHeaderVideo();
                                }
                            }
                        }, 300);
                        friendAdapter.setNewData(friendListResult.getItems());
                        // Cleared so the first visible cell of the new data is not skipped as
                        // already played.
                        lastIndex = -1;
                        if (loadedCount > 0) {  //首页加载成功后，重置RecyclerView位置
                            friendRecyclerView.scrollToPosition(0);
                        }
                    } else {
                        friendAdapter.addData(friendListResult.getItems());
                    }
                }

            }

            // A refresh failure stops the spinner, and a page failure marks the load-more footer
            // as failed.
            @Override
            public void onError(String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToast(msg);
                if (isRefresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    friendAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            // Runs after handleResult, so onLoadFinished reads the header count only after the
            // headers were rebuilt.
            @Override
            public void onComplete() {
                super.onComplete();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                onLoadFinished(isRefresh, loadedCount);
                // Advances by a fixed 20 whenever the activity is still alive, unlike
                // onLoadMoreRequested, which adds the count received. Example: after a refresh
                // mOffset is 20, the offset of the next page.
                mOffset += 20;
            }

        });
    }

    /**
     * Replaces headerAdapter and headerRecyclerView with a new grid of headerItems, using the
     * outer grid's column count, spacing and click listener, sized to its content and added as a
     * header of the outer grid. Setting hasHorizontalHeader makes scrolls to the top and the
     * post-refresh task play videos from this grid.
     */
    private void addHeaderVideoList(FriendListResult result) {
        headerRecyclerView = new RecyclerView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerRecyclerView.setLayoutParams(params);
        headerRecyclerView.setClipToPadding(false);
        headerRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mSpanCount);
        headerRecyclerView.setLayoutManager(layoutManager);
        headerAdapter = new FriendGridAdapter(mSpanCount);
        headerRecyclerView.setAdapter(headerAdapter);
        headerAdapter.setNewData(result.getHeaderItems());
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(mSpanCount, getResources().getDimensionPixelSize(com.dalretec.rabbitapp.R.dimen.space_friend_list_item), true);
        headerRecyclerView.addItemDecoration(spacingDecoration);
        headerAdapter.setOnItemClickListener(mOnItemClickListener);
        friendAdapter.addHeaderView(headerRecyclerView);
        hasHorizontalHeader = true;
    }

    /**
     * Adds one carousel header for each banner of type "image" that has at least one image, with a
     * circle indicator and ImageLoader binding each slide. It expects a non-null list, which
     * loadBanners builds for every refresh.
     */
    private void addBannerHeaders(List<HomeBanner> homeBanners) {
        for (final HomeBanner banner : homeBanners) {
            if ("image".equals(banner.getType()) &&
                    banner.getImages() != null && !banner.getImages().isEmpty()) {
                View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_image, friendRecyclerView, false);
                Banner bannerView = (Banner) headerView;
                bannerView.setIndicator(new CircleIndicator(getContext()))
                        .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                        .setAdapter(new BannerImageAdapter<BannerImageItem>(banner.getImages()) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerImageItem path, int position, int size) {
                                ImageLoader.load(path.getImageUrl(), holder.imageView);
                            }
                        })
                        .start()
                        .setOnBannerListener(new OnBannerListener<BannerImageItem>() {
                            @Override
                            public void OnBannerClick(BannerImageItem data, int position) {
                                // Out-of-range positions are ignored.
                                int index = position;
                                // The position is checked against this banner's own image list
                                // before its link is read.
                                if (index < banner.getImages().size() && index >= 0) {
                                    BannerImageItem bannerImageItem = banner.getImages().get(index);
                                    if (bannerImageItem == null) {
                                        return;
                                    }
                                    TagNavigator.handleLink(getActivity(), bannerImageItem.getLink());
                                }
                            }
                        });
                friendAdapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * Adds a BrowserView header that loads the banner's URL for each banner of type "webview"; a
     * null list adds nothing.
     */
    private void addWebHeaders(List<HomeBanner> homeBanners) {
        if (homeBanners == null) {
            return;
        }
        for (final HomeBanner banner : homeBanners) {
            if ("webview".equals(banner.getType())) {
                View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                BrowserView browserView = (BrowserView) headerView;
                browserView.load(banner.getUrl());
                friendAdapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * Adds a horizontal strip 120 dp tall with 5 dp side margins, but only when the header list
     * has at least one item. The strip has its own adapter and load-more, which appends further
     * pages to it.
     */
    private void addHorizontalHeader(FriendListResult result) {
        if (result == null || result.getItems() == null || result.getItems().size() <= 0) {
            return;
        }
        RecyclerView horizontalRecyclerView = new RecyclerView(getActivity());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(120f));
        params.leftMargin = params.rightMargin = DisplayUtil.dp2px(5f);
        horizontalRecyclerView.setLayoutParams(params);
        horizontalRecyclerView.setClipToPadding(false);
        horizontalRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        final FriendHorizontalAdapter horizontalAdapter = new FriendHorizontalAdapter();
        horizontalRecyclerView.setAdapter(horizontalAdapter);
        // loadData already requested offset 0 with 20, so this moves the strip's first load-more
        // to offset 20.
        horizontalOffset += 20;
        horizontalAdapter.setNewData(result.getItems());
        horizontalAdapter.setOnItemClickListener(mOnItemClickListener);
        horizontalAdapter.setLoadMoreView(new FriendLoadMoreView());
        horizontalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ApiClient.getHeaderList(horizontalOffset, 20).subscribe(new ApiObserver<FriendListResult>() {

                    // Starts at 0 for each request, so each response decides on its own between
                    // more and end.
                    private int loadedCount;

                    @Override
                    public void onNext(FriendListResult friendListResult) {
                        handleResult(friendListResult);
                    }

                    public void handleResult(FriendListResult result) {
                        super.onNext(result);
                        // An empty but non-null list still adds 20 to the offset, then ends
                        // load-more because loadedCount stays 0.
                        if (result != null && result.getItems() != null) {
                            loadedCount = result.getItems().size();
                            horizontalOffset += 20;
                            horizontalAdapter.addData(result.getItems());
                        }
                        if (loadedCount > 0) {
                            horizontalAdapter.loadMoreComplete();
                        } else {
                            horizontalAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }

                });
            }
        }, horizontalRecyclerView);
        friendAdapter.addHeaderView(horizontalRecyclerView);
    }

    /**
     * On a refresh it stops the spinner, clears lastIndex and stores the rebuilt header count for
     * the index math. For a page, an empty result ends load-more and any items keep it open.
     */
    private void onLoadFinished(boolean isRefresh, int loadedCount) {
        if (isRefresh) {
            mRefreshLayout.setRefreshing(false);
            lastIndex = -1; //滑到最顶部时需要允许播放当前video
            if (friendAdapter != null) {
                headerCount = friendAdapter.getHeaderLayoutCount();
            }
        } else {
            if (loadedCount == 0) {
                friendAdapter.loadMoreEnd();
            } else {
                friendAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Requests the friend list for tabName, the user's id and region, offset mOffset and the
     * caller's readCache and rows, with the other arguments fixed. A failed refresh shows a toast
     * and becomes an empty stream, so loadData's zip completes without emitting anything.
     */
    private io.reactivex.Flowable<FriendListResult> requestFriendList(final boolean readCache, UserInfo userInfo, final boolean isRefresh, int rows) {
        return ApiClient.getFriendList(tabName, userInfo.getUserId(), userInfo.getRegion(),
                0.0F, 0.0F, mOffset, 0, 20, readCache, true, rows)
                .onErrorResumeNext(new Function<Throwable, org.reactivestreams.Publisher<FriendListResult>>() {
                    @Override
                    public org.reactivestreams.Publisher<FriendListResult> apply(Throwable throwable) throws Exception {
                        // A failed page goes on to the subscriber's onError, which shows it and
                        // marks the load-more footer failed.
                        if (!isRefresh) {
                            return io.reactivex.Flowable.error(throwable);
                        }
                        ToastUtil.showToast(ApiErrorHelper.getErrorMessage(throwable));
                        return io.reactivex.Flowable.empty();
                    }
                });
    }

    /**
     * Calls getBanner with mPos * 10 and with mPos; each failure resumes with the HomeBanner.EMPTY
     * sentinel, which the combiner drops by identity. Example: mPos 1 makes calls with 10 and 1;
     * if only the second fails, the list holds just the first banner. The list holds zero, one or
     * two entries, with the mPos * 10 result first.
     */
    private io.reactivex.Flowable<List<HomeBanner>> loadBanners(boolean readCache) {
        return io.reactivex.Flowable.zip(MediaApi.getBanner(mPos * 10, readCache).onErrorResumeNext(io.reactivex.Flowable.just(HomeBanner.EMPTY)),
                MediaApi.getBanner(mPos, readCache).onErrorResumeNext(io.reactivex.Flowable.just(HomeBanner.EMPTY)),
                new io.reactivex.functions.BiFunction<HomeBanner, HomeBanner, List<HomeBanner>>() {
                    @Override
                    public List<HomeBanner> apply(HomeBanner homeBanner1, HomeBanner homeBanner2) throws Exception {
                        List<HomeBanner> result = new ArrayList<>();
                        if (homeBanner1 != HomeBanner.EMPTY) {
                            result.add(homeBanner1);
                        }
                        if (homeBanner2 != HomeBanner.EMPTY) {
                            result.add(homeBanner2);
                        }
                        return result;
                    }
                });

    }

    /**
     * Resets both offsets so loadData treats the call as a refresh, and it reads no cache.
     */
    @Override
    public void onRefresh() {
        mOffset = 0;
        horizontalOffset = 0;
        loadData(false);
    }

    /**
     * Skipped while a refresh is running. It loads the next page with the cache off, and errors
     * reach onError because isRefresh is false here.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        requestFriendList(false, userInfo, false, mSpanCount).subscribe(new ApiObserver<FriendListResult>() {

            private int loadedCount;

            @Override
            public void onNext(FriendListResult result) {
                handleResult(result);
            }

            // Appends directly; unlike loadData's handler it does not rebuild headers.
            public void handleResult(FriendListResult result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (result != null && result.getItems() != null) {
                    loadedCount = result.getItems().size();
                    friendAdapter.addData(result.getItems());
                }
            }

            @Override
            public void onError(String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToast(msg);
                friendAdapter.loadMoreFail();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (loadedCount == 0) {
                    friendAdapter.loadMoreEnd();
                } else {
                    friendAdapter.loadMoreComplete();
                }
                // Example: 13 items move mOffset from 40 to 53 and keep load-more open; 0 items
                // leave it unchanged and end load-more.
                mOffset += loadedCount;
            }

        });
    }

    /**
     * Releases the player and drops the references to the views and the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        friendRecyclerView = null;
        friendAdapter = null;
        mRefreshLayout = null;
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
    }

    /**
     * Pauses a playing video; below API level 24 it also calls runInBackground(false) on the
     * player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                videoView.runInBackground(false);
            }
        }
    }

    /**
     * Restarts only a playable player, and only on a page that is not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && videoView.isPlayable() && !isHidden) {
            videoView.runInForeground();
            videoView.start();
        }
    }


    /**
     * Stores the hidden state for onResume and pauses a playing video when the page is hidden;
     * showing the page again does not resume it here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        if (hidden && videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                videoView.runInBackground(false);
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    /**
     * Treats a playback error like completion, so the chain moves on to the next cell.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        onVideoFinished();
        Log.d("onScrolled onError", "onError: what=" + what + ",extra=" + extra);
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        onVideoFinished();
    }

    /**
     * Stops and detaches the player, then advances. In the header chain it moves to the next
     * header cell while headerIndex is below mSpanCount, then to the list window if one is
     * recorded; otherwise it moves to the next list index. Example with 2 columns: header cell 1
     * ends, headerIndex becomes 2, and if lastVisibleRelative is above 0 the list chain starts at
     * currentIndex.
     */
    private void onVideoFinished() {
        videoView.stop();
        if (playingContainer != null) {
            playingContainer.removeAllViews();
        }
        if (headerIndex >= 0 && headerActive) {
            headerIndex++;
            if (headerIndex < mSpanCount) {
                playNextHeaderVideo();
            } else {
                // With lastVisibleRelative at 0 or below, playback stops after the header row.
                if (lastVisibleRelative > 0) {
                    headerIndex = 0;
                    headerActive = false;
                    playNextVideo();
                }
            }
        } else {
            // playNextVideo then searches from the next index to the end of the recorded window.
            currentIndex++;
            playNextVideo();
        }
    }

}
