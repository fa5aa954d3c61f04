package app.api;

import RI4oxZ7K.I2a5ZJq_2;
import RI4oxZ7K.SqnEqnNW_2;

import net.ApiResponse;
import net.EmptyResult;

import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.http.Field;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;

import okhttp3.ResponseBody;

public interface MainApi {
    @FormUrlEncoded
    @POST("https://api.example/sys/init/abc.php")
    I2a5ZJq_2<ApiResponse<EmptyResult>> submitDeviceInit(@Field("device") String deviceId, @Field("sign") String deviceSign);

    @GET("https://api.example/sys/init.php")
    I2a5ZJq_2<ApiResponse<InitConfig>> init();

    @GET("https://api.example/sys/ext/get_new.php")
    I2a5ZJq_2<ApiResponse<InitConfig_Upgrade>> getUpgradeConfig(); // 检查升级时的接口

    @POST("https://api.example/sys/ext/getAndroidMenu")
    I2a5ZJq_2<ApiResponse<MineMenuEntity>> getAndroidMenu(); // 获取菜单

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    I2a5ZJq_2<WXAccessTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type")String grantType); // 获取微信acess_token的接口

    @GET("https://api.weixin.qq.com/sns/userinfo")
    I2a5ZJq_2<WXUserInfo> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid); // 获取微信基本信息

    @Streaming
    @GET
    SqnEqnNW_2<ResponseBody> downloadFile(@Url String downloadUrl);


}
