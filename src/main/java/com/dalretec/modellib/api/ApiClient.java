/*
 * Static entry points that turn the app's HTTP API interfaces into RxJava streams. Most methods
 * create a proxy with ApiGenerator.createApi and pass the call through ApiGenerator.unwrap, which
 * yields each response's data. Live-room calls that need the whole response go through done
 * instead. createSound and submitIdentity skip unwrap and set their own threads. requestConfig
 * also stores the config it gets, which getChannelList and getInitConfig then read from the cache.
 */
package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.FriendListResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicListResult;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiResponse;

import java.io.File;
import java.util.Map;

import app.api.LiveApi;
import app.api.MainApi;
import app.api.NearbyApi;
import com.dalretec.modellib.net.ApiError;
import net.EmptyResult;
import app.api.UserApi;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app config (requested from the server at start and cached in Realm), and the requests of
 * the main screen's overlays, the home tab's pages and the live rooms.
 */
public class ApiClient {

    /**
     * Each successful config is put to three uses before it is passed on: cached through MediaApi
     * under ChannelList, set on the user session, and its icons handed to the icon manager. The
     * stream emits that same object, typed as a ChannelList.
     */
    public static Observable<ChannelList> requestConfig() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(MainApi.class).init())
                .map(new Function<InitConfig, ChannelList>() {
                    @Override
                    public ChannelList apply(InitConfig config) {
                        MediaApi.save(ChannelList.class, config);
                        app.session.UserSession.getInstance().initConfig = config;
                        com.pingan.baselibs.utils.IconConfigManager.getInstance().setIcons(config.getIcons());
                        return config;
                    }
                });
    }

    /**
     * Reads the copy requestConfig last saved; it makes no request.
     */
    public static ChannelList getChannelList() {
        return MediaApi.getCached(ChannelList.class);
    }

    /** Downloads url into the file at path; completes once it is written. */
    public static Observable<okhttp3.ResponseBody> download(final String url, final String path) {
        // fromCallable defers the work until subscription and subscribeOn moves it to the IO pool;
        // the result is delivered on the main thread.
        return Observable.fromCallable(new java.util.concurrent.Callable<okhttp3.ResponseBody>() {
            @Override
            public okhttp3.ResponseBody call() throws Exception {
                // A blocking call, which is why the work runs on the IO pool.
                okhttp3.Response response = ApiGenerator.getClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
                // Any non-2xx status fails the stream before a file is written, e.g. a 404 gives
                // an IOException "HTTP 404".
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                // The whole body is held in memory before writing, so a large download needs room
                // for all of it.
                byte[] bytes = response.body().bytes();
                java.io.File file = new java.io.File(path);
                // Creates any missing parent folders; a file already at path is overwritten.
                file.getParentFile().mkdirs();
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    out.write(bytes);
                }
                // bytes() consumed the original body, so a new one is built from the same bytes
                // and content type for the caller.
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
        // BUFFER keeps every emission for a slow subscriber rather than dropping any.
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
        // Only tab, offset and limit reach the request; useCache does not.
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
                        // Only the reply's "url" entry is kept; if it is missing, map returns
                        // null, which RxJava 2 turns into an error.
                        return data.get("url");
                    }
                });
    }

    /**
     * Publishes a voice post (a drift bottle): its text, the uploaded clip and its length.
     */
    public static Observable<ApiResponse> createSound(String description, String pictures, String videoUrl, int locked,
                                                      String audioUrl, String duration) {
        // Not passed through unwrap, so the whole response comes through and callers check its
        // code themselves. The call runs on the IO pool and answers on the main thread.
        return ApiGenerator.createApi(NearbyApi.class).addSound(description, pictures, videoUrl, locked, audioUrl, duration)
                .cast(ApiResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // The live rooms.

    private static LiveApi live() {
        // Each live call gets its API proxy from ApiGenerator here.
        return ApiGenerator.createApi(LiveApi.class);
    }

    /**
     * Lets a call whose whole response is wanted still go through unwrap. Each response is wrapped
     * in an ApiResponse that copies its code and msg and holds the response itself as data.
     * Unwrapping that wrapper gives back the original response.
     */
    private static Observable<ApiResponse> done(Observable<? extends ApiResponse> call) {
        return ApiGenerator.unwrap(call.map(new Function<ApiResponse, ApiResponse<ApiResponse>>() {
            @Override
            public ApiResponse<ApiResponse> apply(ApiResponse response) {
                ApiResponse<ApiResponse> wrapped = new ApiResponse<>();
                wrapped.code = response.code;
                wrapped.msg = response.msg;
                wrapped.data = response;
                return wrapped;
            }
        }));
    }

    public static Observable<com.dalretec.modellib.data.model.live.LiveInitResult.LiveInitInfo> initLive() {
        // Emits only the reply's payload, not the response around it.
        return ApiGenerator.unwrap(live().initLive());
    }

    public static Observable<com.dalretec.modellib.data.model.live.RoomCreateResult> createRoom(String title, String category) {
        return ApiGenerator.unwrap(live().createRoom(title, category));
    }

    public static Observable<com.dalretec.modellib.data.model.live.LiveRoomResult> getRoomInfo(String roomId, String id, String category) {
        // The unwrapped room info is put back into a new LiveRoomResult whose only set field is
        // data.
        return ApiGenerator.unwrap(live().getRoomInfo(roomId, id, category))
                .map(new Function<com.dalretec.modellib.data.model.live.LiveRoomResult.LiveRoomInfo, com.dalretec.modellib.data.model.live.LiveRoomResult>() {
                    @Override
                    public com.dalretec.modellib.data.model.live.LiveRoomResult apply(com.dalretec.modellib.data.model.live.LiveRoomResult.LiveRoomInfo info) {
                        com.dalretec.modellib.data.model.live.LiveRoomResult result = new com.dalretec.modellib.data.model.live.LiveRoomResult();
                        result.data = info;
                        return result;
                    }
                });
    }

    public static Observable<ApiResponse> setSeatStatus(String id, int seatNo, int status) {
        return done(live().setSeatStatus(id, seatNo, status));
    }

    public static Observable<ApiResponse> takeSeat(String category, String channelId, int seatNo, String anchorId, String userId, String seatId) {
        return done(live().takeSeat(category, channelId, seatNo, anchorId, userId, seatId));
    }

    public static Observable<ApiResponse> leaveSeat(String channelId, String anchorId, String userId, String category) {
        return done(live().leaveSeat(channelId, anchorId, userId, category));
    }

    public static Observable<ApiResponse> disconnectUser(String roomId, String seatId, String channelId, String id, String userId) {
        return done(live().disconnectUser(roomId, seatId, channelId, id, userId));
    }

    public static Observable<com.dalretec.modellib.data.model.live.CloseResult> closeRoom(String roomId, String id) {
        return ApiGenerator.unwrap(live().closeRoom(roomId, id));
    }

    /** Checks a chat line with the server (barrage lines cost gold); gives the text to broadcast. */
    public static Single<com.dalretec.modellib.data.model.SendMsgResp> sendLiveText(String teamId, String content, boolean barrage, String timestamp) {
        // barrage becomes 1 or 0 for the request; singleOrError fails if the stream ends with no
        // item or emits more than one.
        return ApiGenerator.unwrap(live().sendLiveText(teamId, content, barrage ? 1 : 0, timestamp)).singleOrError();
    }

    public static Observable<ApiResponse> sendWarning(String id, String roomId, String warnText, String content) {
        return done(live().sendWarning(id, roomId, warnText, content));
    }

    public static Observable<Object> sendGift(String teamId, String toUserId, String giftId, int num) {
        // The cast only widens the element type; the emitted item is still the server's response.
        return done(live().sendGift(teamId, toUserId, giftId, num)).cast(Object.class);
    }

    public static Observable<ApiResponse> cancelManager(String roomId, String userId) {
        return done(live().cancelManager(roomId, userId));
    }

    public static Observable<ApiResponse> reportUser(String userId) {
        // Every report sends the fixed second argument "1".
        return done(live().reportUser(userId, "1"));
    }

    /**
     * Submits the real-name verification: name, ID number, and the ID card's front and back photos.
     */
    public static Observable<ApiResponse> submitIdentity(String name, String idNumber, MultipartBody.Part front, MultipartBody.Part back) {
        // The name and ID number go as text/plain parts beside the two photo parts.
        return ApiGenerator.createApi(NearbyApi.class).submitRealNameAuth(RequestBody.create(MediaType.parse("text/plain"), name),
                RequestBody.create(MediaType.parse("text/plain"), idNumber), front, back)
                .map(new Function<ApiResponse<EmptyResult>, ApiResponse>() {
                    @Override
                    public ApiResponse apply(ApiResponse<EmptyResult> response) throws Exception {
                        // A code other than SUCCESS fails the stream with an ApiError carrying the
                        // server's code and message; otherwise the response itself is emitted.
                        if (response.code != ApiResponse.SUCCESS) throw new ApiError(response.code, response.msg);
                        return response;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
