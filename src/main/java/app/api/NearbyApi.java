/*
 * Declares the HTTP calls the app makes for nearby-user search, greetings and chat requests,
 * moderation by security staff, blog posts and comments, live-room ranks, face and real-name
 * checks, clubs and chat rooms, and the home tab's lists. Retrofit turns each method into one
 * request. The annotation picks GET or POST and a full URL, and each parameter becomes a query,
 * form or multipart field under the key in its annotation, not under its Java name. Every method
 * returns an RxJava Observable of an ApiResponse wrapping the decoded payload. Several URLs are
 * reached by two methods that differ only in body encoding or in the type the same reply is
 * decoded into.
 */
package app.api;

import io.reactivex.Observable;

import com.dalretec.modellib.net.callback.ApiResponse;
import net.EmptyResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FaceSignInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.P2pNoticeEntity;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every path here is an absolute URL, so Retrofit uses it as written and the base URL of whatever
 * instance creates this interface does not change the host. That instance needs an RxJava call
 * adapter and a converter able to build ApiResponse, or Retrofit rejects a method when it is first
 * used.
 */
public interface NearbyApi {

    // 搜索模块接口
    @POST("https://api.example/nearby/search.php")
    @FormUrlEncoded
    Observable<ApiResponse<SearchResult>> searchUsers(
            @Field("tab") String tabKey,
            @Field("gender") int genderFilter,
            @Field("verified") int onlyVerified,
            @Field("longitude") float longitude,
            @Field("latitude") float latitude,
            @Field("offset") int offset,
            @Field("timestamp") int timestamp,
            @Field("limit") int limit
    );

    /**
     * Pages the top-of-search list by offset and limit, with tab sent under the same key as in
     * searchUsers. No coordinates or timestamp are sent here.
     */
    @POST("https://api.example/nearby/search/index_top.php")
    @FormUrlEncoded
    Observable<ApiResponse<List<Friend>>> getSearchTopFriends(
            @Field("offset") int offset,
            @Field("tab") String tabKey,
            @Field("limit") int limit
    );

    /**
     * Takes no parameters, so each subscription issues the identical GET and decodes the reply to
     * a WebAdInfo.
     */
    @GET("https://api.example/nearby/fullscreen.php")
    Observable<ApiResponse<WebAdInfo>> getFullscreenAd();


    // 打招呼对话模块接口
    @GET("https://api.example/nearby/chatrequest.php")
    Observable<ApiResponse<ChatRequest>> getChatRequest(@Query("userid") String userId);


    /**
     * Here timestamp travels as a String, while searchUsers sends an int. Nothing in this method
     * derives sign; it is sent exactly as the caller passes it. Retrofit URL-encodes form values
     * itself, so a pre-encoded argument would be encoded twice.
     */
    @POST("https://api.example/nearby/chatrequest/send.php")
    @FormUrlEncoded
    Observable<ApiResponse<SendMsgResult>> sendChatRequestMessage(
            @Field("userid") String userId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign,
            @Field("msgtype") String msgType,
            @Field("type") int type
    );


    /**
     * This path and several below have no .php suffix, unlike their neighbours. Each must be kept
     * exactly as written, since the URL is matched as a plain string.
     */
    @GET("https://api.example/nearby/chatrequest/auto_send_msg")
    Observable<ApiResponse<List<String>>> getAutoSendMessages();


    /**
     * userIds is a single String, so several users have to be packed into one value before the
     * call, and Retrofit sends it as one userids field. scene is a String here, while
     * freezeStaffAction takes an int scene.
     */
    @POST("https://api.example/nearby/chatrequest/one_click_reply")
    @FormUrlEncoded
    Observable<ApiResponse<GreetHelloResult>> oneClickReply(
            @Field("userids") String userIds,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign,
            @Field("scene") String scene
    );


    /**
     * The payload type is Object, so callers get no typed result beyond the ApiResponse wrapper.
     * The target user goes under the key toid.
     */
    @POST("https://api.example/nearby/chatrequest/update_remark")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> updateRemark(
            @Field("toid") String toId,
            @Field("remark_name") String remarkName
    );


    @POST("https://api.example/nearby/chatrequest/del_notice.php")
    Observable<ApiResponse<Object>> deleteNotice();


    /**
     * A parameterless GET whose payload is a list of P2pNoticeEntity items.
     */
    @GET("https://api.example/nearby/chatrequest/get_notice.php")
    Observable<ApiResponse<List<P2pNoticeEntity>>> getP2pNotices();


    /**
     * roomId may be null, in which case Retrofit leaves roomid out of the form rather than sending
     * an empty value. scene is an int, so it is always sent.
     */
    @POST("https://api.example/nearby/securitystaff/freeze_action.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> freezeStaffAction(
            @Field("userid") String userId,
            @Field("scene") int scene,
            @Field("roomid") String roomId
    );


    /**
     * Sends only userid and roomid; unlike freezeStaffAction, there is no scene.
     */
    @POST("https://api.example/nearby/securitystaff/unfreeze_action.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> unfreezeStaffAction(
            @Field("userid") String userId,
            @Field("roomid") String roomId
    );


    /**
     * Decodes into LiveRankResult, the same type used by getRoomRank, getLiveRank and getClubRank.
     */
    @GET("https://api.example/nearby/securitystaff.php")
    Observable<ApiResponse<LiveRankResult>> getSecurityStaff();


    /**
     * The signature goes under the key s, not sign as in sendChatRequestMessage. Renaming the Java
     * parameter changes nothing on the wire; only the annotation value sets the key.
     */
    @POST("https://api.example/nearby/securitystaff/freeze_user.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> freezeUser(
            @Field("userid") String userId,
            @Field("scene") int scene,
            @Field("roomid") String roomId,
            @Field("s") String sign
    );


    /**
     * Takes the user id alone, with no room or scene.
     */
    @POST("https://api.example/nearby/securitystaff/unfreeze_user.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> unfreezeUser(
            @Field("userid") String userId
    );


    @POST("https://api.example/nearby/securitystaff/del.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> deleteSecurityStaff(@Field("userid") String userId);


    // 动态模块
    @POST("https://api.example/nearby/blogs.php")
    @FormUrlEncoded
    Observable<ApiResponse<DynamicResult>> getBlogs(
            @Field("tab") String type,
            @Field("offset") int offset,
            @Field("limit") int limit
    );


    /**
     * The key here is blogid, while sendFlowers sends its blog id under blog_id.
     */
    @POST("https://api.example/nearby/blogs/delete.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> deleteBlog(
            @Field("blogid") String blogId
    );


    /**
     * Parameterless GET with no .php suffix; the reply decodes to BlogNewFocusInfo.
     */
    @GET("https://api.example/nearby/blogs/new_blogs")
    Observable<ApiResponse<BlogNewFocusInfo>> getNewBlogs();


    @GET("https://api.example/nearby/blogs/blogs_banner")
    Observable<ApiResponse<List<BlogBannerInfo>>> getBlogBanners();


    /**
     * Pages new comments by offset and limit only. Both are primitives, so both are always sent.
     */
    @POST("https://api.example/nearby/blogs/new_comments.php")
    @FormUrlEncoded
    Observable<ApiResponse<List<BlogNewsInfo>>> getNewComments(
            @Field("offset") int offset,
            @Field("limit") int limit
    );

    /**
     * getBlogDetail and unlockBlog both decode into DynamicDetailModel, so one model class serves
     * both replies.
     */
    @POST("https://api.example/nearby/blogs/detail.php")
    @FormUrlEncoded
    Observable<ApiResponse<DynamicDetailModel>> getBlogDetail(
            @Field("blogid") String blogId
    );

    /**
     * If replyToId is null, Retrofit drops replyto_id from the form entirely instead of sending an
     * empty value.
     */
    @POST("https://api.example/nearby/blogs/add_comments.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> addBlogComment(
            @Field("blogid") String blogId,
            @Field("replyto_id") String replyToId,
            @Field("content") String content
    );

    /**
     * Pages one blog's comments; blogid picks the blog and offset and limit pick the page.
     */
    @POST("https://api.example/nearby/blogs/comments.php")
    @FormUrlEncoded
    Observable<ApiResponse<List<BlogCommentInfo>>> getBlogComments(
            @Field("blogid") String blogId,
            @Field("offset") int offset,
            @Field("limit") int limit
    );

    @POST("https://api.example/nearby/blogs/praise.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> praiseBlog(
            @Field("blogid") String blogId
    );

    @POST("https://api.example/nearby/blogs/unlock.php")
    @FormUrlEncoded
    Observable<ApiResponse<DynamicDetailModel>> unlockBlog(@Field("blogid") String blogId);

    @Multipart
    @POST("https://api.example/nearby/blogs/upload.php")
    Observable<ApiResponse<Map<String, String>>> uploadBlogImage(@Part MultipartBody.Part file);

    /**
     * pictures is one String, so several images have to be joined into a single value before the
     * call. locked is an int and is always sent. addSound posts to this same URL with two extra
     * audio fields.
     */
    @POST("https://api.example/nearby/blogs/add.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> addBlog(
            @Field("description") String description,
            @Field("pictures") String pictures,
            @Field("video_url") String videoUrl,
            @Field("locked") int locked
    );

    /**
     * Uses the key blog_id rather than the blogid used by the other blog calls, and returns an
     * untyped Object payload.
     */
    @POST("https://api.example/nearby/blogs/send_flowers")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> sendFlowers(
            @Field("blog_id") String blogId
    );

    /**
     * blockUser and unblockUser each send a single userid field to their own path.
     */
    @POST("https://api.example/nearby/blocked.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> blockUser(@Field("userid") String userId);

    @POST("https://api.example/nearby/unblock.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> unblockUser(@Field("userid") String userId);

    /**
     * The stream id goes under streams_id here, while getRoomRank uses stream_id. Copying a call
     * between the two must keep each key.
     */
    @POST("https://api.example/nearby/live/onlineusers.php")
    @FormUrlEncoded
    Observable<ApiResponse<LiveOnlineResult>> getOnlineUsers(
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("roomid") String roomId,
            @Field("streams_id") String streamsId
    );


    /**
     * type is a String and isroom an int flag, so isroom is always sent. The parameter order is
     * offset before limit.
     */
    @POST("https://api.example/nearby/live/roomrank.php")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRankResult>> getRoomRank(
            @Field("type") String type,
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("stream_id") String streamId,
            @Field("userid") String userId,
            @Field("isroom") int isroom
    );

    /**
     * The image URL goes in the query as img_url_a, and Retrofit URL-encodes it, so it should be
     * passed unencoded. This call sits under the user path rather than nearby.
     */
    @GET("https://api.example/user/face_detection/login_face_verify")
    Observable<ApiResponse<Object>> verifyLoginFace(@Query("img_url_a") String imgUrlA);


    /**
     * getSayHelloResult and getAvatarNotice are parameterless GETs under the fullscreen path,
     * decoding to GreetResult and ErrorDialogInfo.
     */
    @GET("https://api.example/nearby/fullscreen/say_hello.php")
    Observable<ApiResponse<GreetResult>> getSayHelloResult();


    @GET("https://api.example/nearby/fullscreen/avatar_not.php")
    Observable<ApiResponse<ErrorDialogInfo>> getAvatarNotice();


    @GET("https://api.example/user/face_detection/sign")
    Observable<ApiResponse<FaceSignInfo>> getFaceSignInfo();


    /**
     * type is a RequestBody part named by its annotation. The file part is unnamed here, so its
     * form name comes from how the caller built it.
     */
    @Multipart
    @POST("https://api.example/user/face_detection/update_img")
    Observable<ApiResponse<Map<String, String>>> updateFaceImage(
            @Part MultipartBody.Part file,
            @Part("type") RequestBody type
    );


    /**
     * The text values go as RequestBody parts named by their annotations. Both images are unnamed
     * parts, so each MultipartBody.Part must carry its own form name. A null part is skipped
     * rather than sent empty.
     */
    @Multipart
    @POST("https://api.example/nearby/live/realnameauth.php")
    Observable<ApiResponse<EmptyResult>> submitRealNameAuth(
            @Part("truename") RequestBody trueName,
            @Part("idnumber") RequestBody idNumber,
            @Part MultipartBody.Part frontImg,
            @Part MultipartBody.Part backImg
    );


    /**
     * reason goes out under the key type and toUserId under userid. reportImg may be null, in
     * which case no image part is sent.
     */
    @Multipart
    @POST("https://api.example/nearby/report.php")
    Observable<ApiResponse<EmptyResult>> reportUser(
            @Part("userid") RequestBody toUserId,
            @Part("type") RequestBody reason,
            @Part("content") RequestBody content,
            @Part MultipartBody.Part reportImg
    );


    /**
     * Sits under the user path. It carries its own timestamp and sign as Strings, and its payload
     * is untyped.
     */
    @POST("https://api.example/user/accost.php")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> accostUser(
            @Field("userid") String userId,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );


    /**
     * Here scene is a String, while freezeUser and freezeStaffAction send an int scene. toUserId
     * goes under userid.
     */
    @POST("https://api.example/nearby/securitymenu.php")
    @FormUrlEncoded
    Observable<ApiResponse<UserManagerMenuInfo>> getSecurityMenu(
            @Field("roomid") String roomId,
            @Field("userid") String toUserId,
            @Field("scene") String scene
    );


    /**
     * limit comes before offset here, the reverse of getRoomRank. Swapping the two int arguments
     * still compiles and silently requests the wrong page.
     */
    @POST("https://api.example/nearby/live/connect.php")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRankResult>> getLiveRank(
            @Field("limit") int limit,
            @Field("offset") int offset
    );


    // 俱乐部模块接口

    @GET("https://api.example/nearby/club/club_list.php")
    Observable<ApiResponse<List<ClubListInfo>>> getClubList();

    /**
     * Posts the room id alone and decodes the club's session state into ClubSessionData.
     */
    @POST("https://api.example/nearby/club/club_session_data.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubSessionData>> getClubSessionData(@Field("roomid") String roomId);

    /**
     * Sends the same six keys as sendChatRoomMessage, with the signature under s, but to the club
     * path and decoded into ClubSendMsgResult. danmu is an int and always sent.
     */
    @POST("https://api.example/nearby/club/club_send.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubSendMsgResult>> sendClubMessage(
            @Field("roomid") String roomId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("danmu") int danmu,
            @Field("forcepushlist") String forcePushList,
            @Field("s") String s
    );

    /**
     * A form POST with roomid, timestamp and s. initChatRoom sends the same three keys as GET
     * query parameters instead.
     */
    @POST("https://api.example/nearby/club.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubInitInfo>> getClubInit(
            @Field("roomid") String roomId,
            @Field("timestamp") String timestamp,
            @Field("s") String s
    );


    /**
     * A null argument drops that query parameter. The reply decodes into ChatRequest, the same
     * type getChatRequest returns.
     */
    @GET("https://api.example/nearby/chatroom/init.php")
    Observable<ApiResponse<ChatRequest>> initChatRoom(
            @Query("roomid") String roomId,
            @Query("timestamp") String timestamp,
            @Query("s") String s
    );

    @POST("https://api.example/nearby/club/view_notice.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubNoticeInfo>> getClubNotice(@Field("roomid") String roomId);

    @POST("https://api.example/nearby/club/update_notice.php")
    @Multipart
    Observable<ApiResponse<EmptyResult>> updateClubNotice(
            @Part("roomid") RequestBody roomId,
            @Part("title") RequestBody title,
            @Part("descript") RequestBody descript
    );

    @POST("https://api.example/nearby/club/update_notice.php")
    @Multipart
    Observable<ApiResponse<EmptyResult>> updateClubNoticeWithImage(
            @Part("roomid") RequestBody roomId,
            @Part("title") RequestBody title,
            @Part("descript") RequestBody descript,
            @Part MultipartBody.Part notice
    );


    /**
     * Form-encoded update of name and notice. updateClubImage hits this same URL as multipart with
     * only roomid and an image, so room_name and notice are not sent then. Its parameter called
     * notice is an unnamed part whose form name comes from the caller.
     */
    @POST("https://api.example/nearby/club/update_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> updateClub(
            @Field("roomid") String roomId,
            @Field("room_name") String roomName,
            @Field("notice") String notice
    );

    @POST("https://api.example/nearby/club/update_club.php")
    @Multipart
    Observable<ApiResponse<EmptyResult>> updateClubImage(
            @Part("roomid") RequestBody roomID,
            @Part MultipartBody.Part notice
    );

    /**
     * getClubMembers and getClubActiveUsers take the same roomid and both decode to a list of
     * MsgUserInfo; they differ only in path.
     */
    @POST("https://api.example/nearby/club/get_member_list.php")
    @FormUrlEncoded
    Observable<ApiResponse<List<MsgUserInfo>>> getClubMembers(@Field("roomid") String roomId);

    @POST("https://api.example/nearby/club/active_users.php")
    @FormUrlEncoded
    Observable<ApiResponse<List<MsgUserInfo>>> getClubActiveUsers(@Field("roomid") String roomId);

    @POST("https://api.example/nearby/club/get_club_info.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubInfo>> getClubInfo(@Field("roomid") String roomId);

    /**
     * userIds is one String carrying every user to remove, sent as a single userids field, as in
     * oneClickReply.
     */
    @POST("https://api.example/nearby/club/kick_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> kickClubMembers(
            @Field("roomid") String roomId,
            @Field("userids") String userIds
    );

    /**
     * quitClub and quitClubV2 send the identical single field and differ only in the path they
     * post to.
     */
    @POST("https://api.example/nearby/club/quit_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> quitClub(@Field("roomid") String roomId);

    @POST("https://api.example/nearby/club/quit_club2.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> quitClubV2(@Field("roomid") String roomId);

    /**
     * createClub sends the name form-encoded. createClubWithImage sends the name as a multipart
     * part plus an image to the same URL, and both decode to ClubCreateInfo.
     */
    @POST("https://api.example/nearby/club/create_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubCreateInfo>> createClub(@Field("room_name") String roomName);

    @POST("https://api.example/nearby/club/create_club.php")
    @Multipart
    Observable<ApiResponse<ClubCreateInfo>> createClubWithImage(
            @Part("room_name") RequestBody roomName,
            @Part MultipartBody.Part notice
    );


    @POST("https://api.example/nearby/club/disband_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> disbandClub(@Field("roomid") String roomId);

    /**
     * Like getLiveRank, limit precedes offset. rank_type is a free String, so no value is checked
     * here.
     */
    @POST("https://api.example/nearby/club/club_rank.php")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRankResult>> getClubRank(
            @Field("roomid") String roomId,
            @Field("rank_type") String rankType,
            @Field("limit") int limit,
            @Field("offset") int offset
    );


    /**
     * Sends every invited user in one userids String.
     */
    @POST("https://api.example/nearby/club/invite_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> inviteClub(
            @Field("roomid") String roomId,
            @Field("userids") String userIds
    );


    /**
     * Decodes the invite list into ClubApplyResult.
     */
    @POST("https://api.example/nearby/club/invite_list.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubApplyResult>> getClubInviteList(@Field("roomid") String roomId);


    /**
     * connectType and deal are plain Strings, so any value compiles; only the server interprets
     * them.
     */
    @POST("https://api.example/nearby/club/deal_ask.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> dealClubAsk(
            @Field("roomid") String roomId,
            @Field("connect_type") String connectType,
            @Field("userid") String userId,
            @Field("deal") String deal
    );

    /**
     * Sends the same roomid and connect_type keys as dealClubAsk but no user or decision. The path
     * has no .php suffix.
     */
    @POST("https://api.example/nearby/club/cancel_ask")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> cancelClubAsk(
            @Field("roomid") String roomId,
            @Field("connect_type") String connectType
    );

    /**
     * This call uses the key invite_id, while chooseClubInvite sends inviteid, so the two keys are
     * not interchangeable.
     */
    @POST("https://api.example/nearby/club/view_invite.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubInviteDetailInfo>> getClubInviteDetail(@Field("invite_id") String inviteId);

    @POST("https://api.example/nearby/club/choose_club.php")
    @FormUrlEncoded
    Observable<ApiResponse<ClubInviteOptionInfo>> chooseClubInvite(
            @Field("inviteid") String inviteId,
            @Field("status") String status
    );

    /**
     * A parameterless GET under the user path, decoding to a list of LeaveRecommendInfo.
     */
    @GET("https://api.example/user/viewinfo/leave_app_recommend")
    Observable<ApiResponse<List<LeaveRecommendInfo>>> getLeaveRecommendations();

    /**
     * A parameterless GET whose payload decodes to RecentTopResult.
     */
    @GET("https://api.example/nearby/chatroom/rooms.php")
    Observable<ApiResponse<RecentTopResult>> getChatRooms();

    /**
     * Same keys and argument order as sendClubMessage, but posted to the chat room path and
     * decoded into SendMsgResult.
     */
    @POST("https://api.example/nearby/chatroom/send.php")
    @FormUrlEncoded
    Observable<ApiResponse<SendMsgResult>> sendChatRoomMessage(
            @Field("roomid") String roomId,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("danmu") int danmu,
            @Field("forcepushlist") String forcePushList,
            @Field("s") String s
    );

    /**
     * liveUserId goes out as live_userid and toUserId as userid. Because several String parameters
     * sit side by side, swapping two arguments at a call site compiles and silently sends the
     * wrong keys.
     */
    @POST("https://api.example/nearby/live/add_voice.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> addVoiceLive(
            @Field("live_category") String category,
            @Field("location") int location,
            @Field("channelid") String channelId,
            @Field("live_userid") String liveUserId,
            @Field("userid") String toUserId,
            @Field("voice_id") String voiceId,
            @Field("is_video_voice") int isVideoVoice,
            @Field("isaudio") int isaudio,
            @Field("isvideo") int isvideo,
            @Field("sign") String sign
    );

    // The home tab's pages: the friend lists, the strip above the first one, their banners, drift
    // bottles and the voice posts that make them.
    @POST("https://api.example/nearby/friendlist.php")
    @FormUrlEncoded
    Observable<ApiResponse<com.dalretec.modellib.data.model.FriendListResult>> getFriendList(
            @Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit);

    /**
     * Same URL and fields as getHeaderFriends. This method decodes the reply into FriendListResult
     * while that one decodes it into a map, so both issue the identical request.
     */
    @POST("https://api.example/nearby/friendlist/header.php")
    @FormUrlEncoded
    Observable<ApiResponse<com.dalretec.modellib.data.model.FriendListResult>> getHeaderList(
            @Field("offset") int offset, @Field("limit") int limit);

    /**
     * pos is an int query parameter, so it is always present in the URL.
     */
    @GET("https://api.example/user/banner.php")
    Observable<ApiResponse<com.dalretec.modellib.data.model.HomeBanner>> getHomeBanner(@Query("pos") int position);

    /**
     * Takes tab, offset and limit in the same order as getFriendList but decodes into
     * DynamicListResult.
     */
    @POST("https://api.example/nearby/drift.php")
    @FormUrlEncoded
    Observable<ApiResponse<com.dalretec.modellib.data.model.dynamic.DynamicListResult>> getDriftList(
            @Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit);

    /**
     * Posts to the same URL as addBlog with the same first four keys, plus audio_url and
     * audio_duration. duration is passed as a String, so no number formatting happens here.
     */
    @POST("https://api.example/nearby/blogs/add.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> addSound(
            @Field("description") String description,
            @Field("pictures") String pictures,
            @Field("video_url") String videoUrl,
            @Field("locked") int locked,
            @Field("audio_url") String audioUrl,
            @Field("audio_duration") String duration
    );

    // The recommend strip's page of users (Friend rows of the cn screens), under "items".
    @POST("https://api.example/nearby/friendlist/header.php")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, List<Friend>>>> getHeaderFriends(
            @Field("offset") int offset, @Field("limit") int limit);

    // A home tab's page of users (Friend rows of the cn screens), under "items".
    @POST("https://api.example/nearby/friendlist.php")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, List<Friend>>>> getFriends(
            @Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit);
}
