package cn.an.plp.module.fastav;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.yunxin.nertc.nertcvideocall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls over a match call: the other user's name, the call time, camera, mute, speaker, and
 * a text chat.
 */
public class FastVideoControlView extends BaseFastView {
    public TextView tv_nickname;
    public Chronometer chronometer;
    public View functionBar;
    public View inputBar;
    public EditText et_input;
    public RecyclerView recyclerView;
    public GlobalAnimView globalAnimView;
    public View btn_combo;
    public ImageView giftIv;
    public TextView timeTv;
    public ImageView btn_mute;
    public ImageView btn_speaker;
    public ImageView btnCloseCamera;

    public ControlCallBack controlCallBack;
    public FastVideoStartInfo startInfo;
    public int call_version;
    public boolean cameraClosed;
    public boolean forceCloseCamera;
    public final List<String> messages = new ArrayList<>();

    public interface ControlCallBack {
        void switchCamera();

        void updateLocalVideo(boolean closeVideo);

        void onSnapshotTick();
    }

    public FastVideoControlView(Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_fast_video_control;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer c) {
                timeTv.setText(c.getText());
                if (controlCallBack != null) controlCallBack.onSnapshotTick();
            }
        });
        chronometer.start();
    }

    public void setControlCallBack(ControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }

    public void setStartInfo(FastVideoStartInfo startInfo) {
        this.startInfo = startInfo;
    }

    public void setCall_version(int call_version) {
        this.call_version = call_version;
    }

    public void setOtherUserInfo(UserInfo userInfo, String calledId) {
        tv_nickname.setText(userInfo.getNickname());
    }

    /** The server turned the camera off; the user can't turn it back on. */
    public void setForceCloseCamera(boolean force, boolean canOpen) {
        forceCloseCamera = force;
        btnCloseCamera.setEnabled(canOpen);
        cameraClosed = true;
        btnCloseCamera.setSelected(true);
        if (controlCallBack != null) controlCallBack.updateLocalVideo(true);
    }

    public void onNewNotification(BaseCustomMsg msg) {
    }

    public void onActivityResume() {
        et_input.clearFocus();
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
    }

    /** Stops the call clock; a second call (the screen may finish twice) finds it gone. */
    public void destroy() {
        if (chronometer == null) return;
        chronometer.stop();
        destroyView();
    }

    public void click(View view) {
        int id = view.getId();
        if (id == R.id.btn_mute || id == R.id.btn_speaker) {
            view.setSelected(!view.isSelected());
        } else if (id == R.id.btn_close_camera || id == R.id.function_close_camera) {
            if (forceCloseCamera) return;
            cameraClosed = !cameraClosed;
            btnCloseCamera.setSelected(cameraClosed);
            controlCallBack.updateLocalVideo(cameraClosed);
        } else if (id == R.id.function_switch_camera) {
            controlCallBack.switchCamera();
        } else if (id == R.id.btn_send) {
            String text = et_input.getText().toString().trim();
            if (text.isEmpty()) return;
            messages.add(text);
            recyclerView.getAdapter().notifyItemInserted(messages.size() - 1);
            et_input.setText("");
        } else if (id == R.id.btn_gift || id == R.id.btn_combo) {
            if (callBack != null) callBack.onTipMsg("礼物暂未开放");
        }
    }
}
