/*
 * Turns the club id, title and text into plain-text request parts and picks one of two server
 * calls, depending on whether an image path was given. Success asks the view to refresh; failure
 * shows the message. detachView clears the view, so responses that arrive afterwards are dropped.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import java.io.File;

import app.api.NearbyApi;
import app.view.RefreshableView;
import net.EmptyResult;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Saves a club's notice: title, text and, when one was picked, a picture (a local file).
 */
public class AddNoticePresenter {
    private RefreshableView view;

    public AddNoticePresenter(RefreshableView view) {
        this.view = view;
    }

    public void saveNotice(String clubId, String title, String desc, String imagePath) {
        NearbyApi api = ApiGenerator.createApi(NearbyApi.class);
        MediaType text = MediaType.parse("text/plain");
        RequestBody roomId = RequestBody.create(text, clubId);
        RequestBody titleBody = RequestBody.create(text, title);
        RequestBody descBody = RequestBody.create(text, desc);
        ApiGenerator.unwrap(imagePath == null ? api.updateClubNotice(roomId, titleBody, descBody)
                : api.updateClubNoticeWithImage(roomId, titleBody, descBody, MultipartBody.Part.createFormData("notice",
                new File(imagePath).getName(), RequestBody.create(MediaType.parse("image/*"), new File(imagePath)))))
                .subscribe(new ApiCallback<EmptyResult>() {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        // The null check makes a response that comes back after detachView do
                        // nothing.
                        if (view != null) view.onRefresh();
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
