/*
 * Shows up to five round host avatars of a live room in a fixed row of image views. setHeads takes
 * a list of host infos and fills the slots in order.
 */
package cn.an.plp.module.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindViews;

import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.live.LiveListHostInfo;

import java.util.List;

import com.pingan.baselibs.utils.image.ImageLoader;

public class LiveListRoomUserView extends BaseFrameView {
    @BindViews({R.id.iv_head_1, R.id.iv_head_2, R.id.iv_head_3, R.id.iv_head_4, R.id.iv_head_5})
    public List<ImageView> heads;

    public LiveListRoomUserView(@NonNull Context context) {
        super(context);
    }

    public LiveListRoomUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveListRoomUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
    }

    @Override
    public int getViewId() {
        return R.layout.view_live_list_room_user;
    }

    /**
     * A null or empty list returns at once, so the avatars from the previous call stay on screen.
     */
    public void setHeads(List<LiveListHostInfo> info) {
        if (info == null || info.isEmpty()) {
            return;
        }
        for (int i = 0; i < heads.size(); i++) {
            // INVISIBLE keeps the space of unused slots, so the row keeps its width.
            heads.get(i).setVisibility(INVISIBLE);
        }

        // Fills at most heads.size() slots. Example: with 3 hosts, slots 0 to 2 are shown and
        // slots 3 and 4 stay hidden. With 7 hosts, only the first five are shown.
        for (int i = 0; i < info.size()&&i<heads.size(); i++) {
            LiveListHostInfo uInfo = info.get(i);
            if (uInfo != null && !TextUtils.isEmpty(uInfo.avatar)) {
                ImageLoader.load(uInfo.avatar, heads.get(i));
            }else {
                // A null host or an empty avatar gets the default head image instead of an empty
                // slot.
                heads.get(i).setImageResource(R.drawable.ic_default_head);
            }
            heads.get(i).setVisibility(VISIBLE);
        }
    }
}
