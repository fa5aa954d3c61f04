/*
 * View contract for listing File objects and marking when an upload starts and finishes.
 */
package app.view;

import java.io.File;

import mvp.BaseView;

public interface FileUploadView extends BaseView {
    void showFiles(File[] files);
    void onUploadStart();
    void onUploadFinish();
}
