/*
 * Sends the device's maker, model and Android release to the server on each connect call, on an IO
 * thread, and ignores both result and failure.
 */
package com.dalretec.modellib.util;

import android.os.Build;

import com.dalretec.modellib.net.ApiGenerator;

import net.EmptyResult;

import app.api.MainApi;
import io.reactivex.functions.Consumer;

/**
 * Announces this device to the server when the app starts.
 */
public class ServerConnector {

    public void connect() {
        // Maker and model are joined by one space.
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        ApiGenerator.unwrap(ApiGenerator.createApi(MainApi.class).submitDeviceInit(device, Build.VERSION.RELEASE))
                .subscribe(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult result) {
                    }
                }, new Consumer<Throwable>() {
                    // The empty error consumer keeps a failed call away from RxJava's global error
                    // handler, which by default crashes the app.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
