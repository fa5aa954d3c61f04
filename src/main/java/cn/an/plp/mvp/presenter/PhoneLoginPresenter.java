package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.api.LoginApi;

import app.view.LoginViewCallback;
import io.reactivex.Observable;
import net.EmptyResult;

/**
 * Phone sign-in by SMS code or password for a LoginViewCallback form; errors go to onTipMsg.
 */
public class PhoneLoginPresenter {
    private final LoginViewCallback view;

    public PhoneLoginPresenter(LoginViewCallback view) {
        this.view = view;
    }

    public void requestCode(String phone) {
        LoginApi.sendCode(phone).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                view.getCodeSuccess();
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    /**
     * A number that had no account comes back with needCompleteInfo 1: it is verified, and its
     * profile is still to fill in.
     */
    public void loginByCode(String phone, String code, String deviceToken) {
        keepUser(LoginApi.loginByCode(phone, code, deviceToken)).subscribe(new ApiCallback<LoginSession>() {
            @Override
            public void onSuccess(LoginSession session) {
                if (session.getNeedCompleteInfo() == 1) view.onVerifySuccess(session.getToken());
                else view.onLoginSuccess();
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    /**
     * A sign-in whose profile is complete fetches and keeps its user (as the sign-in screen does)
     * before the form goes on to the teenager lock or main.
     */
    private static Observable<LoginSession> keepUser(Observable<LoginSession> signIn) {
        return signIn.flatMap(session -> session.getNeedCompleteInfo() == 1 ? Observable.just(session)
                : MediaApi.requestUserInfo(session.getUserId()).toObservable().map(user -> session));
    }

    public void loginByPassword(String phone, String pwd, String deviceToken) {
        keepUser(LoginApi.loginByPassword(phone, pwd, deviceToken)).subscribe(new ApiCallback<LoginSession>() {
            @Override
            public void onSuccess(LoginSession session) {
                view.onLoginSuccess();
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }
}
