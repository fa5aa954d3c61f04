package cn.an.plp.module.home;

/**
 * Told when a list item is tapped, before the screen it opens: the list then skips its next
 * stale reload, so coming back keeps its place.
 */
public interface ItemClickStateCallback {
    void markSkipRefresh();
}
