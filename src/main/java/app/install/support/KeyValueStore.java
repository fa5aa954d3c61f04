/*
 * Contract for storing and fetching string values by string key.
 */
package app.install.support;

public interface KeyValueStore {

    void putValue(String key, String value);

    String getValue(String key);
}
