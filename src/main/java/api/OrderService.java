package api;

import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.PayApi;
import io.reactivex.Observable;

/**
 * Orders: creating one on the server for a product and a pay mode.
 */
public class OrderService {

    public static Observable<Order> callToken(String productId, String payMode, int quantity, String cardPwd, String cardNo) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(PayApi.class).createOrder(productId, payMode, quantity, cardPwd, cardNo));
    }
}
