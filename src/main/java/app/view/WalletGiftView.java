/*
 * View contract for a wallet screen that takes the account and the list of gift shop items.
 */
package app.view;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

import mvp.BaseView;

public interface WalletGiftView extends BaseView{
    void showWallet(MyAccount myAccount);

    void showGiftList(List<GiftShopInfo> giftShopInfos);
}
