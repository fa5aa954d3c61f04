package mvp;

/**
 * A presenter's screen: it shows the presenter's messages (request errors and the like).
 */
public interface BaseView {
    void onTipMsg(String msg);
}
