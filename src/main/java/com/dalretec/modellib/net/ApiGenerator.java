/*
 * Lazily builds one shared OkHttp client and one Retrofit instance behind synchronized static
 * getters, so every API interface made by createApi goes through the same interceptor. For each
 * request the interceptor swaps the scheme, host and port of placeholder-host requests, adds the
 * session token, and then peeks at a JSON reply to pass its notices on. unwrap then turns an
 * ApiResponse stream into its data or an ApiError.
 */
package com.dalretec.modellib.net;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.modellib.net.core.ResponseNotifier;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app.api endpoints over one OkHttp client, which sends https://api.example requests
 * to NetConfig.baseUrl (WeChat's to NetConfig.wxApiUrl) with the signed-in session's token, and hands every JSON reply's notice code
 * to ResponseNotifier.
 */
public class ApiGenerator {
    /**
     * Created on the first getClient call and kept for the life of the process.
     */
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    String target = url.host().equals(HttpUrl.get(NetConfig.API_HOST).host()) ? NetConfig.baseUrl
                            : url.host().equals(HttpUrl.get(NetConfig.WX_API_HOST).host()) ? NetConfig.wxApiUrl : null;
                    // HttpUrl.parse gives null for an unparsable baseUrl, and the request then
                    // goes out unchanged.
                    HttpUrl base = target == null ? null : HttpUrl.parse(target);
                    if (base != null) {
                        url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    // The session is read on every request, so a sign-in or sign-out changes the
                    // header from the next call on; without a token no header is sent.
                    LoginSession session = MediaApi.getLoginSession();
                    if (session != null && session.getToken() != null) {
                        // header() replaces any token header the endpoint already set.
                        request = request.newBuilder().header("token", session.getToken()).build();
                    }
                    Response response = chain.proceed(request);
                    // Only a subtype of exactly json is inspected: application/json; charset=utf-8
                    // passes, while application/problem+json has subtype problem+json and is
                    // skipped.
                    MediaType type = response.body() != null ? response.body().contentType() : null;
                    if (type != null && "json".equals(type.subtype())) {
                        // peekBody copies without consuming the body, so Gson still reads the full
                        // reply. A longer body is cut to its first 1,048,576 bytes, and
                        // notifyReply drops text it cannot parse.
                        ResponseNotifier.notifyReply(response.peekBody(1024 * 1024).string());
                    }
                    return response;
                }
            }).build();
        }
        return client;
    }

    /**
     * Built once with API_HOST as its base and the shared client; later calls only create new
     * proxies for the interface. Redirection to baseUrl happens in the interceptor, not here.
     */
    public static synchronized <T> T createApi(Class<T> api) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(NetConfig.API_HOST)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(api);
    }

    /**
     * The reply's data on success, else an ApiError with the reply's code and message; run on an
     * IO thread and delivered on the main thread.
     */
    public static <T> Observable<T> unwrap(Observable<ApiResponse<T>> call) {
        return call.map(new Function<ApiResponse<T>, T>() {
            @Override
            public T apply(ApiResponse<T> response) throws Exception {
                // Only code 0 passes: code 202 with msg becomes ApiError(202, msg) for onError,
                // and the interceptor has already handed the same reply to ResponseNotifier.
                if (response.code != ApiResponse.SUCCESS) {
                    throw new ApiError(response.code, response.msg);
                }
                // A null data on success makes map signal a NullPointerException to onError, since
                // RxJava 2 streams carry no nulls.
                return response.data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
