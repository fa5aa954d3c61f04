package api;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.NearbyApi;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;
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

    /** limit comments of the post from offset on, oldest first. */
    public static Observable<List<BlogCommentInfo>> getComments(String blogId, int offset, int limit) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getBlogComments(blogId, offset, limit));
    }

    /** A comment on the post, or a reply to the comment author replyTo (null: none). */
    public static Observable<EmptyResult> addComment(String blogId, String replyTo, String content) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).addBlogComment(blogId, replyTo, content));
    }

    /** How many posts the accounts one follows have added since one last looked. */
    public static Observable<BlogNewFocusInfo> getNewFocus() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getNewBlogs());
    }
}
