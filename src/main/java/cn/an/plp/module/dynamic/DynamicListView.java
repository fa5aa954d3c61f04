/*
 * A paged, pull-to-refresh list of dynamic posts for one user, built as a FrameLayout that
 * inflates its own layout. A swipe-down calls onRefresh and the adapter's load-more calls
 * onLoadMoreRequested, and both go through loadData. loadData uses pageNum, an item offset, to
 * choose between replacing the list and appending to it. It then builds the request with
 * requestDynamicList and updates the adapter and pageNum when the response arrives. A tapped item
 * is fetched again by openDynamicDetail, refreshed in the adapter, and then opened in a detail
 * screen.
 */
package cn.an.plp.module.dynamic;

import com.pingan.baselibs.utils.JsonUtil;

import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.net.callback.ApiSubscriber;
import com.dalretec.modellib.net.callback.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalretec.rabbitapp.base.BaseMainFragment;
import cn.an.plp.R;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import cn.an.plp.module.dynamic.adapter.DynamicListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

import api.DynamicApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class DynamicListView extends FrameLayout
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemClickListener
{

    @BindView(R.id.recycler_view)
    public RecyclerView mFriendRecycleView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the rows that are shown, and owns the list that the item click and openDynamicDetail
     * read and change.
     */
    public DynamicListAdapter adapter;
    public List<DynamicModel> dynamicList;
    public Activity activity;
    public BaseMainFragment fragment;
    public long lastRefreshTime;
    /**
     * This is an item offset, not a page index: it is 0 before the first load and after onRefresh,
     * and it grows by the number of items each load returns.
     */
    public int pageNum;
    public String userId;

    /**
     * isFirstPage is only passed on to the API. Whether the list is replaced or appended is
     * decided by pageNum alone, so the first call after construction or onRefresh always acts as a
     * refresh.
     */
    public final void loadData(final boolean isFirstPage) {
        final boolean isRefresh = pageNum == 0 ? true : false;
        if (isRefresh) {
            mRefreshLayout.setRefreshing(true);
        }
        requestDynamicList(isFirstPage, isRefresh).subscribeWith(new ApiSubscriber<DynamicResult>() {

            int resultSize;
            // This stays false when the request failed: requestDynamicList has then marked the
            // load-more as failed, and onComplete leaves that mark.
            boolean answered;

            @Override
            public void onSafeNext(DynamicResult result) {
                answered = true;
                if (result == null) {
                    return;
                }
                // A null result leaves resultSize at 0, so a load-more that gets null is treated
                // as the last page.
                resultSize = result.realmGet$dynamicList().size();

                // The first page replaces both dynamicList (a copy) and the adapter data. Later
                // pages append to both, so the two stay the same length.
                if (isRefresh) {
                    dynamicList = new ArrayList<>(result.realmGet$dynamicList());
                    adapter.setNewData(result.realmGet$dynamicList());
                } else {
                    dynamicList.addAll(result.realmGet$dynamicList());
                    adapter.addData(result.realmGet$dynamicList());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                if (isRefresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isRefresh) {
                    mRefreshLayout.setRefreshing(false);
                } else if (answered) {
                    if (resultSize == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // the offset advances by the number of items received
                pageNum += resultSize;
            }
        });
    }

    /**
     * Asks for 20 items starting at the current pageNum offset. Errors are turned into a toast and
     * an empty stream, so subscribers see only onComplete on failure.
     */
    public final Observable<DynamicResult> requestDynamicList(boolean isFirstPage, final boolean isRefresh) {
        return DynamicApi.getDynamicList(
                userId,
                pageNum,
                20,
                isFirstPage)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<DynamicResult>>() {
                    @Override
                    public ObservableSource<DynamicResult> apply(Throwable throwable) throws Exception {
                        ToastUtil.showToast(ExceptionHandler.getErrorMessage(throwable));
                        if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                        return Observable.empty();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel != null) {
            openDynamicDetail(dynamicModel, position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a refresh runs, pageNum is already 0, so a load-more started now would also act as
        // a refresh. It is skipped instead.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();

        loadData(false);
    }

    @Override
    public void onRefresh() {
        // The offset must be reset before loadData, because loadData reads it to decide that this
        // is a refresh.
        pageNum = 0;
        lastRefreshTime = System.currentTimeMillis();

        loadData(false);
    }


    /**
     * 打开动态详情
     */
    public final void openDynamicDetail(DynamicModel dynamicModel, final int position) {
        // Fetches the current version of the post before it is opened, so the row and the detail
        // screen show up-to-date data.
        DynamicApi.getDynamicDetail(dynamicModel.realmGet$blogid()).subscribe(new ApiCallback<DynamicDetailModel>() {
            @Override
            public void onSuccess(DynamicDetailModel model) {
                super.onSuccess(model);
                // Drops the response when the view's adapter is gone or the detail has no blog,
                // and then no screen is opened.
                if (model == null || model.blog == null || adapter == null) {
                    return;
                }

                DynamicModel data = model.blog; //更新数据
                // Replaces only the adapter's row at the tapped position. The position must still
                // match the same post when the response arrives.
                adapter.getData().set(position, data);
                adapter.notifyItemChanged(position);

                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                // The whole list goes as JSON together with the position, so the detail screen
                // gets every item and not only the tapped one.
                intent.putExtra("data", JsonUtil.toJson(adapter.getData()));
                intent.putExtra("position", position);

                // The activity is started through the fragment, so the result with request code
                // 101 comes back to that fragment.
                fragment.startActivityForResult(intent, 101);
            }


            @Override
            public void onError(String errorMsg) {
                if (TextUtils.isEmpty(errorMsg)) {
                    // An empty error message is replaced by a fixed message that asks the user to
                    // refresh the list.
                    errorMsg = "查看该详情失败，请刷新列表";
                }
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    public DynamicListView(BaseMainFragment fragment, String userId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.userId = userId;
        // Binding must come before the setup below, because it fills mFriendRecycleView and
        // mRefreshLayout.
        ButterKnife.bind(this, LayoutInflater.from(activity).inflate(R.layout.view_dynamic_list, this));
        adapter = new DynamicListAdapter();
        mFriendRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        mFriendRecycleView.setAdapter(adapter);
        // Nothing is loaded here. The caller must trigger the first load, for example through
        // onRefresh.
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

}
