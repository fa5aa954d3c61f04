/*
 * Loads pages of users for one home tab and hands them to a HomeView as list cells of type 1. The
 * first page of each tab is kept in a static map shared by every instance. A later loadData with
 * readCache can show that page at once, before the fresh request answers; loadMore never touches
 * the map. Both loads ask for twenty users from an offset. detachView nulls the view, so every
 * callback checks it before use.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.NearbyApi;
import app.view.HomeView;

/**
 * A home tab's list of users, twenty at a time from offset.
 */
public class FriendListPresenter {
    /**
     * Keyed by tab, holding the last first-page reply; being static, it outlives a presenter, so a
     * re-created screen reads what an earlier one loaded. Only the success path of loadData writes
     * it.
     */
    private static final Map<String, Map<String, List<Friend>>> lastPages = new HashMap<>();
    private HomeView view;

    public FriendListPresenter(HomeView view) {
        this.view = view;
    }

    /**
     * The first page of tab; with readCache the last one loaded shows at once. With recommend, the
     * page's header users go to the recommend strip.
     */
    public void loadData(final String tab, boolean readCache, UserInfo user, int spanCount, int pos, final boolean recommend) {
        // With a cached page the view gets two updates, this one now and the network one when it
        // answers, each through showPage.
        if (readCache && lastPages.containsKey(tab)) {
            showPage(lastPages.get(tab), recommend);
        }
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getFriends(tab, 0, 20))
                .subscribe(new ApiCallback<Map<String, List<Friend>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Friend>> data) {
                        // A successful first page replaces the tab's cache before it is shown.
                        lastPages.put(tab, data);
                        showPage(data, recommend);
                    }

                    @Override
                    public void onError(String message) {
                        // loadData passes true here and loadMore passes false, so the view can
                        // tell a first-page failure from a next-page one.
                        if (view != null) view.showTabState(message, true);
                    }
                });
    }

    public void loadMore(String tab, int offset, UserInfo user, int spanCount) {
        ApiGenerator.unwrap(ApiGenerator.createApi(NearbyApi.class).getFriends(tab, offset, 20))
                .subscribe(new ApiCallback<Map<String, List<Friend>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Friend>> data) {
                        // Only the "items" list of a next page is used; a missing one yields an
                        // empty list of cells, not a crash.
                        if (view != null) view.showItems(items(data.get("items")));
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) view.showTabState(message, false);
                    }
                });
    }

    /** A request failed with the server's code. */
    public void onError(int code, String msg) {
        if (view != null) view.onTipMsg(msg);
    }

    /** The list shows again; nothing of it is kept running while hidden. */
    public void onVisible() {
    }

    public void detachView() {
        view = null;
    }

    private void showPage(Map<String, List<Friend>> data, boolean recommend) {
        if (view == null) return;
        // The refresh flag is true only when headerItems exists and is non-empty; without
        // recommend it is left untouched.
        if (recommend) view.setRefreshing(data.get("headerItems") != null && !data.get("headerItems").isEmpty());
        // Header users reach the view only with recommend; the second and fourth arguments are
        // always null here.
        view.showHomeData(items(data.get("items")), null, recommend ? data.get("headerItems") : null, null);
    }

    /** Each user as a list cell (type 1). */
    private static List<BaseMultiItem> items(List<Friend> friends) {
        List<BaseMultiItem> items = new ArrayList<>();
        // A null list, as from a reply without "items", gives an empty result rather than null.
        if (friends == null) return items;
        for (Friend friend : friends) {
            BaseMultiItem item = new BaseMultiItem();
            item.itemType = 1;
            item.item = friend;
            items.add(item);
        }
        return items;
    }
}
