/*
 * Bottom sheet that lists a live room's field controllers and lets the user remove them. init
 * builds the adapter, attaches it to the list and registers this dialog as its click listener,
 * then loadRankList fetches the list from the server and hands it to the adapter. A tap on a row's
 * operation view sends a delete request for that row's user, and the row is removed locally only
 * in the success callback. The adapter field is shared by both network callbacks, so it must exist
 * before loadRankList runs.
 */
package cn.an.plp.module.live.dialog;

import com.pingan.baselibs.utils.ToastUtil;

import api.DynamicApi;

import net.EmptyResult;
import com.dalretec.modellib.net.callback.ApiCallback;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.an.plp.module.live.adapter.LiveRankAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;

/**
 * Description:场控列表
 */
public class LiveControllerListDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    /**
     * Created in init with the CONTROLLER rank kind, so the shared rank row layout renders
     * controller rows; both network callbacks read it.
     */
    public LiveRankAdapter mAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_live_controller_list;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {
        // 适配器
        mAdapter = new LiveRankAdapter(LiveRankEnum.CONTROLLER);
        // 列表
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is attached and the listeners are set before the load starts, so the
        // response finds mAdapter already set.
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // 加载
        loadRankList();
    }

    public final void loadRankList() {
        DynamicApi.getControllerList()
                .subscribe(new ApiCallback<LiveRankResult>() {

                    @Override
                    public void onSuccess(LiveRankResult result) {
                        // A null result leaves the current rows untouched; a non-null one replaces
                        // every row with result.data.
                        if (result != null && mAdapter != null)
                            mAdapter.setNewData(result.data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A load failure only shows the server message, and the list keeps
                        // whatever it held.
                        ToastUtil.showToast(errorMsg);
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LiveRankInfo rankInfo = (LiveRankInfo) adapter.getItem(position);
        // Only the operation view triggers deletion; other child clicks fall through without
        // effect.
        if (view.getId() == R.id.tv_operation) {
            DynamicApi.deleteController(rankInfo.userid)
                    .subscribe(new ApiCallback<EmptyResult>() {

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(EmptyResult result) {
                            super.onSuccess(result);
                            ToastUtil.showToast("删除场控成功");
                            // The row leaves the list only after the server confirms the deletion.
                            // On error the list stays as it was. It is found again by its item, as
                            // rows above it may have left since the tap.
                            int index = mAdapter.getData().indexOf(rankInfo);
                            if (index >= 0)
                                mAdapter.remove(index);
                        }
                    });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
