package cn.an.plp.module.home;

/**
 * A home list page: told of a failed request (with the server's code) and of a finished load.
 */
public interface HomeListView {
    void onRequestError(int code, String msg);

    void onLoadFinished();
}
