/*
 * View contract for greeting entries: the list, an upload's URL and file, a count, an error and a
 * saved entry.
 */
package app.view;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.io.File;
import java.util.List;

import mvp.BaseView;

public interface SayHelloView extends BaseView{
    void showSayHelloList(List<SetSayHelloInfo> setSayHelloInfos);

    void showSayHelloUpload(String url,File file);

    void showSayHelloCount(int newSize);

    void showSayHelloError(String err);

    /**
     * len is a long, unlike the int passed to showSayHelloCount.
     */
    void showSayHelloSaved(String id,String desc,String url,long len);
}
