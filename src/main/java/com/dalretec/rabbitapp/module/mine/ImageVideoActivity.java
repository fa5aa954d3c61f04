/*
 * Previews a recorded video in a looping full-screen player and, on send, publishes it with a
 * cover frame taken from that video. The send chain runs in a fixed order, and each step starts
 * the next from its success callback: grab a frame, save it as JPEG, shrink it with Luban, upload
 * the video (compressing it first when it is over 2 MiB), upload the cover, then publish both
 * returned URLs. Shared fields carry results between the steps: videoPath and imagePath name local
 * files, and videoUrl and imageUrl hold the uploaded ones. Both the back key and the back button
 * go through confirmExit, and the cancelled flag stops the chain before its next upload or
 * publish.
 */
package com.dalretec.rabbitapp.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.dynamic.VideoCompressCallback;
import com.dalretec.rabbitapp.module.dynamic.VideoCompressor;
import com.dalretec.record.AppFileDirs;
import com.dalretec.record.activity.RecordBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageVideoActivity extends RecordBaseActivity implements View.OnClickListener {
    @BindView(R.id.image_video_view)
    VideoView image_video_view;
    @BindView(R.id.image_back)
    TextView image_back;
    @BindView(R.id.image_btn_send)
    TextView image_btn_send;

    /**
     * Overlay shown while the send chain runs; while it is visible the send button is made
     * unclickable.
     */
    @BindView(R.id.image_rl_loading)
    RelativeLayout image_rl_loading;
    @BindView(R.id.image_tipsLoading)
    TextView image_tipsLoading;
    /**
     * Local path from the intent's video_path extra; it is the source for playback, for the cover
     * frame and for the video upload.
     */
    private String videoPath;
    /**
     * Local cover file: first the saved frame, then Luban's compressed copy if compression
     * succeeds. showUploadRetry also compares against it to tell a cover retry from a video retry.
     */
    private String imagePath;
    /**
     * Set from the upload responses; publishPost stops with a toast while videoUrl is empty.
     */
    private String videoUrl;
    private String imageUrl;
    /**
     * Once set, the back button and image_back leave without asking. It is set when the publish
     * request is sent, not when it succeeds, and cleared again if the request fails.
     */
    private boolean published = false;
    /**
     * Set when the user confirms leaving. uploadVideo, uploadImage and publishPost each check it
     * first, so the chain stops at the next of these steps.
     */
    private boolean cancelled = false;
    /**
     * A value of 0 means the file at videoPath is deleted once it is uploaded, or when the user
     * leaves through discardAndFinish.
     */
    private int fromTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_video);
        // Binding has to follow setContentView so that the annotated views exist to be found.
        ButterKnife.bind(this);
        image_back.setOnClickListener(this);
        image_btn_send.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                confirmExit();
                break;
            case R.id.image_btn_send:
                // Send starts with the cover; the video upload is started from the cover's
                // compression callback.
                compressAndUploadImage();
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("video_path");
        // A missing from_tag reads as 0, which lets the recording be deleted after upload or on
        // discard.
        fromTag = intent.getIntExtra("from_tag", 0);
        cancelled = false;
        // Without a path there is nothing to play or send, so the screen closes at once; the
        // return keeps setVideoPath from receiving an empty path.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        image_video_view.setVideoPath(videoPath);
        image_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview playing until the user sends or leaves.
                mp.setLooping(true);
                mp.start();
            }
        });
        image_video_view.start();
    }

    /**
     * 抓取视频开头的一帧,获取封面
     */
    public Bitmap captureVideoFrame() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds, so asking for 1 µs with OPTION_CLOSEST_SYNC gives the
            // sync frame nearest the start. The bitmap stays null if the source is rejected or no
            // frame comes back.
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }  catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // The retriever is released on both paths, including after an
            // IllegalArgumentException.
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }


    /**
     * 保存缩略图到本地
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        // Frames go into a pic folder under the app root; mkdir creates only that last folder.
        String saveDir = AppFileDirs.getRootDir() + "pic" + "/";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file;
        // A millisecond timestamp names the file, so each send writes a new file.
        String imgName = System.currentTimeMillis() + ".jpg";
        file = new File(dir, imgName);
        FileOutputStream fout;
        try {
            fout = new FileOutputStream(file);
            // JPEG at quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveDir + imgName;
    }

    /**
     * Shown when the upload starts. hideUploadLoading undoes it on a compression failure, a
     * declined retry or a publish error; a successful publish finishes the activity instead.
     */
    private void showUploadLoading(String text) {
        image_rl_loading.setVisibility(View.VISIBLE);
        image_tipsLoading.setText(text);
        image_btn_send.setClickable(false);
    }

    private void hideUploadLoading() {
        image_rl_loading.setVisibility(View.GONE);
        image_btn_send.setClickable(true);
    }

    private void uploadVideoOrCompress(final String filePath) {
        showUploadLoading("文件上传中，请耐心等待~");
        // The threshold is 2 × 1024 × 1024 = 2,097,152 bytes. A 3,000,000-byte file is compressed
        // first, while one of exactly 2,097,152 bytes goes up as it is. A missing file has length
        // 0 and so takes the direct path.
        if (new File(filePath).length() > 2 * 1024 * 1024) {
            compressAndUploadVideo(filePath);
        } else {
            uploadVideo(filePath);
        }
    }

    private void compressAndUploadVideo(final String filePath) {
        // The compressed copy gets a fresh timestamped name under the app root, so it never
        // overwrites the source; uploadVideo deletes it after a successful upload.
        final String outputPath = AppFileDirs.getRootDir() + System.currentTimeMillis() + ".mp4";
        VideoCompressor.compress(ImageVideoActivity.this, filePath, outputPath, new VideoCompressCallback() {
            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);
                uploadVideo(outputPath);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Views may only be touched on the UI thread, so the failure toast and the hiding
                // of the overlay are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showText("视频压缩失败，请重新选择视频");
                        hideUploadLoading();
                    }
                });
            }
        });
    }
    private void uploadVideo(final String filePath) {
        if (null == filePath || TextUtils.isEmpty(filePath)) {
            ToastUtil.showText("上传视频文件出错，请重新选择视频上传");
            return;
        }
        // Checked after the path test, so a cancelled screen starts no new video upload.
        if (cancelled) return;
        MediaApi.uploadFile(filePath).subscribe(
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String path) {
                        super.onSuccess(path);
                        Log.e("video", path);
                        videoUrl = path;
                        // When no compression ran, filePath is videoPath itself, which is deleted
                        // only for fromTag 0, as in discardAndFinish. A compressed copy always is.
                        File delFile = new File(filePath);
                        if (delFile != null && delFile.exists() && (fromTag == 0 || !filePath.equals(videoPath))) {
                            delFile.delete();
                        }
                        // The cover upload starts only once the video URL is stored, so
                        // publishPost finds videoUrl set when it is reached this way.
                        uploadImage();
                    }

                    @Override
                    public void onError(String s) {
                        // The failed path is passed on, so a retry uploads the same file,
                        // including a compressed copy.
                        showUploadRetry(filePath);
                    }
                }
        );
    }
    private void compressAndUploadImage() {
        // A frame is taken fresh on each send. If capture fails, imagePath keeps any earlier
        // value, and if there is none the send stops with a toast.
        Bitmap frmBitmap = captureVideoFrame();
        if (frmBitmap != null) {
            imagePath = saveBitmapToFile(frmBitmap);
        }
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showText("上传文件出错，请重新选择");
            return;
        }
        Luban.with(this).loadMediaData(java.util.Collections.singletonList(LocalMedia.parseLocalMedia(imagePath, 0, 0))).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<LocalMedia> files) {
                // From here on imagePath names the compressed file, which uploadImage uploads and
                // then deletes.
                imagePath = files.get(0).getCompressPath();
                uploadVideoOrCompress(videoPath);
            }

            @Override
            public void onError(Throwable e) {
                // The cover goes up uncompressed: imagePath still names the saved frame.
                uploadVideoOrCompress(videoPath);
            }
        }).launch();
    }

    private void uploadImage() {
        // Reached only from uploadVideo's success or from a cover retry, so videoUrl is already
        // set.
        if (cancelled) return;
        MediaApi.uploadFile(imagePath).subscribe(
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String url) {
                        super.onSuccess(url);
                        imageUrl = url;
                        Log.e("image", url);
                        // The local cover file is removed once its URL is held.
                        File file = new File(imagePath);
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        publishPost();
                    }

                    @Override
                    public void onError(String s) {
                        showUploadRetry(imagePath);
                    }
                }
        );
    }
    private void publishPost() {
        if (null == videoUrl || TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showText("视频上传异常，请重新选择视频上传");
            return;
        }
        if (cancelled) return;
        published = true;
        MediaApi.publishVideo(imageUrl, videoUrl).subscribe(new ApiCallback() {
            @Override
            public void onError(String s) {
                // Clearing published makes leaving ask for confirmation again. Hiding the overlay
                // re-enables send, and a new send restarts the whole chain from the cover.
                published = false;
                hideUploadLoading();
                ToastUtil.showText(s);
            }

            @Override
            public void onSuccess(Object o) {
                // On success the screen closes, so the overlay is not hidden here.
                showPublishSuccess((UserUpdateResp) o);
            }

            public void showPublishSuccess(UserUpdateResp resp) {
                ToastUtil.showText("发布成功，等待后台审核");
                ImageVideoActivity.this.finish();
            }
        });
    }

    private void confirmExit() {
        // Leaving asks for confirmation only while there is a video and no publish request has
        // been sent; otherwise it goes straight to discardAndFinish.
        if (videoPath == null || videoPath.isEmpty() || published) {
            discardAndFinish();
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("取消后，内容将不会被保留。确定取消发布吗？").setNegativeButton(
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancelled is set before finishing, so any upload callback still pending
                    // stops at its next check.
                    cancelled = true;
                    dialog.dismiss();
                    discardAndFinish();
                }
            }).show();
        }
    }

    private void showUploadRetry(final String filePath) {
        new AlertDialog.Builder(this).setMessage("文件上传失败，是否重试？").setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining ends the attempt: the overlay goes away and send can be
                        // pressed again.
                        hideUploadLoading();
                    }
                }
        ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A retry starts again from the upload that failed: the cover's, or the video's.
                if (filePath.equals(imagePath)) uploadImage();
                else uploadVideo(filePath);
            }
        }).show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true, so the system never finishes the activity by
            // itself; confirmExit decides instead.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void discardAndFinish() {
        // The recording is removed only when fromTag is 0; with any other fromTag the file is
        // kept.
        if (!TextUtils.isEmpty(videoPath) && fromTag == 0) {
            File file = new File(videoPath);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        // Another screen is opened through ActivityNavigator before this one closes.
        ActivityNavigator.openByType(ImageVideoActivity.this, 202, 0);
        finish();
    }
}
