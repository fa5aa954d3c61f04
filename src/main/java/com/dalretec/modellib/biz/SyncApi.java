package com.dalretec.modellib.biz;

import com.dalretec.modellib.api.SettingsApi;
import com.dalretec.modellib.data.model.SystemSettings;

import io.reactivex.Single;

/**
 * Brings the account's server-side state (its settings) up to date after the app starts.
 */
public class SyncApi {

    public static Single<SystemSettings> sync() {
        return SettingsApi.getSettings(false).singleOrError();
    }
}
