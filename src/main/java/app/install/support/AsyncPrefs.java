/*
 * Wraps a SharedPreferences instance that arrives through a Future, so this object can be built
 * before the preferences finish loading. Every read or write first blocks on the Future. If that
 * wait is interrupted or the load failed, reads fall back to defaults and writes are dropped
 * without notice. Fixed keys hold serialized PbData and AppConfig, beside string, long and
 * ResultCode values stored under keys the caller chooses.
 */
package app.install.support;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AsyncPrefs {

    public final String name;
    public Future<SharedPreferences> prefsFuture;

    public AsyncPrefs(Future<SharedPreferences> future) {
        this.name = "";
        this.prefsFuture = future;
    }

    /**
     * Returns null when the preferences cannot be obtained, unlike getConfig, so callers must
     * check for null here.
     */
    public PbData getPbData() {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            return PbData.parse(sp.getString("FM_pb_data", ""));
        } catch (InterruptedException | ExecutionException ignored) {
            return null;
        }
    }

    /**
     * Falls back to a fresh default AppConfig rather than null when the preferences cannot be
     * obtained.
     */
    public AppConfig getConfig() {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            return AppConfig.parse(sp.getString("FM_config_data", ""));
        } catch (InterruptedException | ExecutionException ignored) {
            return new AppConfig();
        }
    }

    public void setPbData(PbData pbData) {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            SharedPreferences.Editor editor = sp.edit();
            // A null PbData is stored as an empty string rather than removing the key.
            editor.putString("FM_pb_data", pbData == null ? "" : pbData.serialize());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read through this class sees the new value.
            editor.apply();
        } catch (InterruptedException | ExecutionException ignored) {
        }
    }

    public void setConfig(AppConfig config) {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("FM_config_data", config.serialize());
            editor.apply();
        } catch (InterruptedException | ExecutionException ignored) {
        }
    }

    public String getString(String key) {
        String v = "";
        try {
            SharedPreferences sp = this.prefsFuture.get();
            v = sp.getString(key, "");
        } catch (InterruptedException | ExecutionException ignored) {

        }

        return v;
    }

    public void putString(String key, String v) {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, v);
            editor.apply();
        } catch (InterruptedException | ExecutionException ignored) {

        }
    }


    public ResultCode getStatus(String key) {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            // Status is stored as its integer code, and a missing key yields DEFAULT's code, which
            // is passed through fromCode like any stored code.
            return ResultCode.fromCode(sp.getInt(key, ResultCode.DEFAULT.getCode()));
        } catch (InterruptedException | ExecutionException ignored) {
            return ResultCode.DEFAULT;
        }
    }

    public void putStatus(String key, ResultCode v) {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, v.getCode());
            editor.apply();
        } catch (InterruptedException | ExecutionException ignored) {

        }
    }

    public long getLong(String key) {
        long v = 0;

        try {
            SharedPreferences sp = this.prefsFuture.get();
            // A missing key, a failed load and a stored zero all yield 0 here.
            v = sp.getLong(key, 0);
        } catch (InterruptedException | ExecutionException ignored) {

        }

        return v;
    }

    public void putLong(String key, long value) {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (InterruptedException | ExecutionException ignored) {

        }
    }

    public void clear() {
        try {
            SharedPreferences sp = this.prefsFuture.get();
            SharedPreferences.Editor editor = sp.edit();
            // Removes every key in this preferences file, including the PbData and config entries,
            // not only those written through the generic setters.
            editor.clear();
            editor.apply();
        } catch (InterruptedException | ExecutionException ignored) {

        }
    }
}
