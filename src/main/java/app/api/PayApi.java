/*
 * Retrofit declarations for payments: ordering, account balance, the charge shop and its ads,
 * web-page prepay, and VIP and pop-up purchase info. Form POSTs send @Field values in the request
 * body, while GETs put @Query values in the URL. Every method returns an Observable of the
 * ApiResponse wrapper.
 */
package app.api;

import io.reactivex.Observable;

import com.dalretec.modellib.net.callback.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Query;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

public interface PayApi {

    /**
     * quantity is an int and is always sent; the card number and password are strings, so a null
     * one is left out of the form.
     */
    @POST("https://api.example/pay/order.php")
    @FormUrlEncoded
    Observable<ApiResponse<Order>> createOrder(@Field("productid") String productid, @Field("paymode") String payType, @Field("quantity") int quantity, @Field("cardpwd") String cardPwd, @Field("cardno") String cardNo);

    @POST("https://api.example/pay/myaccount.php")
    @FormUrlEncoded
    Observable<ApiResponse<MyAccount>> getMyAccount(@Field("type") String type);

    /**
     * limit and offset page the list: with limit 20, offset 40 asks for the third page.
     */
    @POST("https://api.example/pay/shop.php")
    @FormUrlEncoded
    Observable<ApiResponse<ChargeShop>> getChargeShop(@Field("limit") int limit, @Field("offset") int offset, @Field("brand") String brand);

    /**
     * Forwards captured request headers, response headers and body as plain strings, along with
     * the pay mode.
     */
    @POST("https://api.example/pay/web_order/prepay_request.php")
    @FormUrlEncoded
    Observable<ApiResponse<PrePayResult>> submitPrepay(@Field("request_headers") String requestHeaders, @Field("response_headers") String responseHeaders,
                                                    @Field("body") String body, @Field("paymode") String payMode);

    @GET("https://api.example/pay/shop/shop_ad.php")
    Observable<ApiResponse<ChargeAdEntity>> getShopAd();

    /**
     * A GET, so every argument lands in the query string; the payload type is Object, which leaves
     * its shape to the caller.
     */
    @GET("https://api.example/pay/web_order.php")
    Observable<ApiResponse<Object>> createWebOrder(@Query("paymode") String payMode, @Query("productid") String productId,
                                                @Query("userid") String userId,
                                                @Query("ua") String ua,
                                                @Query("url") String url,
                                                @Query("_t") String t);

    @GET("https://api.example/pay/nobility/index_v2")
    Observable<ApiResponse<VipBuyNoInfo>> getVipBuyInfo();

    @GET("https://api.example/pay/shop/open_goods_v2")
    Observable<ApiResponse<ChargePopInfo>> getChargePopInfo();

}
