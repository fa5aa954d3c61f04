/*
 * Retrofit declarations for user settings: message and call preferences, per-channel fee rates,
 * package info, a junior login, feedback and the say-hello privacy flag. Chat, audio and video
 * each get two GETs, one returning a FeeRate list and one taking a cid. All results arrive as an
 * Observable of the ApiResponse wrapper.
 */
package app.api;

import io.reactivex.Observable;

import com.dalretec.modellib.net.callback.ApiResponse;
import net.EmptyResult;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Query;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.PkgEntity;
import com.dalretec.modellib.data.model.SystemSettings;

import java.util.List;

public interface SettingApi {

    /**
     * The boxed Integer parameters accept null, and Retrofit drops a null field from the form, so
     * a call with only callaccept = 1 and the rest null sends callaccept=1 alone.
     */
    @POST("https://api.example/setting/set.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> updateSettings(@Field("msgaccept") Integer msgaccept
            , @Field("callaccept") Integer callaccept, @Field("msgcharge") Integer msgcharge, @Field("junior") Integer junior);

    @GET("https://api.example/setting/chatfeerate.php")
    Observable<ApiResponse<List<FeeRate>>> getChatFeeRates();

    @GET("https://api.example/setting/setchatfee.php")
    Observable<ApiResponse<EmptyResult>> setChatFee(@Query("cid") String cid);

    @GET("https://api.example/setting/audiofeerate.php")
    Observable<ApiResponse<List<FeeRate>>> getAudioFeeRates();

    @GET("https://api.example/setting/setaudiofee.php")
    Observable<ApiResponse<EmptyResult>> setAudioFee(@Query("cid") String cid);

    @GET("https://api.example/setting/videofeerate.php")
    Observable<ApiResponse<List<FeeRate>>> getVideoFeeRates();

    @GET("https://api.example/setting/setvideofee.php")
    Observable<ApiResponse<EmptyResult>> setVideoFee(@Query("cid") String cid);

    @GET("https://api.example/setting/get.php")
    Observable<ApiResponse<SystemSettings>> get();

    /**
     * A POST with no form annotation and no parameters, so it sends no fields.
     */
    @POST("https://api.example/setting/get/getCrc")
    Observable<ApiResponse<PkgEntity>> getPackageInfo();

    /**
     * Posts to the user login path rather than the setting path, sending userid, passwd and scene.
     */
    @POST("https://api.example/user/login/junior")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> loginJunior(@Field("userid") String userid, @Field("passwd") String passwd, @Field("scene") String scene);

    @POST("https://api.example/setting/feedback.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> submitFeedback(@Field("contact") String contact, @Field("info") String content);

    /**
     * The flag travels as a String, so the caller chooses its exact text.
     */
    @POST("https://api.example/setting/setprivacy/set_say_hello")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> setSayHello(@Field("is_say_hello") String isSayHello);

    // The same settings, read for the home tab's video-call row.
    @GET("https://api.example/setting/get.php")
    Observable<ApiResponse<com.dalretec.modellib.data.model.VideoSetting>> getVideoSetting();
}
