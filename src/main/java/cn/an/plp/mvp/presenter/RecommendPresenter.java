/*
 * Requests one page of recommended users by offset and limit, and passes the reply's "items" list
 * straight to a FriendListView, or the error message to its onTipMsg.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import java.util.List;
import java.util.Map;

import app.api.NearbyApi;
import app.view.FriendListView;

/**
 * The recommended users above the first home list, a page at a time.
 */
public class RecommendPresenter {
    private final FriendListView view;

    public RecommendPresenter(FriendListView view) {
        this.view = view;
    }

    public void loadRecommend(int offset, int limit) {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getHeaderFriends(offset, limit))
                .subscribe(new ApiCallback<Map<String, List<Friend>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Friend>> data) {
                        // The list is passed as is, so a reply without "items" hands the view
                        // null.
                        view.showFriends(data.get("items"));
                    }

                    @Override
                    public void onError(String message) {
                        view.onTipMsg(message);
                    }
                });
    }
}
