/*
 * Runnable that asks the ServiceLocator singleton to check input derived from a RequestTarget. It
 * offers the outcome to a shared queue as a pair keyed "si" whose value is "true" or "false".
 */
package app.install.support;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class PermissionCheckTask implements Runnable {
    public final RequestTarget target;
    public final LinkedBlockingQueue resultQueue;

    public PermissionCheckTask(RequestTarget target, LinkedBlockingQueue queue) {
        this.target = target;
        this.resultQueue = queue;
    }

    @Override
    public void run() {
        boolean allowed = ServiceLocator.getInstance().check(RequestTarget.getCheckInput(this.target));
        this.resultQueue.offer(Pair.create("si", String.valueOf(allowed)));
    }
}
