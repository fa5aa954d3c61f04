/*
 * Records a voice clip from the microphone, lets the user play it back, then uploads the file and
 * publishes it with the text typed in the edit field. One tap target moves recordState from idle
 * (0) to recording (1) to recorded (2). Recording begins only after the microphone permission is
 * granted. While isRecording is true, a background thread counts seconds and posts each count to a
 * main-thread handler that updates the time label. Publishing first uploads the file, then sends
 * the returned URL with the clip length in seconds, which the player's prepared callback stores in
 * total; onDestroy releases the player and stops any running recorder.
 */
package com.dalretec.rabbitapp.module.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.RabbitApplication;
import com.dalretec.record.AppFileDirs;
import com.dalretec.apppublicmodule.widget.LoadingDialog;

import java.io.IOException;

public class SoundActivity extends BaseActivity {

    @BindView(R.id.sound_dismiss)
    TextView sound_dismiss;
    @BindView(R.id.sound_fb)
    TextView sound_fb;
    @BindView(R.id.sound_edit)
    EditText sound_edit;
    @BindView(R.id.sound_time)
    TextView sound_time;
    @BindView(R.id.sound_text)
    TextView sound_text;
    @BindView(R.id.sound_djly)
    ImageView sound_djly;

    private MediaPlayer player;
    private MediaRecorder recorder;
    private LoadingDialog loadingDialog;

    /**
     * Tap state: 0 idle, 1 recording, 2 recorded; once at 2, every later tap replays the clip.
     */
    int recordState;
    /**
     * Clip length in whole seconds, written only by the player's prepared callback and sent as a
     * string when publishing.
     */
    int total;
    private long recordStartTime;
    /**
     * 0 makes the prepared callback start playback; 1 makes it only read the duration, which
     * uploadAudio relies on.
     */
    int autoPlay;
    String uploadedUrl;

    /**
     * Set when recording starts and cleared if prepare fails; publishing is refused while it is
     * null or empty.
     */
    private String audioPath;
    @Override
    public int getContentViewId() {
        return R.layout.activity_sound;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {

    }

    boolean backgroundEnabled;
    @Override
    public void initView() {
        // Read with a default of true; in this class it is only logged.
        backgroundEnabled = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.APP_BACKGROUND, true);
        StatusBarUtils.setStatusBarColor(this, 0);
        recordState = 0;
        // One player serves every playback; play() resets it before loading the file again.
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (autoPlay==0)
                {
                    player.start();
                }
                // The split into minutes and seconds recombines to the same value, e.g. 75300 ms
                // gives 75 s, m = 1, s = 15, total = 75.
                int durationMs = player.getDuration();
                int seconds =durationMs/1000;
                int m = seconds/60;
                int s = seconds%60;
                total=m*60+s;
            }
        });
        loadingDialog = new LoadingDialog(this, "资料上传中，请耐心等待",false);
        SoundActivity currentActivity = (SoundActivity) RabbitApplication.getInstance().getCurrentActivity();
        if (currentActivity.isActive)
        {
            Log.e("11111111","1111111111");
        }
        Log.e("aBoolean",""+backgroundEnabled);
    }

    @OnClick({R.id.sound_dismiss, R.id.sound_djly, R.id.sound_fb})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sound_dismiss:
                finish();
                break;
            case R.id.sound_djly:
                // The 0 -> 1 -> 2 order matters: stopRecord() is only reached after startRecord()
                // has set recordStartTime.
                if (recordState == 0) {
                    recordState = 1;
                    sound_text.setText("录音中");
                    startRecord();
                } else if (recordState == 1) {
                    long elapsed = System.currentTimeMillis() - recordStartTime;
                    // Taps under 1000 ms after start are ignored and recording continues, so
                    // recordState stays 1.
                    if (elapsed < 1000) {
                        Toast.makeText(this, "录音时间过短", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    recordState = 2;
                    sound_text.setText("录音完成");
                    sound_djly.setImageResource(R.mipmap.fabu_zanting);
                    stopRecord();
                } else if (recordState == 2) {
                    // The state stays at 2, so the same file can be replayed any number of times.
                    recordState = 2;
                    sound_text.setText("点击播放");
                    play();
                    sound_djly.setImageResource(R.mipmap.fabu_yuyin);
                }
                break;
            case R.id.sound_fb:
                // audioPath is set only once recording starts, so publishing needs a recording to
                // have started, and to have stopped so the file is complete.
                if (audioPath == null || TextUtils.isEmpty(audioPath) || isRecording) {
                    ToastUtil.showToast("请先上传音频文件");
                    return;
                }
                // The dialog is dismissed by either request's onError or after a successful
                // publish.
                loadingDialog.show();
                uploadAudio();
                break;
            default:
                break;
        }
    }
    /**
     * All recorder setup runs inside the permission callback, so nothing is recorded until
     * RECORD_AUDIO is granted.
     */
    private void startRecord() {
        PermissionUtils.request(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                isRecording = true;

                // reset() returns a kept recorder to its initial state so it can be configured
                // again. MediaRecorder needs the order source, format, encoder, output file,
                // prepare, start.
                if (recorder != null) {
                    recorder.reset();
                } else {
                    recorder = new MediaRecorder();
                }

                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);                //设置麦克风
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);                //设置AMR输出格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);            //设置音频编码方式

                // The file name is fixed, so each new recording overwrites the previous file.
                audioPath = AppFileDirs.getRecordDir() + "voice.mp3";
                recorder.setOutputFile(audioPath);

                try {
                    recorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing records: the recorder is let go and the screen is idle again, so the
                    // next tap tries again.
                    recorder.release();
                    recorder = null;
                    isRecording = false;
                    audioPath = null;
                    recordState = 0;
                    return;
                }
                recorder.start();
                // This start time is what the 1000 ms minimum in onViewClicked measures against.
                recordStartTime=System.currentTimeMillis();
                timerThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runTimerLoop();
                    }
                });
                timerThread.start();
            }
        }, new String[][]{new String[]{Manifest.permission.RECORD_AUDIO}});
    }
    private void uploadAudio() {
        // If the clip was never played, total is still 0. The file is loaded with autoPlay 1, so
        // the prepared callback fills in the length without starting playback.
        if (total==0)
        {
            autoPlay=1;
            try {
                player.setDataSource(audioPath);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ApiClient.uploadAudioFile(audioPath).subscribe(new ApiCallback<String>() {
            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String audioUrl) {
                super.onSuccess(audioUrl);
                Log.e("sssssssss",audioUrl);
                uploadedUrl = audioUrl;
                publishSound();
            }
        });
    }
    private void publishSound() {
        // Sends the edit text, two empty strings, 0, the uploaded URL and the length in seconds,
        // in that order.
        ApiClient.createSound(sound_edit.getText().toString(), "", "", 0, this.uploadedUrl,String.valueOf(total)).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                super.onSuccess(apiResponse);
                ToastUtil.showToast("发布成功，等待后台审核");
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    Thread timerThread;
    boolean isRecording;
    int recordSeconds;

    /**
     * Clearing isRecording first lets the timer loop exit at its next check.
     */
    private void stopRecord() {
        isRecording = false;

        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            System.gc();
        }
    }
    /**
     * Hours are dropped and minutes and seconds are padded to two digits, e.g. 3725 gives 3725 %
     * 3600 = 125, then "02:05".
     */
    public static String formatTime(int seconds) {
        int secondsInHour = seconds % 3600;
        int m = secondsInHour / 60;
        String minutes = m > 9 ? m + "" : "0" + m;
        int s = secondsInHour % 60;
        String secs = s > 9 ? s + "" : "0" + s;
        return minutes  + ":" + secs;
    }
    final int timeMessage = 0x101;
    /**
     * Created on the main thread, so the timer thread's messages are handled where the label may
     * be changed.
     */
    @SuppressLint("HandlerLeak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == timeMessage) {
                int count = (int) msg.obj;
                sound_time.setText(formatTime(count));
            }
        }
    };
    /**
     * The first count, 1, is posted as soon as recording starts, so 2.5 s into a recording the
     * label reads 00:03.
     */
    private void runTimerLoop() {
        while (isRecording) {
            recordSeconds ++;

            Message msg = Message.obtain();
            msg.what = timeMessage;
            msg.obj = recordSeconds;
            timeHandler.sendMessage(msg);

            try {
                // sleep is static and pauses the calling thread, which is the timer thread.
                timerThread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // After the flag clears, the last count is posted once more so the label ends on it.
        Message msg = Message.obtain();
        msg.what = timeMessage;
        recordSeconds=recordSeconds++;
        msg.obj = recordSeconds;
        timeHandler.sendMessage(msg);
        Log.e("timeCount",""+recordSeconds);
    }
    private void play() {
        if (player != null) {
            player.reset();
            // Set before prepare so the prepared callback starts playback.
            autoPlay=0;
            try {
                player.setDataSource(audioPath);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            // A player that never played can't be stopped; reset() below ends any playback.
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }

        // Leaving mid-recording stops and releases the recorder and ends the timer loop through
        // the flag.
        if (recorder != null) {
            stopRecord();
        }
    }

}
