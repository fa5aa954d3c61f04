/*
 * Carries out one WeChat action, either a login or a share, chosen by the action extra, and then
 * closes. onCreate reads action, appId and shareInfo from the Intent and registers the SDK client.
 * It then either hands a WeChat callback Intent to onResp or starts login() or shareToWx(). When
 * login succeeds, onResp passes the auth code to requestAccessToken, which fetches a token and
 * then the user profile over RxJava and forwards the profile to TPLoginActivity. onResp finishes
 * right away on every path except a successful login; on that path the network callbacks finish
 * the activity.
 */
package com.dalretec.rabbitapp.thirdparty.wx;

import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.net.callback.ApiObserver;
import io.reactivex.Observable;

import app.api.MainApi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import log.Logger;

/**
 * 微信的请求，包括授权登录、好友、朋友圈分享。
 * <p/>
 * 入口函数：
 * <p/>
 * {@link #onCreate(Bundle)}
 * <p/>
 * 回调函数：
 * <p/>
 * {@link #onResp(BaseResp)}
 * <p/>
 */
public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * 1 selects login; any other value selects a share.
     */
    public int action = 1;

    /**
     * Fallback app id, used when the Intent gives none.
     */
    public String appId = "YOUR_WX_APP_ID";

    public IWXAPI api;

    /**
     * Needed only for shares; it stays null during a login.
     */
    public ShareInfo shareInfo;

    /**
     * The full-size decoded image; it is scaled down separately to make the thumbnail.
     */
    public Bitmap thumbBitmap;
    public SendMessageToWX.Req request;

    /**
     * Stays null unless shareInfo.type is 0 or 2.
     */
    public WXMediaMessage mediaMessage = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        if (intent != null) {
            // A missing action extra defaults to 1, so an Intent without it starts a login.
            action = intent.getIntExtra("action", 1);
            appId = intent.getStringExtra("appId");
            shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
        }
        // Covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WX_APP_ID";
        }

        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);

        // When the Intent carries a WeChat callback, handleIntent dispatches it to onReq or
        // onResp, and no new login or share is started.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }

        if (1 == action) {
            setTitle(R.string.login_wenxin);

            login();
        } else {
            setTitle(R.string.share_title);

            // A share cannot go ahead without shareInfo, so the activity shows an error and
            // closes.
            if (shareInfo == null) {
                ToastUtil.showToastRes(R.string.param_error);

                finish();

                return;
            }

            // An image share (type 0) is rejected when img is empty, before any share is built.
            if (shareInfo.type == 0 && TextUtils.isEmpty(shareInfo.img)) {
                ToastUtil.showToastRes(R.string.param_error);

                finish();

                return;
            }

            shareToWx();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();

    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * 此句代码需要写在onCreate和onNewIntent中
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Callbacks that reach an already running instance arrive here; api was created in
        // onCreate.
        api.handleIntent(intent, this);
    }

    /**
     * 微信客户端向第三方应用发送的请求
     *
     * @param req 请求包
     */
    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are only logged.
        Logger.d(req);
    }

    /**
     * 第三方应用向微信客户端发送的请求的响应结果
     *
     * @param resp 请求响应
     */
    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;

        // Starts as true so every outcome closes the activity, except a successful login, whose
        // asynchronous chain closes it later.
        boolean abort = true;
        switch (resp.getType()) {
            // Mini-program launch results are ignored but still close the activity.
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: {
                break;
            }
            // Auth responses and every other type share the errCode handling below; action decides
            // whether a result is treated as a login or a share.
            case ConstantsAPI.COMMAND_SENDAUTH:
            default: {
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK: {
                        if (1 == action) {
                            // With action 1 the response is taken as a SendAuth.Resp; its code is
                            // the value exchanged for an access token.
                            String code = ((SendAuth.Resp) resp).code;
                            requestAccessToken(code);
                            //获取access
                            abort = false;
                        } else {

                            ToastUtil.showToastRes(R.string.share_success);

                        }
                        break;
                    }
                    case BaseResp.ErrCode.ERR_USER_CANCEL: {

                        if (1 == action) {

                            ToastUtil.showToastRes(R.string.auth_cancel);

                        } else {


                            ToastUtil.showToastRes(R.string.orderpay_fail_desc_cancel);
                        }
                        break;
                    }
                    // A denied auth during a share shows no message but still closes the activity.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                        if (1 == action) {


                            ToastUtil.showToastRes(R.string.auth_denied);

                        }
                        break;
                    }
                    default: {

                        if (1 == action) {


                            ToastUtil.showToastRes(R.string.login_failed);

                        } else {


                            ToastUtil.showToastRes(R.string.share_fail);

                        }
                        break;
                    }
                }
            }
            break;
        }

        if (abort) finish();
    }

    /**
     * 微信登录 - 微信验证
     */
    public final void login() {
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the resulting token be used to fetch the user's profile
        // in requestAccessToken.
        req.scope = "snsapi_userinfo";
        // sendReq returns false when the request could not be handed to WeChat; the activity then
        // closes at once, since no callback will come.
        if (!api.sendReq(req)) {
            ToastUtil.showToastRes(R.string.login_failed);

            finish();
        }
    }

    public final void shareToWx() {
        request = new SendMessageToWX.Req();

        // When the file cannot be decoded, thumbBitmap is null and no thumbnail is made.
        thumbBitmap = BitmapFactory.decodeFile(shareInfo.img);

        Bitmap thumb = null;
        if (thumbBitmap != null) {
            // The thumbnail's longer side is 150 px, e.g. 1080x1920 becomes 84x150, which keeps
            // its JPEG under WeChat's 64 KB thumbnail limit.
            float scale = 150f / Math.max(thumbBitmap.getWidth(), thumbBitmap.getHeight());
            // Math.max keeps each side at least 1 px for very thin images; for example, 6000x10
            // scales the height to round(0.25) = 0, which is raised to 1.
            int widthThumb = Math.max(1, Math.round(thumbBitmap.getWidth() * scale));
            int heightThumb = Math.max(1, Math.round(thumbBitmap.getHeight() * scale));

            thumb = Bitmap.createScaledBitmap(thumbBitmap, widthThumb, heightThumb, false);
        }
        // Only types 0 and 2 build a message; any other value, including the field's default of 1,
        // leaves mediaMessage null and ends at the share_fail check below.
        switch (shareInfo.type) {
            case 0: {
                mediaMessage = new WXMediaMessage();
                // If the image could not be decoded, the message carries neither a thumbnail nor
                // an image object.
                if (thumb != null) {
                    mediaMessage.setThumbImage(thumb);
                    // The full-size bitmap is the shared image; the small copy is only the
                    // thumbnail.
                    mediaMessage.mediaObject = new WXImageObject(thumbBitmap);
                }

                mediaMessage.title = this.getString(R.string.share_image_title);
                mediaMessage.description = this.getString(R.string.share_image_title);

                // The transaction tag is the type followed by the current time in milliseconds,
                // such as "img" plus the millisecond count.
                request.transaction = buildTransaction("img");
                break;
            }

            case 2: {
                WXWebpageObject webPage = new WXWebpageObject();

                webPage.webpageUrl = shareInfo.targetUrl;

                byte[] thumbByte = null;
                if (thumb != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // The thumbnail is encoded as JPEG at quality 100 into the byte array used for
                    // thumbData.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    thumbByte = output.toByteArray();
                }

                mediaMessage = new WXMediaMessage(webPage);
                if (thumbByte != null) {
                    mediaMessage.thumbData = thumbByte;
                }

                mediaMessage.title = shareInfo.title;
                mediaMessage.description = shareInfo.content;

                request.transaction = buildTransaction("webpage");
                break;
            }
        }

        if (mediaMessage == null) {
            ToastUtil.showToastRes(R.string.share_fail);

            finish();

            return;
        }

        request.message = mediaMessage;
        // A share_type of 1 posts to the Moments timeline; any other value sends to a chat
        // session.
        request.scene = shareInfo.shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        if (!api.sendReq(request)) {
            ToastUtil.showToastRes(R.string.share_fail);

            finish();
        }
    }


    public final String buildTransaction(final String type) {
        // A null type gives just the millisecond count, without a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public final void requestAccessToken(String code) {
        final MainApi mainApi = ApiGenerator.createApi(MainApi.class);

        // Exchanges the auth code for an access token. flatMap asks for the user profile only when
        // the token reply has errcode 0; otherwise the ApiError it throws ends the chain in
        // onError.
        mainApi.getWxAccessToken(
                "YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET",
                code,
                "authorization_code"
        ).flatMap(new Function<WXAccessTokenInfo, Observable<WXUserInfo>>() {
                    @Override
                    public Observable<WXUserInfo> apply(WXAccessTokenInfo wxAccessTokenInfo) throws Exception {
                        if (wxAccessTokenInfo.errcode == 0) {
                            return mainApi.getWxUserInfo(wxAccessTokenInfo.access_token, wxAccessTokenInfo.openid);
                        } else {
                            throw new ApiError(wxAccessTokenInfo.errcode, wxAccessTokenInfo.errmsg);
                        }
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiObserver<WXUserInfo>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onSuccess(WXUserInfo data) {
                        if (data.errcode == 0) {
                            // Only this path hands the userInfo extra to TPLoginActivity. Every failure
                            // closes without handing anything back.
                            startActivity(new Intent(WXActionActivity.this, TPLoginActivity.class).putExtra("userInfo", data).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        } else {
                            Logger.e("wx auth error, errorCode: %s, msg: %s", data.errcode, data.errmsg);

                            ToastUtil.showToastRes(R.string.auth_failed);
                        }

                        // The activity closes on both branches, whether or not the profile request
                        // succeeded.
                        finish();
                    }

                    @Override
                    public void onError(String e) {
                        // Every failure in the chain ends here, including a token errcode turned
                        // into an ApiError, and shows auth_failed.
                        ToastUtil.showToastRes(R.string.auth_failed);

                        finish();
                    }
                });

    }
}
