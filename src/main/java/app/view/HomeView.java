package app.view;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.home.BaseMultiItem;

import java.util.List;

import mvp.BaseView;

/**
 * showHomeData hands over items, banners, friends and a float ad together. showItems carries only
 * items.
 */
public interface HomeView extends BaseView {
    /**
     * Marks the greeted item at pos and, when url is given, sends the voice greeting at url to account.
     */
    public void showGreetSent(String url, String audioDuration, String account, int pos);

    public void showHomeData(List<BaseMultiItem> baseMultiItemList, List<BannerInfo> bannerInfos, List<Friend> friends, FloatAdInfo adInfo);

    public void setRefreshing(boolean refreshing);

    public void showTabState(String type, boolean hasRequest);

    public void showHomeNotice(String noticeContent);

    public void showItems(List<BaseMultiItem> items);
}
