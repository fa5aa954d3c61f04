package com.dalretec.rabbitapp;

import android.os.Looper;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.net.NetConfig;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on a free loopback port, points the app at it (the URL_DM setting that
 * StartActivity reads into NetConfig.baseUrl), and starts each test signed out.
 */
public class AppRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Each test's clock starts from the same instant: forget the last tap of an earlier test.
        java.lang.reflect.Field lastClick = com.pingan.baselibs.utils.ClickUtil.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        server = new BackendServer().start(0);
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, server.getBaseUrl());
        NetConfig.baseUrl = server.getBaseUrl();
        NetConfig.wxApiUrl = server.getBaseUrl();
        MediaApi.clear();
        // A new process is in no call.
        com.netease.nim.demo.avchat.AVChatProfile.getInstance().setAVChatting(false);
    }

    @Override
    protected void after() {
        // ButterKnife turns taps back on by a post to the main looper; run it before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Runs the main looper, its clock going on as time passes, until the condition holds (requests
     * answer on other threads).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idleFor(20);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The request's first result, delivered on the main looper as the app receives it.
     */
    public static <T> T await(Observable<T> request) throws Exception {
        final List<Object> result = new ArrayList<>();
        request.subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                result.add(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                result.add(e);
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !result.isEmpty();
            }
        });
        if (result.get(0) instanceof Throwable) throw new AssertionError((Throwable) result.get(0));
        return (T) result.get(0);
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
