package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.FriendListResult;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicListResult;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiResponse;

import java.io.File;
import java.util.Map;

import app.api.NearbyApi;
import com.dalretec.modellib.net.ApiError;
import net.EmptyResult;
import app.api.UserApi;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Requests of the main screen's overlays and of the home tab's pages.
 */
public class ApiClient2 {

    /**
     * The full-screen web ad to show now, if any.
     */
    public static Observable<WebAdInfo> requestWebAd() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getFullscreenAd());
    }

    /**
     * One page of a home list (the channel tab) from offset. The user's place, the column count
     * and the cache flags don't change the request.
     */
    public static Flowable<FriendListResult> getFriendList(String tab, String location, String region, float lat, float lng,
                                                           int offset, int type, int limit, boolean useCache, boolean withHeader, int spanCount) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getFriendList(tab, offset, limit))
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * One page of the strip above the first home list.
     */
    public static Flowable<FriendListResult> getHeaderList(int offset, int limit) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getHeaderList(offset, limit))
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * One page of drift bottles from offset.
     */
    public static Flowable<DynamicListResult> getDriftList(String tab, int offset, int limit, boolean useCache) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getDriftList(tab, offset, limit))
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * Uploads a recorded clip; gives its URL.
     */
    public static Observable<String> uploadAudioFile(String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("audio/*"), file));
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).uploadFile(part))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> data) {
                        return data.get("url");
                    }
                });
    }

    /**
     * Publishes a voice post (a drift bottle): its text, the uploaded clip and its length.
     */
    public static Observable<ApiResponse> createSound(String description, String pictures, String videoUrl, int locked,
                                                      String audioUrl, String duration) {
        return ApiGenerator.createApi(NearbyApi.class).addSound(description, pictures, videoUrl, locked, audioUrl, duration)
                .cast(ApiResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits the real-name verification: name, ID number, and the ID card's front and back photos.
     */
    public static Observable<ApiResponse> submitIdentity(String name, String idNumber, MultipartBody.Part front, MultipartBody.Part back) {
        return ApiGenerator.createApi(NearbyApi.class).submitRealNameAuth(RequestBody.create(MediaType.parse("text/plain"), name),
                RequestBody.create(MediaType.parse("text/plain"), idNumber), front, back)
                .map(new Function<ApiResponse<EmptyResult>, ApiResponse>() {
                    @Override
                    public ApiResponse apply(ApiResponse<EmptyResult> response) throws Exception {
                        if (response.code != ApiResponse.SUCCESS) throw new ApiError(response.code, response.msg);
                        return response;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
