package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.MainApi;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The app config: requested from the server at start and cached in Realm.
 */
public class ApiClient {

    public static Observable<ChannelList> requestConfig() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(MainApi.class).init())
                .map(new Function<InitConfig, ChannelList>() {
                    @Override
                    public ChannelList apply(InitConfig config) {
                        MediaApi.save(ChannelList.class, (ChannelList) config);
                        return config;
                    }
                });
    }

    public static ChannelList getChannelList() {
        return MediaApi.getCached(ChannelList.class);
    }

    /**
     * The cached config with its fuller fields (the ICP filing).
     */
    public static InitConfig getInitConfig() {
        return MediaApi.getCached(InitConfig.class);
    }
}
