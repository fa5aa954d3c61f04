package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import app.api.NearbyApi;
import app.view.SimpleActionView;
import net.EmptyResult;

/**
 * Removes members from a club (the owner's action); the view hears it done or the error.
 */
public class ClubMemberRemovePresenter {
    private SimpleActionView view;

    public ClubMemberRemovePresenter(SimpleActionView view) {
        this.view = view;
    }

    /** userIds: the members' ids joined with commas. */
    public void removeMembers(String roomId, String userIds) {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).kickClubMembers(roomId, userIds))
                .subscribe(new ApiCallback<EmptyResult>() {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        if (view != null) view.onActionDone();
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) view.onTipMsg(message);
                    }
                });
    }

    public void detachView() {
        view = null;
    }
}
