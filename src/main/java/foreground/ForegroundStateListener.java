/*
 * Two callbacks: one for entering the foreground, one for the background.
 */
package foreground;

public interface ForegroundStateListener {
    void toForeground();

    void toBackground();
}
