package com.dalretec.modellib.data.db;

import android.content.Context;

import io.realm.Realm;

/**
 * The program's Realm set-up. The default configuration (file, schema version, migration) and the
 * process-wide in-memory Realm are the ones app.session.RealmManager defines.
 */
public class RealmManager {

    /**
     * Runs once from the Application, before any Realm.getDefaultInstance call.
     */
    public static void init(Context context) {
        app.session.RealmManager.initRealm(context);
    }

    /**
     * The shared in-memory Realm that tapped list items are written to before a screen opens. It
     * stays open and belongs to the main thread.
     */
    public static Realm getInstance() {
        return app.session.RealmManager.getInMemRealm();
    }
}
