package api;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.LiveApi;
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

    /** A page (20 rows from offset) of a room's contribution rank; key "day", "week" or "total". */
    public static Observable<LiveRankResult> getRoomRank(String roomId, String key, int offset) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getRoomRank(key, offset, 20, roomId, null, 0));
    }

    /** The same rank by the anchor (and the live's id), flag 1 for a room. */
    public static Observable<LiveRankResult> getAnchorRank(String key, String userId, int offset, String id, int isroom) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getRoomRank(key, offset, 20, id, userId, isroom));
    }

    public static Observable<LiveOnlineResult> getOnlineRank(int offset, String roomId, String id) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getOnlineUsers(offset, 20, roomId, id));
    }

    /** The users asking to link mic. */
    public static Observable<LiveRankResult> getLinkRank(int offset) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getLiveRank(20, offset));
    }

    /** The anchor lets a user link mic. */
    public static Observable<EmptyResult> startConnect(String type, String id, String userId, String toUserId, String voiceId, int status) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(LiveApi.class).startConnect(type, id, userId, toUserId, voiceId, status));
    }

    /** The room controllers (场控) of the signed-in anchor. */
    public static Observable<LiveRankResult> getControllerList() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getSecurityStaff());
    }

    public static Observable<EmptyResult> deleteController(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).deleteSecurityStaff(userId));
    }

    /** Greets a user; answers the greeting's info (text_ext, msg, duration). */
    public static Single<Object> sendGreeting(String userId, String time) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).accostUser(userId, time, "")).singleOrError();
    }

    /** Blocks a user (nearby/blocked.php). */
    public static Observable<EmptyResult> addToBlacklist(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).blockUser(userId));
    }

    public static Observable<EmptyResult> removeFromBlacklist(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).unblockUser(userId));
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
