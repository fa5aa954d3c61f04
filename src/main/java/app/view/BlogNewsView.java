/*
 * View contract for a blog news feed: the news list, one item's detail with its model_position,
 * and an error string.
 */
package app.view;

import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

import mvp.BaseView;

public interface BlogNewsView extends BaseView{
    void showNews(List<BlogNewsInfo> blogNewsInfos);

    void showNewsDetail(DynamicDetailModel model, int model_position);

    void showNewsError(String errInfo);
}
