/*
 * Retrofit declarations for start-up and account tasks: device registration, init and upgrade
 * config, the menu, an external OAuth login pair and raw file download. Backend calls come back in
 * the ApiResponse wrapper, while the two OAuth calls return their models directly. Each request
 * runs when its stream is subscribed.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.Flowable;

import com.dalretec.modellib.net.callback.ApiResponse;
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
    Observable<ApiResponse<EmptyResult>> submitDeviceInit(@Field("device") String deviceId, @Field("sign") String deviceSign);

    @GET("https://api.example/sys/init.php")
    Observable<ApiResponse<InitConfig>> init();

    @GET("https://api.example/sys/ext/get_new.php")
    Observable<ApiResponse<InitConfig_Upgrade>> getUpgradeConfig(); // 检查升级时的接口

    /**
     * A POST with no form annotation and no parameters, so it sends no fields.
     */
    @POST("https://api.example/sys/ext/getAndroidMenu")
    Observable<ApiResponse<MineMenuEntity>> getAndroidMenu(); // 获取菜单

    /**
     * Goes to an outside host through an absolute URL, which Retrofit uses in place of any base
     * URL; all four values go out as query parameters.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXAccessTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type")String grantType); // 获取微信acess_token的接口

    /**
     * Expects an access token such as the one getWxAccessToken obtains, together with the openid.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXUserInfo> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid); // 获取微信基本信息

    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String downloadUrl);


}
