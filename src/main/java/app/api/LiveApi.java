/*
 * Declares the live-room HTTP endpoints as a Retrofit interface: each method POSTs to a fixed
 * address and yields an Observable of the server's ApiResponse envelope, typed by its payload.
 * Methods with arguments send them as form fields, so each pairs @FormUrlEncoded with its @Field
 * parameters. Callers build an instance with ApiGenerator.createApi and unwrap the envelope, as
 * DynamicApi does for startConnect. The request goes out only when the Observable is subscribed.
 */
package app.api;

import com.dalretec.modellib.data.model.SendMsgResp;
import com.dalretec.modellib.data.model.live.CloseResult;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.RoomCreateResult;
import com.dalretec.modellib.net.callback.ApiResponse;

import io.reactivex.Observable;
import net.EmptyResult;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The live rooms: start one, enter one, its mic seats, chat, gifts and closing.
 */
public interface LiveApi {
    @POST("https://api.example/nearby/live/init.php")
    Observable<ApiResponse<LiveInitResult.LiveInitInfo>> initLive();

    @POST("https://api.example/nearby/live/create.php")
    @FormUrlEncoded
    Observable<ApiResponse<RoomCreateResult>> createRoom(@Field("title") String title, @Field("category") String category);

    @POST("https://api.example/nearby/live/room.php")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRoomResult.LiveRoomInfo>> getRoomInfo(@Field("roomid") String roomId, @Field("id") String id,
                                                                   @Field("category") String category);

    @POST("https://api.example/nearby/live/seat.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> setSeatStatus(@Field("id") String id, @Field("seatno") int seatNo, @Field("status") int status);

    /**
     * Int arguments such as seatNo are sent as their decimal text, and the anchor's id goes out
     * under live_userid.
     */
    @POST("https://api.example/nearby/live/takeseat.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> takeSeat(@Field("category") String category, @Field("channelid") String channelId,
                                                  @Field("seatno") int seatNo, @Field("live_userid") String anchorId,
                                                  @Field("userid") String userId, @Field("seat_id") String seatId);

    @POST("https://api.example/nearby/live/leaveseat.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> leaveSeat(@Field("channelid") String channelId, @Field("live_userid") String anchorId,
                                                   @Field("userid") String userId, @Field("category") String category);

    @POST("https://api.example/nearby/live/disconnect.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> disconnectUser(@Field("roomid") String roomId, @Field("seat_id") String seatId,
                                                        @Field("channelid") String channelId, @Field("id") String id,
                                                        @Field("userid") String userId);

    @POST("https://api.example/nearby/live/close.php")
    @FormUrlEncoded
    Observable<ApiResponse<CloseResult>> closeRoom(@Field("roomid") String roomId, @Field("id") String id);

    /**
     * The parameter teamId is sent under the roomid field, as in sendGift below.
     */
    @POST("https://api.example/nearby/live/send.php")
    @FormUrlEncoded
    Observable<ApiResponse<SendMsgResp>> sendLiveText(@Field("roomid") String teamId, @Field("content") String content,
                                                      @Field("danmu") int danmu, @Field("timestamp") String timestamp);

    @POST("https://api.example/nearby/live/warn.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> sendWarning(@Field("id") String id, @Field("roomid") String roomId,
                                                     @Field("warn") String warnText, @Field("content") String content);

    @POST("https://api.example/nearby/live/sendgift.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> sendGift(@Field("roomid") String teamId, @Field("userid") String toUserId,
                                                  @Field("gift_id") String giftId, @Field("num") int num);

    @POST("https://api.example/nearby/live/cancelmanager.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> cancelManager(@Field("roomid") String roomId, @Field("userid") String userId);

    @POST("https://api.example/nearby/report.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> reportUser(@Field("userid") String userId, @Field("type") String type);

    /**
     * Called through DynamicApi.startConnect, which passes its six arguments in this order; add or
     * reorder a field in both places together.
     */
    @POST("https://api.example/nearby/live/startconnect.php")
    @FormUrlEncoded
    Observable<ApiResponse<EmptyResult>> startConnect(@Field("type") String type, @Field("id") String id, @Field("userid") String userId,
                                                      @Field("touserid") String toUserId, @Field("voiceid") String voiceId,
                                                      @Field("status") int status);
}
