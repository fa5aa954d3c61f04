package app.api;

import io.reactivex.Observable;

import com.dalretec.modellib.net.callback.ApiResponse;
import net.EmptyResult;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.JoinInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 视频通话相关
 */
public interface VideoCallApi {
    /**
     * 创建通话会话
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session.php")
    Observable<ApiResponse<JoinInfo>> createSession(@Field("caller_userid") String callerUserId,
                                                 @Field("called_userid") String calledUserId,
                                                 @Field("channelid") String channelInfoId,
                                                 @Field("streamtype") String streamType,
                                                 @Field("sign") String sign);


    /**
     * 视频认证
     */
    @Multipart
    @POST("https://api.example/video/videoverify.php")
    Observable<ApiResponse<EmptyResult>> verifyVideo(@Part MultipartBody.Part video);

    /**
     * 接听视频通话
     */
    @FormUrlEncoded
    @POST("https://api.example/video/join.php")
    Observable<ApiResponse<JoinInfo>> joinSession(@Field("userid") String userId);

    /**
     * 接听语音通话
     */
    @FormUrlEncoded
    @POST("https://api.example/video/joinaudio.php")
    Observable<ApiResponse<JoinInfo>> joinAudio(@Field("userid") String userId);

    /**
     * 上报通话记录
     */
    @FormUrlEncoded
    @POST("https://api.example/video/cdr.php")
    Observable<ApiResponse<EmptyResult>> reportCdr(@Field("called_userid") String calledUserId, @Field("caller_userid") String callerUserId,
                                                @Field("channelid") String channelId, @Field("status") String status, @Field("type") String type,
                                                @Field("hang_up") String status_new, @Field("talk_time") String talkTime,
                                                @Field("hang_up_user") String hang_up_user, @Field("sign") String sign);

    /**
     * 上报通话结束记录
     */
    @FormUrlEncoded
    @POST("https://api.example/video/cdr/talk_clone.php")
    Observable<ApiResponse<AvCallEndResult>> cloneTalkCdr(@Field("called_userid") String calledUserId, @Field("caller_userid") String callerUserId,
                                                       @Field("cdr_id") String cdr_id, @Field("start_call_time") String start_call_time,
                                                       @Field("call_times") String call_times);

    /**
     * 验证语音或者视频通话是否存在
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/cdr_verify.php")
    Observable<ApiResponse<JoinInfo>> verifyCdrSession(@Field("caller_userid") String calluserid,
                                                    @Field("called_userid") String tocalluserid,
                                                    @Field("channelid") String channelid,
                                                    @Field("streamtype") String streamType,
                                                    @Field("sign") String sign);


    /**
     * 验证语音或者视频通话是否存在
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/cdr_verify.php")
    Observable<ApiResponse<JoinInfo>> verifyCdrSessionWithCid(@Field("caller_userid") String calluserid,
                                                           @Field("called_userid") String tocalluserid,
                                                           @Field("channelid") String channelid,
                                                           @Field("streamtype") String streamType,
                                                           @Field("sign") String sign,
                                                           @Field("cid") String cid);

    /**
     * 获取通话token
     */
    @GET("https://api.example/video/cdr/get_token")
    Observable<ApiResponse<Map>> getRtcToken(@Query("uid") String uid);

    /**
     * 上传视频
     */
    @Multipart
    @POST
    Observable<ApiResponse<EmptyResult>> uploadVideoPart(@Url String url, @Part MultipartBody.Part file, @Part("channelid") RequestBody channelid,
                                                      @Part("streamsid") RequestBody streamsid,
                                                      @Part("club_roomid") RequestBody roomid,
                                                      @Part("s") RequestBody s);

}
