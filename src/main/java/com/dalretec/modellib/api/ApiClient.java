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
                        app.session.UserSession.getInstance().initConfig = config;
                        com.pingan.baselibs.utils.IconConfigManager.getInstance().setIcons(config.getIcons());
                        return config;
                    }
                });
    }

    public static ChannelList getChannelList() {
        return MediaApi.getCached(ChannelList.class);
    }

    /** Downloads url into the file at path; completes once it is written. */
    public static Observable<okhttp3.ResponseBody> download(final String url, final String path) {
        return Observable.fromCallable(new java.util.concurrent.Callable<okhttp3.ResponseBody>() {
            @Override
            public okhttp3.ResponseBody call() throws Exception {
                okhttp3.Response response = ApiGenerator.getClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                byte[] bytes = response.body().bytes();
                java.io.File file = new java.io.File(path);
                file.getParentFile().mkdirs();
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    out.write(bytes);
                }
                return okhttp3.ResponseBody.create(response.body().contentType(), bytes);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The cached config with its fuller fields (the ICP filing).
     */
    public static InitConfig getInitConfig() {
        return MediaApi.getCached(InitConfig.class);
    }
}
