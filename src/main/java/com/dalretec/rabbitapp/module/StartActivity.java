package com.dalretec.rabbitapp.module;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.util.ServerConnector;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.GiftInfo;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.NetConfig;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.ActivityNavigator;

import java.util.List;

public class StartActivity extends AppCompatActivity {


    /**
     * 非任务栈根时直接关闭
     *
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!this.isTaskRoot()) {
            finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        initSvgaGiftCache();
    }

    /**
     * 缓存礼物数据
     */
    private void initSvgaGiftCache() {
        GiftBiz.requestGiftList(false, 1).subscribe(new ApiObserver<List<GiftInfo>>() {
            @Override
            public void onError(String msg) {
                Log.e("initSvgaGiftCache", msg);
            }
        });
    }


    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            LoginSession sessionInfo = MediaApi.getLoginSession();
            UserInfo app_user = MediaApi.getCurrentUser();
            if (null == app_user) {
                if (sessionInfo != null && sessionInfo.getNeedCompleteInfo() == 1) {
                    ActivityNavigator.startCompleteInfo(StartActivity.this, null);
                } else {
                    ActivityNavigator.startLogin(StartActivity.this);
                }
            } else {
                if (app_user.getNeedComplete() == 1) {
                    ActivityNavigator.startCompleteInfo(StartActivity.this, null);
                } else {
                    ActivityNavigator.startMain(StartActivity.this);
                }
            }
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        NetConfig.setDebug(false);
        NetConfig.baseUrl = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.URL_DM, NetConfig.baseUrl);
        new ServerConnector().connect();
        /*
          请求appConfig配置
        */
        ApiClient.requestConfig().subscribe(new ApiCallback<ChannelList>() {
            @Override
            public void onError(String message) {
                Log.e("GlobalBiz", message);
            }
        });
        countDownTimer.start();

    }

    /**
     * A splash screen left before the timer ends routes nowhere; onResume starts the timer again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }


}
