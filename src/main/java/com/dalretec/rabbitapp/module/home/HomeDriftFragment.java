/*
 * Shows a tab of drift-bottle cards as a swipeable stack, filled from the drift list API in pages
 * of 20 starting at mOffset. Swiping removes the top card; when between 1 and 9 cards are left,
 * another page is requested. chatAccount follows the user of the top card, and the reply button
 * opens a chat with that user. Other buttons dismiss the top card to the right or open
 * SoundActivity.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.beyondsw.lib.widget.StackCardsView;
import com.netease.nim.uikit.api.NimUIKit;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.dynamic.DynamicListResult;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ApiErrorHelper;
import com.dalretec.modellib.net.callback.ApiObserver;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.home.adapter.DriftCard;
import com.dalretec.rabbitapp.module.home.adapter.DriftCardAdapter;
import com.dalretec.rabbitapp.module.home.adapter.DriftCardItem;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页漂流瓶
 */
public class HomeDriftFragment extends BasePagerFragment implements StackCardsView.OnCardSwipedListener {

    private static final String KEY_TAB_NAME = "tabName";
    @BindView(R.id.cards)
    StackCardsView mCardsView;
    private String tabName;
    /**
     * Offset of the next drift page; it grows by 20 after every load, whether or not cards
     * arrived.
     */
    private int mOffset;
    private DriftCardAdapter cardAdapter;
    DriftCardItem currentCard;
    int cardCount;
    List<DriftCard> cards;
    /**
     * User id of the top card, used by the reply button; while it is empty, the reply button does
     * nothing.
     */
    String chatAccount;

    @Override
    public int getContentViewId() {
        return R.layout.item_drift_fragement;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString(KEY_TAB_NAME);
        }
        // The swipe listener and adapter are set before the first load, which does not use the
        // cache.
        mCardsView.addOnCardSwipedListener(this);
        cardAdapter = new DriftCardAdapter();
        mCardsView.setAdapter(cardAdapter);
        loadCards(false);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isInitView) {

    }

    @Override
    public void onCardDismiss(int direction) {
        // Removes the swiped top card at index 0, then refills when 1 to 9 cards are left, so 9
        // left starts a load and 0 left does not.
        cardAdapter.remove(0);
        cardCount = cardAdapter.getCount();
        if (cardCount < 10 && cardCount > 0) {
            loadCards(false);
        }
        // When the stack is empty, chatAccount keeps the previous user.
        currentCard = (DriftCardItem) cardAdapter.getFirstItem();
        if (currentCard != null && currentCard.getModel() != null)
        chatAccount = currentCard.getModel().getUserId();
    }

    @Override
    public void onCardScrolled(View view, float progress, int direction) {
        Object tag = view.getTag();
        if (tag instanceof DriftCardItem.ViewHolder) {
            DriftCardItem.ViewHolder viewHolder = (DriftCardItem.ViewHolder) tag;
            if (progress > 0 && direction != 4) {
                switch (direction) {
                    case 0:

                        break;
                    case 2:

                        break;
                    case 3:

                        break;
                }
            }
        }
    }

    @OnClick({R.id.tv_drift_rcq, R.id.tv_drift_hf, R.id.tv_drift_fb})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_drift_rcq:
                // Dismisses the top card in the right-swipe direction, the same as swiping it
                // away.
                mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
                break;
            case R.id.tv_drift_hf:
                if (!TextUtils.isEmpty(chatAccount))
                NimUIKit.startP2PSession(getActivity(), chatAccount);
                break;
            case R.id.tv_drift_fb:
                startActivity(new Intent(getActivity(), SoundActivity.class));
                break;
        }
    }

    /**
     * @param useCache
     * @describe 请求卡片数据
     */
    private void loadCards(final boolean useCache) {
        // Adds a page of cards only if it is non-empty and its first item has a user id, then
        // points chatAccount at the top card. After each load the offset moves on by 20, and a
        // page of 1 to 19 items starts another load right away.
        fetchDrifts(useCache)
                        .subscribe(new ApiObserver<DynamicListResult>() {

                            private int loadedCount;

                            @Override
                            public void onNext(DynamicListResult result) {
                                if (result == null) {
                                    return;
                                }
                                RealmList<DynamicModel> list = result.getList();
                                if (result.getList() != null && result.getList().size() != 0 && !TextUtils.isEmpty(list.get(0).getUserId())) {
                                    loadedCount = result.getList().size();
                                    List<DriftCard> newCards = toDriftCards(result.getList());
                                    cardAdapter.addCards(newCards);
                                    // The reply target is the top card's user; a refill goes below
                                    // the cards still shown and leaves it.
                                    chatAccount = ((DriftCardItem) cardAdapter.getFirstItem()).getModel().getUserId();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.showToast(errorMsg);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // For example, a page of 12 items moves the offset from 0 to 20
                                // and starts another request; an empty page or a full page of 20
                                // stops the chain.
                                mOffset += 20;
                                if (loadedCount > 0 && loadedCount < 20) {
                                    loadCards(useCache);
                                }
                            }
                        });

    }

    /**
     * @param useCache whether cached data may be used
     * @describe 网络请求，返回数据对象：DynamicListResult
     */
    private Flowable<DynamicListResult> fetchDrifts(boolean useCache) {
        // Requests 20 drifts from mOffset; a failure is shown as a toast and turned into an empty
        // stream, so the subscriber completes with no cards and no chained reload.
        return ApiClient.getDriftList(tabName, mOffset, 20, useCache).onErrorResumeNext(new Function<Throwable, org.reactivestreams.Publisher<DynamicListResult>>(){

            @Override
            public org.reactivestreams.Publisher<DynamicListResult> apply(Throwable throwable){
                ToastUtil.showToast(ApiErrorHelper.getErrorMessage(throwable));
                return Flowable.empty();
            }
        });
    }

    /**
     * @param list networkresult list
     * @return drift card list
     * @describe 将网络请求的数据 DynamicModel 转换成 DriftCard 集合
     */
    private List<DriftCard> toDriftCards(List<DynamicModel> list) {
        // Makes one DriftCardItem per model, in list order, each built with the current activity.
        List<DriftCard> cards = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            cards.add(new DriftCardItem(getActivity(), list.get(i)));
        }
        return cards;
    }
}
