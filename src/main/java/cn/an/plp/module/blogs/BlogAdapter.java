/*
 * Binds each DynamicModel to a post row. convert sets the text, counts and praise state, registers
 * child clicks for flower, fold, delete and like so the adapter's item-child click listener
 * receives them, and limits the text to six lines unless that row's entry in expandStates is true.
 * Delete shows only on posts whose user id matches the signed-in user's.
 */
package cn.an.plp.module.blogs;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import java.util.ArrayList;
import java.util.List;

import cn.an.plp.R;
import cn.an.plp.mvp.presenter.BlogPresenter;

/**
 * A user's posts: text (folded at 6 lines), flowers, praises, and delete on one's own posts.
 */
public class BlogAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {
    /** The row whose hearts play, or -1. */
    public int selectedPosition = -1;
    /**
     * Only ever appended to by getExpandStates and keyed by adapter position, not by post.
     */
    private final List<Boolean> expandStates = new ArrayList<>();

    public BlogAdapter(BlogPresenter presenter) {
        super(R.layout.item_friend_blog, null);
    }

    /** Whether each row's text is unfolded, by adapter position. */
    public List<Boolean> getExpandStates() {
        // Pads with false up to getItemCount, so a caller can read or set any index below the
        // count, such as 4 of 5 rows, without an IndexOutOfBoundsException.
        while (expandStates.size() < getItemCount()) {
            expandStates.add(false);
        }
        return expandStates;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        boolean expanded = getExpandStates().get(helper.getAdapterPosition());
        // Null when signed out, which hides the delete button below.
        UserInfo me = MediaApi.getCurrentUser();
        helper.setText(R.id.tv_desc, item.getContent())
                .setText(R.id.tv_desc_flod, expanded ? "收起" : "展开")
                .setText(R.id.tv_like, String.valueOf(item.realmGet$praises()))
                .setText(R.id.tv_flower_num, item.realmGet$flowers())
                .addOnClickListener(R.id.flower_ll)
                .addOnClickListener(R.id.tv_desc_flod)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_like);
        ((TextView) helper.getView(R.id.tv_desc)).setMaxLines(expanded ? Integer.MAX_VALUE : 6);
        helper.getView(R.id.tv_like).setSelected(item.realmGet$praised() == 1);
        helper.getView(R.id.tv_del).setVisibility(me != null && me.getUserId().equals(item.realmGet$userid()) ? View.VISIBLE : View.GONE);
    }
}
