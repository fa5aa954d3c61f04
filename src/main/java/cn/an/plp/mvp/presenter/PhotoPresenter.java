package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import app.api.UserApi;
import app.view.PhotoListView;

/**
 * Changes the user's album on the server; errors go to onTipMsg.
 */
public class PhotoPresenter {
    private PhotoListView view;

    public void attachView(PhotoListView view) {
        this.view = view;
    }

    /**
     * json: the changed photos (a ManageList array); the album comes back as it now stands.
     */
    public void deletePhotos(String json) {
        ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).setAlbumPhotos(json)).subscribe(new ApiCallback<MPhotoList>() {
            @Override
            public void onSuccess(MPhotoList data) {
                view.showPhotos(data);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }
}
