/*
 * Shows a user's received gifts in a three-column grid, with a FriendInfoView as the list header.
 * The constructor inflates the layout into this view, then builds the adapter and attaches the
 * header. setUserInfo passes through to the header, while setGifts updates the header's total and
 * replaces the adapter's data.
 */
package cn.an.plp.module.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.demo.R;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public class FriendGiftView extends FrameLayout {
    public RecyclerView giftRecycler;
    public MyGiftListAdapter giftAdapter;
    public FriendInfoView headerInfoView;

    public FriendGiftView(@NonNull Activity context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_friend_gift, this);
        giftRecycler = rootView.findViewById(R.id.pull_recycler_view);
        int dim = getResources().getDimensionPixelSize(R.dimen.friend_gift_bottom_padding);
        // Bottom padding combined with setClipToPadding(false) lets the last grid row scroll up
        // past the padding instead of being clipped by it.
        giftRecycler.setPadding(0, 0, 0, dim);
        giftRecycler.setClipToPadding(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        giftRecycler.setLayoutManager(gridLayoutManager);
        giftAdapter = new MyGiftListAdapter();
        giftRecycler.setAdapter(giftAdapter);

        // The header is added once here, so later data replacements keep the same FriendInfoView
        // at the top.
        headerInfoView = new FriendInfoView(context);
        giftAdapter.addHeaderView(headerInfoView);
    }

    public void setUserInfo(UserInfo userInfo, boolean isSelf) {
        this.headerInfoView.setUserInfo(userInfo, isSelf);
    }

    /**
     * The total counts units, not entries: items with num 2 and 3 give "共5个", and an empty list
     * gives "共0个".
     */
    public void setGifts(List<MyGift> myGiftList) {
        int count = 0;
        for (MyGift item : myGiftList) {
            count += item.num;
        }
        headerInfoView.setGiftCount(String.format("共%s个",count));
        giftAdapter.setNewData(myGiftList);
    }
}
