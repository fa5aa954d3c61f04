package api;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;

import io.reactivex.Observable;
import net.EmptyResult;

/**
 * A profile's details and following its user.
 */
public class UserApi {

    /** The signed-in user's cached profile, null when signed out. */
    public static UserInfo getLocalUserInfo() {
        return MediaApi.getCurrentUser();
    }

    /** The signed-in user's own details, cached again. */
    public static Observable<UserInfo> getSelfDetail(String userId) {
        return MediaApi.requestUserInfo(userId).toObservable();
    }

    public static Observable<UserInfo> getUserDetail(String userId) {
        return MediaApi.searchUser(userId);
    }

    public static Observable<EmptyResult> addFollow(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(app.api.UserApi.class).addFollow(userId));
    }

    public static Observable<EmptyResult> cancelFollow(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(app.api.UserApi.class).deleteFollow(userId));
    }
}
