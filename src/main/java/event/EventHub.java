/*
 * Keeps a registry of subscriber objects behind one shared instance, with every method
 * synchronized on it. The LinkedHashSet keeps registration order and ignores a repeat register, so
 * one unregister removes the object.
 */
package event;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The screens that listen for app events while they exist.
 */
public class EventHub {
    private static final EventHub DEFAULT = new EventHub();
    private final Set<Object> subscribers = new LinkedHashSet<>();

    public static EventHub getDefault() {
        return DEFAULT;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
