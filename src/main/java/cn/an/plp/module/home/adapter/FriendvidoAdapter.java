/*
 * Binds one thumbnail per album item and shows the play mark only on items with a video. Every
 * cell except the one at selectedPosition is faded to half alpha. setSelectedPosition rebinds all
 * cells, so the old and the new selection both redraw.
 */
package cn.an.plp.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The album viewer's thumbnail strip: the page shown is highlighted, video pages carry a play mark.
 */
public class FriendvidoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {
    /**
     * Adapter position of the highlighted thumbnail. It starts at 0, so the first item is
     * highlighted until a position is set.
     */
    private int selectedPosition;
    // The viewer's sound state, mirrored here by the mute button.
    private boolean muted = true;

    public FriendvidoAdapter() {
        super(R.layout.item_friend_video_thumb);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the flag. No rebind is triggered.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        ImageLoader.load(item.realmGet$src(), (ImageView) helper.getView(R.id.iv_thumb));
        helper.getView(R.id.play_icon).setVisibility(TextUtils.isEmpty(item.realmGet$avatar_video()) ? View.GONE : View.VISIBLE);
        // Compares the holder's adapter position with the selection. With position 2 selected,
        // cell 2 draws at alpha 1 and every other cell at 0.5.
        helper.itemView.setAlpha(helper.getAdapterPosition() == selectedPosition ? 1f : 0.5f);
    }
}
