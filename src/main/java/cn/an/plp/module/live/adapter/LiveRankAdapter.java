package cn.an.plp.module.live.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * Rows of a room's rank lists: place, avatar, nickname and what the user gave. The controller list
 * offers "删除" and the link list "同意" to a user asking to link (tv_operation, a child click).
 */
public class LiveRankAdapter extends BaseQuickAdapter<LiveRankInfo, BaseViewHolder> {
    private final LiveRankEnum rankEnum;

    public LiveRankAdapter(LiveRankEnum rankEnum) {
        super(R.layout.item_live_rank);
        this.rankEnum = rankEnum;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRankInfo item) {
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_value, rankEnum == LiveRankEnum.DAILY || rankEnum == LiveRankEnum.WEEKLY
                        || rankEnum == LiveRankEnum.TOTAL ? String.valueOf(item.value) : "");
        ImageLoader.load(item.avatar, helper.<ImageView>getView(R.id.iv_head));
        boolean operation = rankEnum == LiveRankEnum.CONTROLLER || (rankEnum == LiveRankEnum.LINK && item.isconnection == 2);
        helper.setText(R.id.tv_operation, rankEnum == LiveRankEnum.CONTROLLER ? "删除" : "同意");
        helper.getView(R.id.tv_operation).setVisibility(operation ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.tv_operation);
    }
}
