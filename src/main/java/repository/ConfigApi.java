package repository;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.MainApi;
import io.reactivex.Observable;

/**
 * The app config (sys/init), with its home tabs.
 */
public class ConfigApi {

    public static Observable<InitConfig> getInitConfig() {
        return ApiGenerator.unwrap(ApiGenerator.createApi(MainApi.class).init());
    }
}
