/*
 * Static helpers for the per-user UserFlower rows in the default Realm. A lookup by uid returns a
 * detached copy, a save replaces any row that has the same uid, and isSameDay compares two
 * instants by calendar day.
 */
package com.dalretec.modellib.data.model;

import java.util.Calendar;
import java.util.Date;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * The flower records kept on the device, one per user.
 */
public class FlowerPopInfo extends RealmObject {

    public static UserFlower getEntityById(String uid) {
        Realm realm = Realm.getDefaultInstance();
        UserFlower flower = realm.where(UserFlower.class).equalTo("uid", uid).findFirst();
        return flower == null ? null : realm.copyFromRealm(flower);
    }

    public static void saveUserFlower(final UserFlower flower) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting the old row first means a save replaces the row for that uid rather
                // than adding a second one.
                UserFlower old = realm.where(UserFlower.class).equalTo("uid", flower.realmGet$uid()).findFirst();
                if (old != null) {
                    old.deleteFromRealm();
                }
                realm.copyToRealm(flower);
            }
        });
    }

    public static boolean isSameDay(long time, Date date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);
        Calendar b = Calendar.getInstance();
        b.setTime(date);
        // Compares year and day-of-year in the default time zone, so 23:59 and 00:01 of the next
        // day give false.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }
}
