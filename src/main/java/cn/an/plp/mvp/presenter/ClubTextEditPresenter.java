/*
 * Each save sends one update request with the room id, name and notice; success tells the view its
 * refresh is done, and failure shows the server's message.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import app.api.NearbyApi;
import app.view.SimpleRefreshView;
import net.EmptyResult;

/**
 * Saves a club's nickname or notice text (null leaves it as it is).
 */
public class ClubTextEditPresenter {
    /**
     * Final and never cleared, so both callbacks call it without a null check.
     */
    private final SimpleRefreshView view;

    public ClubTextEditPresenter(SimpleRefreshView view) {
        this.view = view;
    }

    public void save(String roomId, String roomName, String notice) {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).updateClub(roomId, roomName, notice))
                .subscribe(new ApiCallback<EmptyResult>() {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        view.onRefreshDone();
                    }

                    @Override
                    public void onError(String message) {
                        view.onTipMsg(message);
                    }
                });
    }
}
