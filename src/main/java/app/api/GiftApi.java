/*
 * Retrofit declarations for gift data, each posting a form and returning an Observable of the
 * ApiResponse wrapper whose request runs only once subscribed.
 */
package app.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

import com.dalretec.modellib.net.callback.ApiResponse;

public interface GiftApi {
    @FormUrlEncoded
    @POST("https://api.example/gift/usergift.php")
    Observable<ApiResponse<List<MyGift>>> getUserGifts(@Field("userid") String userid);

    /**
     * isAll is a primitive int, so it is always sent, a 0 included, next to the streams_id string.
     */
    @FormUrlEncoded
    @POST("https://api.example/gift/giftshop.php")
    Observable<ApiResponse<List<Gift>>> getGiftShop(@Field("is_all") int isAll, @Field("streams_id") String streamsId);

    /**
     * Returns shop-info entries rather than bare gifts, selected by scene and fromid.
     */
    @FormUrlEncoded
    @POST("https://api.example/gift/giftshop/getGifts.php")
    Observable<ApiResponse<List<GiftShopInfo>>> getGiftsByScene(@Field("scene") String scene, @Field("fromid") String fromid);

}
