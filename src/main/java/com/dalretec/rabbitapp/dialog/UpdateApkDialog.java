/*
 * Dialog that shows an UpdateInfo and starts the APK download through DownLoadUtil when the option
 * button is tapped. An update type of 2 is a forced update: the dismiss button and divider are
 * hidden, the dialog cannot be cancelled, and tapping the option opens a horizontal
 * ProgressDialog. This class, registered as the download's progress listener, updates that
 * ProgressDialog until progress reaches 100. Otherwise a toast is shown and the dialog closes
 * while the download continues.
 */
package com.dalretec.rabbitapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.UpdateInfo;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.download.DownFileService;
import com.dalretec.rabbitapp.download.utils.DownLoadUtil;

/**
 * 更新对话框
 */

public class UpdateApkDialog extends Dialog implements DownFileService.OnProgressListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    @BindView(R.id.divider)
    View divider;
    private Context context;
    /**
     * Set from updateInfo in initView and stays false when updateInfo is null.
     */
    private boolean forceUpdate = false;
    private String versionName = "1.0.0";
    /**
     * Created only for a forced update and null otherwise, so onProgress then ignores updates.
     */
    private ProgressDialog progressDialog;
    private UpdateInfo updateInfo ;
    public UpdateApkDialog(@NonNull Context context, UpdateInfo updateInfo) {
        super(context);
        this.context = context;
        this.updateInfo = updateInfo;
    }
    /**
     * A back key press closes the progress dialog even though it is not cancelable. Returning
     * false lets the key event continue to default handling.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                progressDialog.dismiss();
            }
            return false;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (updateInfo == null) {
            return;
        }
        tvTitle.setText(updateInfo.getTitle());
        tvContent.setText(updateInfo.getContent());
        // Example: updateType 2 gives forceUpdate true, which hides tv_dismiss and the divider and
        // blocks back and outside cancels. Any other value shows both and allows cancelling.
        forceUpdate = updateInfo.getUpdateType()==2;
        versionName = updateInfo.getVersion();
        tvDismiss.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
        divider.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
        setCancelable(!forceUpdate);
    }

    @OnClick({R.id.tv_dismiss, R.id.tv_option,})
    public void onClick(View view) {
        // Without update info neither button acts, and the texts stay as the layout sets them.
        if (updateInfo == null){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_dismiss:
                dismiss();
                break;
            case R.id.tv_option:
                // The listener is registered before the download starts, so progress reaches
                // onProgress in the forced case.
                DownLoadUtil.instance.setProgressListener(this)
                        .download(context, updateInfo.getDownloadUrl());
                if (!forceUpdate) {
                    ToastUtil.showText("正在下载中...");
                    dismiss();
                } else {
                    showProgressDialog(updateInfo.getTitle(),updateInfo.getContent());
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show, once the window exists, to 3/4 of the display width,
        // for example 1080 px gives 810. The context must be an Activity for this cast.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width=display.getWidth()*3 / 4;
        this.getWindow().setAttributes(lp);
    }
    @Override
    public void onProgress(int progress) {
        if(progressDialog!=null){
            // With max fixed at 100, progress is read as a percentage, and the dialog closes only
            // when exactly 100 arrives.
            progressDialog.setMax(100);
            progressDialog.setProgress(progress);
            if(progress == 100){
                progressDialog.dismiss();
            }
        }

    }
    //设置进度条
    private void showProgressDialog(String title,String content) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(content);
        progressDialog.setTitle(title);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.show();
    }

}
