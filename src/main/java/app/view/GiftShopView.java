/*
 * View contract for a gift shop screen that shows the account and the list of shop items.
 */
package app.view;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

import mvp.BaseView;

public interface GiftShopView extends BaseView {
    void showAccount(MyAccount account);

    void showGiftShop(List<GiftShopInfo> giftShopInfos);
}
