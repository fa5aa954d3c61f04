/*
 * Binds each ClubMemberInfo's nickname, avatar and selected state to a row. It registers iv_select
 * as a child click, so taps on the tick reach the adapter's item-child listener.
 */
package cn.an.plp.module.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.pingan.baselibs.utils.image.ImageLoader;

import cn.an.plp.R;

/**
 * Club members with a tick each (iv_select, a child click).
 */
public class ClubRemoveAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {

    public ClubRemoveAdapter() {
        super(R.layout.item_club_remove, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberInfo item) {
        helper.setText(R.id.tv_nick, item.nickname)
                .addOnClickListener(R.id.iv_select);
        // The tick only mirrors item.selected, so a handler must change that field and refresh the
        // row before the change shows.
        helper.getView(R.id.iv_select).setSelected(item.selected);
        ImageLoader.loadAvatar(item.avatar, helper.getView(R.id.iv_head));
    }
}
