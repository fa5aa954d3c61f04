/*
 * Builds a lazy download: the request runs on the IO scheduler, and each response body is copied
 * to the file at path inside doOnNext before subscribers see it. Nothing is fetched until
 * subscription, and an exception while writing reaches the subscriber as onError.
 */
package api;

import com.dalretec.modellib.net.ApiGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.api.MainApi;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a local path.
 */
public class DownloadApi {

    public static Observable<ResponseBody> download(String url, final String path) {
        return ApiGenerator.createApi(MainApi.class).downloadFile(url).toObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(new File(path));
                        try {
                            byte[] buffer = new byte[8192];
                            // Copies in 8 KB chunks until read returns -1; a 20,000-byte body
                            // takes reads of 8192, 8192 and 3616 bytes.
                            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                        } finally {
                            out.close();
                            in.close();
                        }
                    }
                });
    }
}
