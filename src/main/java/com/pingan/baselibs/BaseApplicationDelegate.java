package com.pingan.baselibs;

import android.app.Application;

import com.elvishew.xlog.XLog;

import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * Sets up the base library for the host Application: preferences, toasts, screen metrics, the log
 * and the foreground tracking that RootActivity listens to.
 */
public class BaseApplicationDelegate {
    private static Application application;

    public static void init(Application app) {
        application = app;
        PropertiesUtil.init(app);
        ToastUtil.init(app);
        DisplayUtil.init(app);
        XLog.init();
        app.registerActivityLifecycleCallbacks(BaseApplication.getForegroundHelper());
    }

    public static Application getApplication() {
        return application;
    }
}
