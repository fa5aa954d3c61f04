/*
 * Declares the user-side HTTP endpoints as a Retrofit service interface, so it holds no state and
 * runs no logic of its own. Retrofit reads each method's annotations to build the request: form
 * fields for FormUrlEncoded posts, query parameters for GETs, and parts for Multipart uploads.
 * Every path is an absolute URL, so Retrofit uses it as given and ignores the base URL. All
 * methods but one return an RxJava Observable of ApiResponse around a model type, which needs an
 * RxJava 2 call adapter on the Retrofit instance. The request is sent only when the Observable is
 * subscribed.
 */
package app.api;

import io.reactivex.Observable;

import io.reactivex.Flowable;

import com.dalretec.modellib.net.callback.ApiResponse;
import net.EmptyResult;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Des：用户相关的API
 */

public interface UserApi {

    //===================== User 相关 ===========================

    @FormUrlEncoded
    @POST("https://api.example/user/login/codelogin.php")
    Observable<ApiResponse<LoginInfo>> loginByCode(@Field("areacode") String areacode,
                                          @Field("mobile") String mobile,
                                          @Field("verifycode") String verifycode,
                                          @Field("devicetoken") String deviceToken,
                                          @Field("device") String deviceType,
                                          @Field("sign") String sign,
                                          @Field("encrypt") String encrypt);

    /**
     * Sends both mobile and userid. Retrofit leaves out any Field whose value is null, so a caller
     * that fills only one of them sends only that one. The sign and encrypt values are passed
     * through unchanged, because nothing here computes them.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/login.php")
    Observable<ApiResponse<LoginInfo>> loginByPassword(@Field("areacode") String areacode,
                                              @Field("mobile") String mobile,
                                              @Field("userid") String username,
                                              @Field("password") String password,
                                              @Field("devicetoken") String deviceToken,
                                              @Field("device") String deviceType,
                                              @Field("sign") String sign,
                                              @Field("encrypt") String encrypt);

    /**
     * Unlike the other logins, this one sends no phone number and no encrypt field. Only the
     * stored login token, the device details and the sign go out.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/quicklogin.php")
    Observable<ApiResponse<LoginInfo>> quickLogin(@Field("logintoken") String loginToken,
                                         @Field("devicetoken") String deviceToken,
                                         @Field("device") String deviceType,
                                         @Field("sign") String sign);

    /**
     * The gender parameter is a primitive int, so it is always sent, with 0 when the caller has no
     * value. The String fields are dropped from the body when they are null.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/openid_login.php")
    Observable<ApiResponse<LoginInfo>> loginByOpenId(@Field("type") String type,
                                            @Field("openid") String openId,
                                            @Field("unionid") String unionId,
                                            @Field("name") String name,
                                            @Field("gender") int gender,
                                            @Field("iconurl") String iconUrl,
                                            @Field("devicetoken") String deviceToken,
                                            @Field("device") String deviceType,
                                            @Field("sign") String sign);

    /**
     * The position travels as the pos query parameter. Because it is a primitive int, it is never
     * left out.
     */
    @GET("https://api.example/user/banner.php")
    Observable<ApiResponse<BannerInfo>> getBanner(@Query("pos") int position);

    /**
     * Takes the same phone and verify-code fields as loginByCode, adds a password and drops the
     * device type. It returns a LoginInfo just as the login calls do.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/register.php")
    Observable<ApiResponse<LoginInfo>> register(@Field("areacode") String areacode,
                                       @Field("mobile") String mobile,
                                       @Field("verifycode") String verifycode,
                                       @Field("devicetoken") String deviceToken,
                                       @Field("password") String password,
                                       @Field("sign") String sign,
                                       @Field("encrypt") String encrypt);

    /**
     * The integer type field is always sent. The reply carries no data, so callers can only react
     * to success or failure.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/verifycode.php")
    Observable<ApiResponse<EmptyResult>> sendVerifyCode(@Field("type") int type,
                                               @Field("areacode") String areacode,
                                               @Field("mobile") String mobile,
                                               @Field("udid") String udid,
                                               @Field("sign") String sign,
                                               @Field("encrypt") String encrypt);

    /**
     * The Java names do not match the wire names here: code is sent as verifycode and password is
     * sent as passwd_one.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/dating_login/reset_passwd.php")
    Observable<ApiResponse<EmptyResult>> resetPassword(@Field("areacode") String areacode,
                                              @Field("mobile") String mobile,
                                              @Field("verifycode") String code,
                                              @Field("passwd_one") String password,
                                              @Field("sign") String sign,
                                              @Field("encrypt") String encrypt);

    /**
     * Shares its endpoint with updateUserBasic and updateVideoPictures. The boxed Integer lets
     * gender be null, and a null Field is left out of the body, so passing null for any argument
     * sends only the fields that are set. This variant is the only one that adds nickname_status.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Observable<ApiResponse<UserUpdateResp>> updateUser(@Field("nickname") String nickname,
                                              @Field("birthday") String birthday,
                                              @Field("gender") Integer gender,
                                              @Field("signtext") String signText,
                                              @Field("iconurl") String iconUrl,
                                              @Field("devicetoken") String deviceToken,
                                              @Field("invite") String invite,
                                              @Field("nickname_status") String nicknameStatus);

    /**
     * Sends the same fields as updateUser except nickname_status. That field is therefore never
     * present in this request.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Observable<ApiResponse<UserUpdateResp>> updateUserBasic(@Field("nickname") String nickname,
                                                   @Field("birthday") String birthday,
                                                   @Field("gender") Integer gender,
                                                   @Field("signtext") String signText,
                                                   @Field("iconurl") String iconUrl,
                                                   @Field("devicetoken") String deviceToken,
                                                   @Field("invite") String invite);

    /**
     * Hits the same update endpoint but sends only the two media URL fields, so the profile fields
     * are never in this body.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Observable<ApiResponse<UserUpdateResp>> updateVideoPictures(@Field("video_pictures_url") String videoPicturesUrl,
                                                       @Field("image_video_url") String imageVideoUrl);

    /**
     * Shares its endpoint with getUserInfoSimple. The roomid, club_roomid and refer fields are
     * sent only when they are non-null.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo.php")
    Observable<ApiResponse<UserInfo>> getUserInfo(@Field("userid") String userId,
                                         @Field("username") String nickName,
                                         @Field("roomid") String roomId,
                                         @Field("club_roomid") String clubRoomId,
                                         @Field("refer") String refer);

    /**
     * Sends only userid and username. The request therefore matches getUserInfo with its three
     * context fields set to null.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo.php")
    Observable<ApiResponse<UserInfo>> getUserInfoSimple(@Field("userid") String userId, @Field("username") String nickName);

    /**
     * The whole album goes as one string in all_album, and this interface does not build or check
     * that string. The server's reply is read as an MPhotoList.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/dating_album_photo/set.php")
    Observable<ApiResponse<MPhotoList>> setAlbumPhotos(@Field("all_album") String albumPhotos);

    /**
     * A MultipartBody.Part must be bound with a Part annotation that has no name. Each vararg
     * element becomes its own part, added in argument order.
     */
    @POST("https://api.example/user/upload/err_log.php")
    @Multipart
    Observable<ApiResponse<EmptyResult>> uploadErrorLog(@Part MultipartBody.Part... files);

    /**
     * Although this changes state, it is a GET, so the user id travels in the query string rather
     * than a body.
     */
    @GET("https://api.example/user/addfollow.php")
    Observable<ApiResponse<EmptyResult>> addFollow(@Query("userid") String userId);

    /**
     * Mirrors addFollow, also as a GET with userid in the query.
     */
    @GET("https://api.example/user/delfollow.php")
    Observable<ApiResponse<EmptyResult>> deleteFollow(@Query("userid") String userId);

    /**
     * Shares its endpoint with getFriendList but reads the list as MsgUserInfo. Offset and limit
     * are Strings, so callers convert the numbers themselves.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/followlist/json.php")
    Observable<ApiResponse<List<MsgUserInfo>>> getFollowList(@Field("offset") String offset,
                                                    @Field("limit") String limit);

    /**
     * Reads the same endpoint's list as Friend objects. It adds the tab and scene fields, which
     * are left out when null.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/followlist/json.php")
    Observable<ApiResponse<List<Friend>>> getFriendList(@Field("tab") String tab,
                                               @Field("offset") String offset,
                                               @Field("scene") String scene,
                                               @Field("limit") String limit);

    /**
     * This path has no .php suffix, unlike sayhello_list.php below, so the two list calls reach
     * different routes.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/autosayhello_list")
    Observable<ApiResponse<List<SetSayHelloInfo>>> getAutoSayHelloList(@Field("mediatype") String mediaType);

//=========================撩话================================
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_list.php")
    Observable<ApiResponse<List<FullLanguge>>> getSayHelloList(@Field("mediatype") String mediaType);

    /**
     * The fileSize parameter is a primitive long and is always sent, so text-only entries send 0
     * unless a caller passes another value. The response is a plain string map.
     */
    @POST("https://api.example/user/accost/sayhello_add.php")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, String>>> addSayHello(@Field("content") String content,
                                                    @Field("mediatype") String mediaType,
                                                    @Field("filesize") long fileSize,
                                                    @Field("url") String url);

    /**
     * Takes the same fields as addSayHello but posts to the autosayhello_add route, which has no
     * suffix.
     */
    @POST("https://api.example/user/accost/autosayhello_add")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, String>>> addAutoSayHello(@Field("content") String content,
                                                        @Field("mediatype") String mediaType,
                                                        @Field("filesize") long fileSize,
                                                        @Field("url") String url);

    /**
     * Removes an auto greeting by id. Plain greetings go through deleteSayHello instead.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/autosayhello_delete")
    Observable< ApiResponse<EmptyResult>> deleteAutoSayHello(@Field("id") String id);
    /**
     * Sends a single unnamed part. The part's own headers decide the form name and the file name.
     */
    @Multipart
    @POST("https://api.example/user/accost/update_img")
    Observable<ApiResponse<Map<String, String>>> uploadAccostImage(@Part MultipartBody.Part file);

    /**
     * Reports an accost entry as read by its id and expects no data back.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/read_save.php")
    Observable<ApiResponse<EmptyResult>> markAccostRead(@Field("id") String id);

    /**
     * Goes to update_video.php, while uploadUpdateVideo goes to update_video with no suffix. The
     * two paths differ on the server, so they cannot be swapped.
     */
    @Multipart
    @POST("https://api.example/user/accost/update_video.php")
    Observable<ApiResponse<Map<String, String>>> uploadAccostVideo(@Part MultipartBody.Part file);

    /**
     * Shares its shape with uploadAccostVideo but uses the path without a suffix.
     */
    @Multipart
    @POST("https://api.example/user/accost/update_video")
    Observable<ApiResponse<Map<String, String>>> uploadUpdateVideo(@Part MultipartBody.Part file);

    /**
     * Posts one part to the general upload route. Any returned values arrive as a string map.
     */
    @Multipart
    @POST("https://api.example/user/upload.php")
    Observable<ApiResponse<Map<String, String>>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Posts one part to the image_video upload route. Its single part must carry its own headers.
     */
    @Multipart
    @POST("https://api.example/user/upload/image_video.php")
    Observable<ApiResponse<Map<String, String>>> uploadImageVideo(@Part MultipartBody.Part file);

    /**
     * Removes a plain greeting by id. Auto greetings go through deleteAutoSayHello instead.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_delete.php")
    Observable<ApiResponse<EmptyResult>> deleteSayHello(@Field("id") String id);


//========================其他===================================
  @GET("https://api.example/user/guardquery.php")
  Observable<ApiResponse<GuardCondition>> queryGuardCondition(@Query("userid") String userId);

    /**
     * Sends gender as a String query parameter, which is left out when null. The generated name
     * comes back inside the string map.
     */
    @GET("https://api.example/user/register/rand_nickname")
    Observable<ApiResponse<Map<String, String>>> getRandomNickname(@Query("gender") String gender);

    /**
     * Takes no parameters. The extension info is sent back as UserExtInfo.
     */
    @GET("https://api.example/user/viewinfo/menu_extension")
    Observable<ApiResponse<UserExtInfo>> getMenuExtension();

    //开宝箱------------------
    @POST("https://api.example/user/box/openBoxApi")
    @FormUrlEncoded
    Observable<ApiResponse<RandomBoxPrizeResult>> openBox(@Field("boxid") String boxid);

    /**
     * Sends the same boxid as openBox but only reads the box state. It does not change it.
     */
    @POST("https://api.example/user/box/boxIsOpen")
    @FormUrlEncoded
    Observable<ApiResponse<RandomBoxCheckInfo>> checkBoxOpened(@Field("boxid") String boxid);


    //快速视频相关 ------------------
    @GET("https://api.example/user/supei/start_supei.php")
    Observable<ApiResponse<FastVideoStartInfo>> startSupei(@Query("roomid") String roomId, @Query("cmd") String mode, @Query("supei_id") String supeiId);

    /**
     * Takes no parameters and returns the same FastCheckResult type as getSupeiResult.
     */
    @GET("https://api.example/user/supei/get_new_index")
    Observable<ApiResponse<FastCheckResult>> getNewSupeiIndex();

    /**
     * Polls by supei_id. This is the same key that startSupei sends as a query parameter.
     */
    @GET("https://api.example/user/supei/supei.php")
    Observable<ApiResponse<FastCheckResult>> getSupeiResult(@Query("supei_id") String supeiId);

    /**
     * The Java names differ from the wire names: mode is sent as cmd and accept is sent as deal.
     */
    @POST("https://api.example/user/supei/deal_supei")
    @FormUrlEncoded
    Observable<ApiResponse<Map<String, String>>> dealSupei(@Field("roomid") String roomId, @Field("cmd") String mode, @Field("deal") String accept);

    /**
     * Sends the same roomid and cmd fields as dealSupei, plus a quit field. The reply carries no
     * data.
     */
    @POST("https://api.example/user/supei/quit_supei.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> quitSupei(@Field("roomid") String roomId, @Field("cmd") String mode, @Field("quit") String quit);

    /**
     * The scene is a query parameter and is dropped when null.
     */
    @GET("https://api.example/user/supei/supei_index_text")
    Observable<ApiResponse<FastTextBean>> getSupeiIndexText(@Query("scene") String scene);

    /**
     * This lives under the video path rather than user. The payload is converted as a bare String
     * inside ApiResponse.
     */
    @GET("https://api.example/video/cdr/get_touzi")
    Observable<ApiResponse<String>> getTouzi();

    /**
     * Takes no parameters. The token arrives as a bare String payload.
     */
    @GET("https://api.example/user/viewinfo/fishing_token")
    Observable<ApiResponse<String>> getFishingToken();

    /**
     * The image travels as a form field string, so any encoding of the image is done by the caller
     * before this call. The URL-encoded body then grows with the image size.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/face_detection/analyze")
    Observable<ApiResponse<EmptyResult>> analyzeFace(@Field("image") String image);

    /**
     * Here timestamp is a String, while getRedPacket and openRedPacket take a long. Retrofit sends
     * either one as its text form.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket/getpacketdetails.php")
    Observable<ApiResponse<RedPacketDetailResult>> getRedPacketDetails(@Field("redpacket_id") String redpacketId,
                                                                    @Field("timestamp") String timestamp,
                                                                    @Field("sign") String sign);

    /**
     * Sends a single unnamed part, just as the other upload calls do.
     */
    @POST("https://api.example/user/dating_upload.php")
    @Multipart
    Observable<ApiResponse<Map<String, String>>> uploadDatingPhoto(@Part MultipartBody.Part file);

    /**
     * This is the only method that returns a Flowable, and it has no ApiResponse wrapper. The
     * converter maps the raw body straight to EmptyResult. An empty GET path with Url lets the
     * caller supply the whole address, and Retrofit resolves a relative value against the base
     * URL.
     */
    @GET
    Flowable<EmptyResult> getByUrl(@Url String url);

    /**
     * Takes no parameters and reads a CallFacePop from the video path.
     */
    @GET("https://api.example/video/cdr/call_no_face_tip")
    Observable<ApiResponse<CallFacePop>> getNoFaceCallTip();

    /**
     * All amounts go as Strings. The money parameter is sent as goldnum, and num is sent
     * unchanged.
     */
    @POST("https://api.example/user/putpackets.php")
    @FormUrlEncoded
    Observable<ApiResponse<RedPacketInfo>> putRedPacket(@Field("roomid") String roomId,
                                                     @Field("goldnum") String money,
                                                     @Field("num") String num,
                                                     @Field("remark") String remark);

    /**
     * The long timestamp is sent as its decimal text. The sign is passed through unchanged.
     */
    @POST("https://api.example/user/getredpacket.php")
    @FormUrlEncoded
    Observable<ApiResponse<RedpacketMoney>> getRedPacket(@Field("redpacket_id") String redPacketId,
                                                      @Field("timestamp") long timestamp,
                                                      @Field("sign") String sign);

    /**
     * Takes the same fields as getRedPacket plus scene, but posts to the openpacket route. Like
     * getRedPacket, it returns a RedpacketMoney.
     */
    @POST("https://api.example/user/getredpacket/openpacket.php")
    @FormUrlEncoded
    Observable<ApiResponse<RedpacketMoney>> openRedPacket(@Field("redpacket_id") String redPacketId,
                                                       @Field("timestamp") long timestamp,
                                                       @Field("sign") String sign, @Field("scene") String scene);

    /**
     * Posts to the video session path. The channelid, timestamp and sign fields match the ones
     * reportCallNoIncome sends.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/send_notice.php")
    Observable<ApiResponse<EmptyResult>> sendCallNotice(@Field("called_userid") String called_userid,
                                               @Field("channelid") String channelId,
                                               @Field("timestamp") String timestamp,
                                               @Field("sign") String sign);

    /**
     * Unlike sendCallNotice, this one sends both the caller and the called user ids.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/call_no_income.php")
    Observable<ApiResponse<EmptyResult>> reportCallNoIncome(@Field("caller_userid") String callerId,
                                                         @Field("called_userid") String calledId,
                                                         @Field("channelid") String channelId,
                                                         @Field("timestamp") String timestamp,
                                                         @Field("sign") String sign);
}
