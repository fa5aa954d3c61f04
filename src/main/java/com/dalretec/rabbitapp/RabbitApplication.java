/*
 * Application subclass that runs one-time SDK and storage setup in onCreate, then registers itself
 * for activity lifecycle callbacks so it can track the visible top-level activity and a count of
 * started activities. The main-thread handler given to ResponseNotifier reads that activity to
 * decide whether to show toasts, a status call or a hint dialog, and the dialog's button routes
 * from it. When the started count moves between 0 and 1, it writes the background flag to
 * PropertiesUtil and notifies each registered AppStateListener of foreground or background.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.multidex.MultiDex;
import android.util.Log;
import android.view.View;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.pingan.baselibs.BaseApplicationDelegate;
import com.pingan.baselibs.base.listener.AppStateListener;
import com.pingan.baselibs.utils.ProcessUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.router.AppRouter;
import com.dalretec.apppublicmodule.router.RouterManager;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.data.db.RealmManager;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.net.core.ResponseNotifier;
import com.dalretec.rabbitapp.nim.NimManager;
import com.dalretec.rabbitapp.thirdparty.qq.QqManager;
import com.dalretec.rabbitapp.thirdparty.wx.WxManager;
import com.dalretec.rabbitapp.web.SonicRuntimeImpl;
import com.netease.nim.demo.NIMInitManager;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RabbitApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate before any other setup, so getInstance returns null until the platform has
     * created this Application.
     */
    private static RabbitApplication instance;
    /**
     * Holds the outermost activity of the most recently created, started or resumed one. It is
     * never cleared, so it can point at an activity that is finishing, which is why the handler
     * checks isFinishing.
     */
    private Activity currentActivity;
    /**
     * Created lazily by addListener and null until the first listener is added, which the notify
     * loops guard against.
     */
    private List<AppStateListener> listeners;
    /**
     * Net count of onActivityStarted minus onActivityStopped. Going from 0 to 1 means the app came
     * to the foreground, and dropping back to 0 means it went to the background.
     */
    private int activityCount = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes used by the SDK init
        // calls below can be loaded.
        MultiDex.install(this);
    }

    public static RabbitApplication getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseApplicationDelegate.init(this);
        RealmManager.init(this);

        WxManager.init(this);

        QqManager.init(this);//qq

        NimManager.init(this);//网易云信SDK初始化
        NIMInitManager.getInstance().init(true);
        initFFmpeg(this);


        // The router is set only when this process's name is null or equals the package name.
        // Example: in a process named "pkg:remote" the name differs from "pkg", so no router is
        // set there and RouterManager.getRouter returns whatever was set elsewhere.
        String packageName = getPackageName();
        String processName = ProcessUtil.getProcessName(android.os.Process.myPid());
        if (processName == null || processName.equals(packageName)) {
            RouterManager.setRouter(new RabbitRouter());
        }
        // Bound to the main looper so the toasts and dialogs built from ResponseNotifier messages
        // run on the UI thread, whichever thread posts them.
        ResponseNotifier.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                int what = msg.what;
                Object object = msg.obj;
                // Messages are dropped when obj is null, when no activity is tracked yet, or when
                // the tracked activity is finishing, because the dialog needs a live activity.
                if (object != null && currentActivity != null && !currentActivity.isFinishing()) {

                    // Each case casts obj to what its callee needs: 200 and 201 expect a String
                    // and 202 an ErrorButtonInfo. Case 303 ignores obj but still needs it non-null
                    // to pass the check above. Other codes do nothing.
                    switch (what) {
                        case 200:
                            ToastUtil.showText((String) msg.obj);
                            break;
                        case 201:
                            ToastUtil.showMessage((String) msg.obj);
                            break;
                        case 303:
                            AppUtil.handleStatus(RabbitApplication.this, 0);
                            break;
                        case 202:
                            showErrorDialog(msg);
                            break;
                    }
                }
            }
        });
        // The engine is created only when no instance can be fetched yet, so an existing one is
        // kept.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(this), new SonicConfig.Builder().build());
        }
        //HTTP 响应缓存

        try {
            File httpCacheDir = new File(getCacheDir(), "http");
            // 128 * 1024 * 1024 = 134,217,728 bytes, which fits in an int before being widened to
            // long.
            long httpCacheSize = 128 * 1024 * 1024;//128兆大小
            // Installs the process-wide response cache used by HttpURLConnection. An IOException
            // is ignored, and requests then go uncached.
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
        }
        // Starts the callbacks that feed currentActivity and activityCount once all setup above is
        // done.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Shows a HintDialog on currentActivity with one routing button and one dismiss button. It
     * returns silently when the info or its button is null.
     */
    private void showErrorDialog(final Message msg) {
        final ErrorButtonInfo errorInfo = (ErrorButtonInfo) msg.obj;
        if (errorInfo == null) {
            return;
        }
        // Exceptions thrown while building or showing the dialog are logged and not rethrown.
        try {
            if (errorInfo == new ErrorButtonInfo() || errorInfo.button == null) {
                return;
            }
            final HintDialog hintDialog = new HintDialog(currentActivity);
            hintDialog.setContent(errorInfo.content).setOption(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Router and activity are both read at click time, so the route goes to
                    // whichever activity is tracked then. The dialog is dismissed whether or not a
                    // router exists.
                    AppRouter router = RouterManager.getRouter();
                    if (router != null) {
                        router.route(currentActivity, errorInfo.button.tag);
                    }
                    hintDialog.dismiss();
                }
            }, errorInfo.button.text).setDismissButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintDialog.dismiss();
                }
            }, "知道了").show();
        } catch (Exception e) {
            Log.e("showErrorDialog", "RabbitApplication showErrorDialog fail");
        }

    }

    private void initFFmpeg(Context mContext) {
        try {
            // loadBinary reports back through the handler. Only failure is logged, and success
            // needs no action. A device that is not supported throws instead, and the app carries
            // on after printing the trace.
            FFmpeg.getInstance(mContext).loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    Log.e("initFFmpegBinary", "init fail");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        updateCurrentActivity(activity);
    }

    //获取父activity  存在嵌套Activity 情况
    private void updateCurrentActivity(Activity activity) {
        if (activity.getParent() == null) {
            currentActivity = activity;
        } else {
            currentActivity = activity.getParent();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented before the check, so only the first started activity (0 to 1) triggers the
        // foreground path. Later ones just update currentActivity.
        activityCount++;
        if (activityCount == 1) {
            Log.e("demo", "后台到前台，activityCount:" + activityCount);
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.APP_BACKGROUND, false);
            if (listeners != null && !listeners.isEmpty()) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (listeners.get(i) != null) {
                        listeners.get(i).onForeground();
                    }
                }
            }
        }
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: with two activities started the count is 2. Stopping one gives 1 and nothing
        // happens. Stopping the other gives 0, which sets the background flag to true, and each
        // non-null listener gets onBackground.
        activityCount--;
        if (activityCount == 0) {
            Log.e("demo", "前台到后台，activityCount:" + activityCount);
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.APP_BACKGROUND, true);
            if (listeners != null && !listeners.isEmpty()) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (listeners.get(i) != null) {
                        listeners.get(i).onBackground();
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Null listeners are ignored. The same listener can be added twice and would then be notified
     * twice.
     */
    public void addListener(AppStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes every entry identical (==) to the listener, so one added twice is fully removed.
     * Removal goes through the iterator, so the loop does not throw
     * ConcurrentModificationException.
     */
    public void removeListener(AppStateListener listener) {
        if (listeners == null || listeners.isEmpty() || listener == null) {
            return;
        }
        Iterator<AppStateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AppStateListener next = iterator.next();
            if (next == listener) {
                iterator.remove();
            }
        }
    }
}
