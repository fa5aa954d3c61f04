/*
 * Fetches a user's details and shows them on a UserDetailView, then, if asked, fetches that user's
 * gifts as a second request. The gift request starts only after the details arrive, so a failed
 * detail request shows its message and no gifts are requested.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.callback.ApiCallback;

import java.util.List;

import api.GiftApi;
import api.UserApi;
import app.view.UserDetailView;

/**
 * A user's details from the server, and with them, when asked, the gifts the user has received.
 */
public class UserPresenter {
    private final UserDetailView view;

    public UserPresenter(UserDetailView view) {
        this.view = view;
    }

    public void loadUserInfo(final String userId, final boolean withGifts) {
        UserApi.getUserDetail(userId).subscribe(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                view.showUserDetail(userInfo);
                // Chained after showUserDetail, so gifts never appear before the details; a gift
                // failure reaches onTipMsg on its own and leaves the details shown.
                if (withGifts) loadGifts(userId);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    private void loadGifts(String userId) {
        GiftApi.getGifts(userId).subscribe(new ApiCallback<List<MyGift>>() {
            @Override
            public void onSuccess(List<MyGift> gifts) {
                view.showGifts(gifts);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }
}
