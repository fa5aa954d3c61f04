/*
 * Shows a live camera preview with the beauty panel laid over it, so the user can tune and toggle
 * the beauty effect. initView adds the panel and restores the on/off switch from saved preferences
 * or the init config. It then requests camera and microphone permission, and only on success does
 * startPreview configure the RTC engine, attach a renderer to largeSizePreview and register this
 * activity as state observer. From then on, onVideoFrameFilter sends each captured frame through
 * TiSDKManager while beautyOn is true; the panel switch writes that same flag. onDestroy
 * unregisters the observer and shuts down preview, video, RTC and the beauty SDK.
 */
package cn.an.plp.module.mine;

import app.session.UserSession;

import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;
import cn.tillusory.tiui.R;
import cn.tillusory.tiui.TiPanelLayout;
import cn.tillusory.tiui.custom.TiSharePreferences;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.InitConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeautySetActivity extends BaseActivity implements AVChatStateObserver {
    @Override
    public void init() {
    }

    public ImageView backButton;
    public TextView titleText;
    @BindView(R.id.light_size_preview)
    public LinearLayout largeSizePreview;
    public TiPanelLayout panelLayout;
    public AVChatSurfaceViewRenderer previewRenderer;
    /**
     * Created once by configureRtc and reused if configureRtc runs again.
     */
    public AVChatCameraCapturer cameraCapturer;
    public boolean beautyDefault = true;
    /**
     * Shared by the panel switch listener and onVideoFrameFilter. It starts true and initView then
     * replaces it from preferences or the config.
     */
    public boolean beautyOn = true;


    @Override
    public int getContentViewId() {
        return R.layout.activity_beauty_set;
    }

    @Override
    public void initView() {
        getTitleBar().setVisibility(View.GONE);
        panelLayout = new TiPanelLayout(this);

        // The panel view is added to the content at full size after the layout, so
        // largeSizePreview from the layout lies beneath it.
        View view = panelLayout.init(TiSDKManager.getInstance());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addContentView(view, params);


        // Show the beauty settings panel
        panelLayout.showBeautySetting();
        backButton = findViewById(R.id.iv_header_back);
        titleText = findViewById(R.id.tv_header_title);
        titleText.setText("美颜设置");
        backButton.setOnClickListener(this);
        int tiBeautyAllSwitch = TiSharePreferences.getInstance().getBeautyAllSwitch();
        // 0: not set yet, take the default from the init config; 2: on; 1: off
        if (tiBeautyAllSwitch == 0) {
            InitConfig initConfig = UserSession.getInstance().getInitConfig();
            // If the config or its beauty section is missing, beautyOn keeps its initial true;
            // otherwise only the value "1" turns it on.
            if (initConfig != null && initConfig.realmGet$beauty() != null) {
                beautyOn = "1".equals(initConfig.realmGet$beauty().realmGet$defaultSe());
            }
        } else {
            beautyOn = tiBeautyAllSwitch == 2;
        }
        panelLayout.getTiBeautyView().getBeauty_check().setChecked(beautyOn);
        // openDefault runs only when beauty is on; when it is off the panel is left as it is and
        // the checkbox shows unchecked.
        if (beautyOn)
            panelLayout.getTiBeautyView().openDefault();
        panelLayout.setSwitchAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Callbacks that don't change the state are ignored, so the effect is reset or
                // reopened, and the preference written, only on a real toggle. For example,
                // switching off stores 1 and switching back on stores 2.
                if (beautyOn == isChecked) {
                    return;
                }
                beautyOn = isChecked;
                if (!beautyOn) {
                    panelLayout.getTiBeautyView().resetDefault();
                } else {
                    panelLayout.getTiBeautyView().openDefault();
                }
                TiSharePreferences.getInstance().putBeautyAllSwitch(beautyOn ? 2 : 1);
            }
        });

        List<String> permissionList = PermissionUtils.newPermissionList();
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.CAMERA);
        // The preview starts only after both permissions are granted. On a refusal, the toast
        // names the refused permission and startPreview is not called.
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestFail(String permission) {
                ToastUtil.showToast(String.format("请同意%s，才可以采集音视频数据, 预览效果",permission));
            }

            @Override
            public void onRequestSuccess() {
                startPreview();
            }
        }, permissionList);
    }


    /**
     * Enables the RTC engine and applies the capture parameters for the preview in one
     * AVChatParameters batch: software encoding, quality level, 15 fps and the frame-filter flag
     * that the onVideoFrameFilter hook serves.
     */
    public void configureRtc() {
        AVChatManager.getInstance().enableRtc();
        // The null check keeps a repeat call from creating and installing a second camera
        // capturer.
        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }

        AVChatParameters avChatParameters = new AVChatParameters();
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setParameters(avChatParameters);
    }

    /**
     * Selects the reported device when it is 1, 2 or 3 and falls back to 0 for any other value;
     * for example, a report of 5 selects 0. The devices set and shouldSelect are not consulted.
     */
    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean shouldSelect) {
        if (device == 2) {
            AVChatManager.getInstance().selectAudioDevice(2);
        } else if (device == 1) {
            AVChatManager.getInstance().selectAudioDevice(1);
        } else if (device == 3) {
            AVChatManager.getInstance().selectAudioDevice(3);
        } else {
            AVChatManager.getInstance().selectAudioDevice(0);
        }
    }

    /**
     * This lower-level hook declines every frame by returning false; the beauty work happens in
     * the AVChatVideoFrame overload below.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        return false;
    }

    /**
     * Runs for each captured frame once the observer is registered. With beauty off it returns
     * false without touching the frame. Otherwise it passes the frame's buffer, width and height
     * to TiSDKManager with a 90° clockwise rotation and returns true.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (!beautyOn) return false;
        TiSDKManager.getInstance().renderPixels(frame.data, 5, frame.width, frame.height, TiRotation.CLOCKWISE_ROTATION_90, true);
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first; here only the header back button is handled,
        // and it finishes the activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Teardown runs in reverse of startPreview: the observer is removed before preview, video
        // and RTC are stopped, and the beauty SDK is destroyed last. These calls also run when
        // permission was refused and startPreview never ran.
        super.onDestroy();
        AVChatManager.getInstance().observeAVChatState(this, false);

        AVChatManager.getInstance().stopVideoPreview();//停止预览
        AVChatManager.getInstance().disableVideo();//局部不可见
        AVChatManager.getInstance().disableRtc();
        TiSDKManager.getInstance().destroy();
    }


    /**
     * Called only from the permission-success callback. configureRtc runs before enableVideo, so
     * the capturer and parameters are set before video is turned on.
     */
    public void startPreview() {
        configureRtc();

        AVChatManager.getInstance().enableVideo();//局部可见

        previewRenderer = new AVChatSurfaceViewRenderer(getMContext());
        AVChatManager.getInstance().setupLocalVideoRender(previewRenderer, false, 2);
        // A view that already has a parent cannot be added to another one, so the renderer is
        // detached first before it goes into largeSizePreview.
        if (previewRenderer.getParent() != null) {
            ((ViewGroup) previewRenderer.getParent()).removeView(previewRenderer);
        }
        largeSizePreview.addView(previewRenderer);
        previewRenderer.setZOrderMediaOverlay(false);

        AVChatManager.getInstance().startVideoPreview();


        // Because registration comes last, frame and device callbacks arrive only after the
        // preview has started; onDestroy removes the registration.
        AVChatManager.getInstance().observeAVChatState(this, true);
    }


    /**
     * This callback and the remaining observer callbacks are left empty; the screen reacts only to
     * audio device changes and frame filtering.
     */
    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int event) {

    }

    @Override
    public void onAudioRecordingStart(String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onPublishVideoResult(int resCode) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int videoType, int resCode) {

    }

    @Override
    public void onUnpublishVideoResult(int resCode) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int videoType, int resCode) {

    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedAudioLevel) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int code) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onSubscribeAudioResult(int resCode) {

    }

    @Override
    public void onUnsubscribeAudioResult(int resCode) {

    }

}
