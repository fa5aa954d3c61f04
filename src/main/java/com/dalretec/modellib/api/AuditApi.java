package com.dalretec.modellib.api;

import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.modellib.net.ApiGenerator;

import java.io.File;

import app.api.UserApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads of the files a verification is judged on.
 */
public class AuditApi {

    public static Observable<ApiResponse> uploadVideo(File file) {
        return upload(file, "video/*");
    }

    public static Observable<ApiResponse> uploadAuditFile(File file) {
        return upload(file, "image/*");
    }

    private static Observable<ApiResponse> upload(File file, String type) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(type), file));
        // cast only retypes each item; an item that is not an ApiResponse ends the stream with a
        // ClassCastException.
        return ApiGenerator.createApi(UserApi.class).uploadImageVideo(part).cast(ApiResponse.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
