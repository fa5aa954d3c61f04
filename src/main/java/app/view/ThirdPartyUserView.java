/*
 * View contract that takes a third-party user's info together with an int site.
 */
package app.view;

import com.dalretec.modellib.data.model.TPUserInfo;

import mvp.BaseView;

public interface ThirdPartyUserView extends BaseView{
    void showThirdPartyUser(int site, TPUserInfo tpUserInfo);
}
