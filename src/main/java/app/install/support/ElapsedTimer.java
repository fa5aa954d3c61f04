/*
 * Measures time since construction or the last start call using uptime, then passes whole seconds
 * to a UsageReporter.
 */
package app.install.support;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ElapsedTimer extends TimerBase {
    public final UsageReporter reporter;
    public long startTime = SystemClock.uptimeMillis();

    public ElapsedTimer(UsageReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void start() {
        this.startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void reportElapsed() {
        long current = SystemClock.uptimeMillis();
        // The conversion truncates, so 2999 ms of uptime reports 2 seconds.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(current - this.startTime);
        this.reporter.reportDuration(seconds);
    }
}
