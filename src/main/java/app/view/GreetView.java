/*
 * View contract for a greeting screen covering the target user, leave recommendations, init
 * config, web ads and the case with nobody to greet.
 */
package app.view;

import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;

import java.util.List;

import mvp.BaseView;

public interface GreetView extends BaseView {
    void showGreetUser(UserInfo userInfo);

    void showLeaveRecommends(List<LeaveRecommendInfo> leaveRecommendInfos);

    /**
     * One call carries the result, an ErrorDialogInfo and a WebAdInfo together; showWebAd takes a
     * WebAdInfo on its own.
     */
    void showGreetResult(GreetResult result, ErrorDialogInfo errorDialogInfo, WebAdInfo webAdInfo);

    void showInitConfig(InitConfig config);

    void showWebAd(WebAdInfo webAdInfo);

    /**
     * Takes no arguments, so it only signals the empty case.
     */
    void onGreetEmpty();
}
