/*
 * View contract for a photo list: the photos, an upload error, a delete message and a cover URL.
 */
package app.view;

import com.dalretec.modellib.data.model.MPhotoList;

import mvp.BaseView;

public interface PhotoListView extends BaseView{
    void showPhotos(MPhotoList mPhotoList);

    void showUploadError(String errinfo);

    void showDeleteSuccess(String message);

    void showCoverUrl(String url);
}
