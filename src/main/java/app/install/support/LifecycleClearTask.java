/*
 * Runnable that tells its EventRecorder to clear events under the "lifecycle" name, for running on
 * an executor.
 */
package app.install.support;

public class LifecycleClearTask implements Runnable {
    public final EventRecorder recorder;

    public LifecycleClearTask(EventRecorder sender) {
        this.recorder = sender;
    }

    @Override
    public void run() {
        this.recorder.clearEvents("lifecycle");
    }
}
