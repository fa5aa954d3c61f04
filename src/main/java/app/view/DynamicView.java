/*
 * View contract for a dynamics feed: the dynamics, banners and a link URL, plus results of actions
 * on single items. Detail, delete, flower and praise results each carry a model_position int with
 * them.
 */
package app.view;

import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import java.util.List;

import mvp.BaseView;

public interface DynamicView extends BaseView{
    /**
     * Dynamics arrive as a RealmList collection, not a List like banners.
     */
    void showDynamics(RealmList<DynamicModel> models);

    void showDynamicLink(String url);

    void showDynamicDetail(DynamicDetailModel model, int model_position);

    void onBlogDeleted(int model_position);

    /**
     * result is typed Object, so the implementation has to cast or inspect it itself.
     */
    void onFlowerSent(Object result, int model_position);

    void onBlogPraised(int model_position);

    void showBanners(List<BlogBannerInfo> blogBannerInfos);
}
