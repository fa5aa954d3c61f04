/*
 * Shows one paged ranking list in a FrameLayout. The constructor inflates the layout, binds
 * rv_rank and calls initRecyclerView, which wires the adapter and requests the first page. getRank
 * picks an endpoint from rankEnum and sourceType. A successful response that carries data is
 * passed to addRankItems, which appends the rows, advances pageOffset by 20 and tells the adapter
 * whether more can load. The adapter's load-more callback calls getRank again with the advanced
 * offset. Row and child clicks are passed on to OnRankClickListener when one is set.
 */
package cn.an.plp.module.live.view;

import com.pingan.baselibs.utils.ToastUtil;

import api.DynamicApi;

import io.reactivex.Observable;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.an.plp.module.live.adapter.LiveRankAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.demo.R;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;

import java.util.List;

import com.dalretec.modellib.net.callback.ApiCallback;

public class LiveRankView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_rank)
    public RecyclerView rv_rank;

    /**
     * 排行榜类型
     */
    public LiveRankEnum rankEnum;
    /**
     * Depending on the rank type, requests read userid, ID, live_category, msgroomId or roomId
     * from this object.
     */
    public LiveCommonInfo commonInfo;
    public OnRankClickListener clickListener;
    public LiveRankAdapter adapter;
    /**
     * Starts at 0 and grows by 20 on every addRankItems call, whatever the number of rows that
     * arrive.
     */
    public int pageOffset;
    public Activity activity;
    /**
     * The value 4 sends daily, weekly and total ranks to the anchor endpoint; any other value
     * sends them to the room endpoint.
     */
    public int sourceType;

    public LiveRankView(@NonNull Activity context, LiveRankEnum rankEnum, int sourceType, LiveCommonInfo commonInfo, OnRankClickListener clickListener) {
        super(context);
        this.activity = context;
        this.rankEnum = rankEnum;
        this.commonInfo = commonInfo;
        this.clickListener = clickListener;
        this.sourceType = sourceType;
        View root = LayoutInflater.from(activity).inflate(R.layout.live_rank_view, this);
        ButterKnife.bind(this, root);
        initRecyclerView();
    }

    /**
     * A rankEnum other than the five handled here sends no request, and the adapter's load-more
     * state is left untouched.
     */
    private void getRank() {
        if (rankEnum == LiveRankEnum.DAILY
                || rankEnum == LiveRankEnum.WEEKLY
                || rankEnum == LiveRankEnum.TOTAL) {
            // This is only passed inside the sourceType 4 branch, so the value sent there is 1.
            int sourceFlag = sourceType == 4 ? 1 : 0;
            Observable<LiveRankResult> call;
            if (sourceType == 4) {
                // The room ID is sent only when live_category equals "host_video"; any other
                // category sends null.
                call = DynamicApi.getAnchorRank(rankEnum.getKey(), commonInfo.userid, pageOffset, "host_video".equals(commonInfo.live_category) ? commonInfo.ID : null, sourceFlag);
            } else {
                call = DynamicApi.getRoomRank(commonInfo.msgroomId, rankEnum.getKey(), pageOffset);
            }
            call.subscribe(new ApiCallback<LiveRankResult>() {
                @Override
                public void onSuccess(LiveRankResult result) {
                    // When the result or its data is null, addRankItems is not called, so
                    // pageOffset stays unchanged and the load state is not updated.
                    if (result != null && result.data != null) {
                        addRankItems(result.data);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showToast(error);
                    // Marks the current load-more attempt as failed so the adapter leaves its
                    // loading state.
                    adapter.loadMoreFail();
                }
            });
        } else if (rankEnum == LiveRankEnum.ONLINE) {
            // The online rank is keyed by roomId and ID, and its rows are read from rankInfo
            // rather than data.
            DynamicApi.getOnlineRank(pageOffset, commonInfo.roomId, commonInfo.ID).subscribe(new ApiCallback<LiveOnlineResult>() {
                @Override
                public void onSuccess(LiveOnlineResult result) {
                    if (result != null && result.rankInfo != null) {
                        addRankItems(result.rankInfo);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showToast(error);
                    adapter.loadMoreFail();
                }
            });
        } else if (rankEnum == LiveRankEnum.LINK) {
            // The link rank depends only on the page offset.
            DynamicApi.getLinkRank(pageOffset).subscribe(new ApiCallback<LiveRankResult>() {
                @Override
                public void onSuccess(LiveRankResult result) {
                    if (result != null && result.data != null) {
                        addRankItems(result.data);
                    }
                }

                // For this list a failure is not toasted; the footer shows it as failed.
                @Override
                public void onError(String error) {
                    adapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * The constructor calls this after binding, because rv_rank must already be set. The load-more
     * listener is attached after setAdapter, and the final getRank fetches the first page at
     * offset 0.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rv_rank.setLayoutManager(layoutManager);
        adapter = new LiveRankAdapter(rankEnum);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv_rank.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_rank);
        getRank();
    }

    /**
     * Example: the first page at offset 0 returns 15 rows, which are appended; the offset becomes
     * 20 and loadMoreComplete allows another request. If the next call returns an empty list, the
     * offset becomes 40 and loadMoreEnd stops further loading. A null list counts as empty.
     */
    public final void addRankItems(List<LiveRankInfo> rankList) {
        int itemAddCount = 0;
        if (rankList != null) {
            itemAddCount = rankList.size();
            adapter.addData(rankList);
        }
        pageOffset += 20;
        if (itemAddCount == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes on both the tapped child view and the row's data, so the listener can tell which
        // child was hit.
        LiveRankInfo info = (LiveRankInfo) adapter.getItem(position);
        if (clickListener != null) {
            clickListener.onRankItemChildClick(view, info);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check runs before the cast, so info.userid is never read from a missing row.
        if (adapter.getItem(position) != null) {
            LiveRankInfo info = (LiveRankInfo) adapter.getItem(position);
            if (clickListener != null) {
                clickListener.onUserClick(info.userid);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getRank();
    }

    public interface OnRankClickListener {
        void onRankItemChildClick(View view, LiveRankInfo info);

        void onUserClick(String userId);
    }
}
