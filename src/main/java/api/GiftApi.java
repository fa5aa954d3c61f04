/*
 * Asks the gift service for a user's received gifts and passes the call through
 * ApiGenerator.unwrap, giving an observable of the list.
 */
package api;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.List;

import io.reactivex.Observable;

/**
 * The gifts a user has received.
 */
public class GiftApi {

    public static Observable<List<MyGift>> getGifts(String userId) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(app.api.GiftApi.class).getUserGifts(userId));
    }
}
