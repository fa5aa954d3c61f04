package app.api;

import RI4oxZ7K.I2a5ZJq_2;

import net.ApiResponse;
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

    @POST("https://api.example/setting/set.php")
    @FormUrlEncoded
    I2a5ZJq_2<ApiResponse<EmptyResult>> updateSettings(@Field("msgaccept") Integer msgaccept
            , @Field("callaccept") Integer callaccept, @Field("msgcharge") Integer msgcharge, @Field("junior") Integer junior);

    @GET("https://api.example/setting/chatfeerate.php")
    I2a5ZJq_2<ApiResponse<List<FeeRate>>> getChatFeeRates();

    @GET("https://api.example/setting/setchatfee.php")
    I2a5ZJq_2<ApiResponse<EmptyResult>> setChatFee(@Query("cid") String cid);

    @GET("https://api.example/setting/audiofeerate.php")
    I2a5ZJq_2<ApiResponse<List<FeeRate>>> getAudioFeeRates();

    @GET("https://api.example/setting/setaudiofee.php")
    I2a5ZJq_2<ApiResponse<EmptyResult>> setAudioFee(@Query("cid") String cid);

    @GET("https://api.example/setting/videofeerate.php")
    I2a5ZJq_2<ApiResponse<List<FeeRate>>> getVideoFeeRates();

    @GET("https://api.example/setting/setvideofee.php")
    I2a5ZJq_2<ApiResponse<EmptyResult>> setVideoFee(@Query("cid") String cid);

    @GET("https://api.example/setting/get.php")
    I2a5ZJq_2<ApiResponse<SystemSettings>> get();

    @POST("https://api.example/setting/get/getCrc")
    I2a5ZJq_2<ApiResponse<PkgEntity>> getPackageInfo();

    @GET("https://api.example/user/login/junior")
    I2a5ZJq_2<ApiResponse<EmptyResult>> loginJunior(@Query("userid") String userid, @Query("passwd") String passwd, @Query("scene") String scene);

    @POST("https://api.example/setting/feedback.php")
    @FormUrlEncoded
    I2a5ZJq_2<ApiResponse<EmptyResult>> submitFeedback(@Field("contact") String contact, @Field("info") String content);

    @POST("https://api.example/setting/setprivacy/set_say_hello")
    @FormUrlEncoded
    I2a5ZJq_2<ApiResponse<Object>> setSayHello(@Field("is_say_hello") String isSayHello);
}
