/*
 * Fetches the gift shop list and turns each Gift into a GiftInfo. It also replaces the whole
 * GiftInfo cache in the default Realm before passing the list on.
 */
package com.dalretec.modellib.biz;

import com.dalretec.modellib.data.model.GiftInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.ArrayList;
import java.util.List;

import app.api.GiftApi;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;

/**
 * The gift list: requested from the server and cached in Realm for the gift panels.
 */
public class GiftBiz {

    public static Observable<List<GiftInfo>> requestGiftList(boolean all, int streamsId) {
        // The boolean goes to the server as 1 or 0, and the stream id goes as its decimal string.
        return ApiGenerator.unwrap(ApiGenerator.createApi(GiftApi.class).getGiftShop(all ? 1 : 0, String.valueOf(streamsId)))
                .map(new Function<List<Gift>, List<GiftInfo>>() {
                    @Override
                    public List<GiftInfo> apply(List<Gift> gifts) {
                        // This compiles only because Gift is a subtype of GiftInfo, so the same
                        // objects are relisted, not converted.
                        final List<GiftInfo> list = new ArrayList<GiftInfo>(gifts);
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm r) {
                                    // Clearing every GiftInfo row first means the cache holds only
                                    // this response's gifts and no rows from earlier lists.
                                    r.delete(GiftInfo.class);
                                    for (GiftInfo gift : list) r.copyToRealm(gift);
                                }
                            });
                        } finally {
                            realm.close();
                        }
                        // The caller gets the list it passed in, not the managed copies that
                        // copyToRealm made.
                        return list;
                    }
                });
    }
}
