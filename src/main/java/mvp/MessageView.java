package mvp;

/**
 * A presenter's screen that shows the presenter's texts itself.
 */
public interface MessageView {
}
