package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.HomeBanner;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiGenerator;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.util.Map;

import app.api.NearbyApi;
import app.api.UserApi;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmObject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The signed-in account: its session and profile, cached in Realm, and the profile requests.
 */
public class MediaApi {

    public static LoginSession getLoginSession() {
        return getCached(LoginSession.class);
    }

    public static UserInfo getCurrentUser() {
        return getCached(UserInfo.class);
    }

    public static Single<UserInfo> requestUserInfo(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).getUserInfoSimple(userId, null))
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        save(UserInfo.class, userInfo);
                    }
                }).singleOrError();
    }

    /**
     * Uploads a local picture; gives its URL on the server.
     */
    public static Observable<String> uploadImage(String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).uploadFile(part))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> data) {
                        return data.get("url");
                    }
                });
    }

    /**
     * Sets the profile; gender 1 male, 2 female; an empty avatar URL or invite code is left out.
     */
    public static Single<UserUpdateResp> updateProfile(String nickname, String birthday, int gender, String avatarUrl, String invite) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class)
                .updateUserBasic(nickname, birthday, gender, null, avatarUrl, null, invite)).singleOrError();
    }

    /**
     * Opens a red packet sent to this account; gives the amount it brought.
     */
    public static Observable<RedpacketMoney> openRedPacket(String redpacketId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class)
                .openRedPacket(redpacketId, System.currentTimeMillis() / 1000, null, null));
    }

    /**
     * Keeps the session of a sign-in, and logs its account (the user id, with the session's token) in
     * to the IM.
     */
    public static void saveSession(LoginSession session) {
        save(LoginSession.class, session);
        NIMClient.getService(AuthService.class).login(new LoginInfo(session.getUserId(), session.getToken()));
    }

    /**
     * Forgets the signed-in account, and logs it out of the IM.
     */
    public static void clear() {
        save(LoginSession.class, null);
        save(UserInfo.class, null);
        NIMClient.getService(AuthService.class).logout();
    }

    static <T extends RealmObject> T getCached(Class<T> type) {
        Realm realm = Realm.getDefaultInstance();
        try {
            T cached = realm.where(type).findFirst();
            return cached == null ? null : realm.copyFromRealm(cached);
        } finally {
            realm.close();
        }
    }

    /**
     * Replaces the cached object of this type; null only deletes it.
     */
    static <T extends RealmObject> void save(final Class<T> type, final T value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    r.delete(type);
                    if (value != null) r.copyToRealm(value);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The banner of a home list's slot (position).
     */
    public static Flowable<HomeBanner> getBanner(int position, boolean useCache) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getHomeBanner(position))
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * Finds a user by id; not cached.
     */
    public static Observable<UserInfo> searchUser(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).getUserInfoSimple(userId, null));
    }

    /**
     * Uploads a local file (a video or its cover); gives its URL on the server.
     */
    public static Observable<String> uploadFile(String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).uploadFile(part))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> data) {
                        return data.get("url");
                    }
                });
    }

    /**
     * Sets the profile's video (videoUrl) and its cover (imageUrl); the server reviews it.
     */
    public static Observable<UserUpdateResp> publishVideo(String imageUrl, String videoUrl) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).updateVideoPictures(imageUrl, videoUrl));
    }
}
