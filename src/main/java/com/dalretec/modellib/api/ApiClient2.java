package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.NearbyApi;
import io.reactivex.Observable;

/**
 * Requests of the main screen's overlays.
 */
public class ApiClient2 {

    /**
     * The full-screen web ad to show now, if any.
     */
    public static Observable<WebAdInfo> requestWebAd() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getFullscreenAd());
    }
}
