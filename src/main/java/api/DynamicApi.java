package api;

import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.NearbyApi;
import app.api.UserApi;
import io.reactivex.Observable;
import io.reactivex.Single;
import net.EmptyResult;

/**
 * The post feed and a post's detail.
 */
public class DynamicApi {

    /**
     * limit posts from offset on; a user id keeps that user's posts only, null all.
     */
    public static Observable<DynamicResult> getDynamicList(String userId, int offset, int limit, boolean useCache) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getBlogs(userId, offset, limit));
    }

    public static Observable<DynamicDetailModel> getDynamicDetail(String blogId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getBlogDetail(blogId));
    }

    /** Sends the post one flower; answers the post's new flower count. */
    public static Single<Object> sendFlower(String blogId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).sendFlowers(blogId)).singleOrError();
    }

    public static Observable<EmptyResult> praiseBlog(String blogId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).praiseBlog(blogId));
    }

    public static Observable<EmptyResult> deleteBlog(String blogId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).deleteBlog(blogId));
    }

    /** Greets a user; answers the greeting's info (text_ext, msg, duration). */
    public static Single<Object> sendGreeting(String userId, String time) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).sayHello(userId, time)).singleOrError();
    }

    public static Observable<EmptyResult> addToBlacklist(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).addBlacklist(userId));
    }

    public static Observable<EmptyResult> removeFromBlacklist(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).deleteBlacklist(userId));
    }
}
