package repository;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.Map;

import app.api.UserApi;
import io.reactivex.Observable;
import io.realm.Realm;

/**
 * The signed-in account and its profile requests.
 */
public class UserRepository {

    /** The signed-in session, null when signed out. */
    public static LoginInfo getLoginInfo() {
        Realm realm = Realm.getDefaultInstance();
        try {
            LoginInfo info = realm.where(LoginInfo.class).findFirst();
            return info == null ? null : realm.copyFromRealm(info);
        } finally {
            realm.close();
        }
    }

    /** A nickname the server makes up for the gender ("1" male, "2" female), under "nickname". */
    public static Observable<Map<String, String>> getRandomNickname(String gender) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).getRandomNickname(gender));
    }

    public static Observable<UserUpdateResp> updateUserInfo(String nickname, String birthday, int gender, String iconUrl,
                                                            String deviceToken, String invite, String nicknameStatus) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class)
                .updateUser(nickname, birthday, gender, null, iconUrl, deviceToken, invite, nicknameStatus));
    }

    public static Observable<UserInfo> getUserInfo(String userId) {
        return MediaApi.requestUserInfo(userId).toObservable();
    }

    /** The signed-in user's profile, null when signed out. */
    public static UserInfo getCurrentUser() {
        return MediaApi.getCurrentUser();
    }
}
