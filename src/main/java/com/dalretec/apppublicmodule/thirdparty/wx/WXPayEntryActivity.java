/*
 * Sends a WeChat Pay request and turns its outcome into a PayResultEvent, a toast and a finished
 * activity. init first offers the launching intent to the shared static wxApi, which dispatches an
 * SDK response straight to onResp. When the intent holds no response, startPayment builds a
 * PayReq, either from an order the server creates for the "product" extra or from ready "payargs",
 * and sends it. The payPending and paused flags let onResume treat a return without any callback
 * as a cancel. onDestroy releases and clears the static API.
 */
package com.dalretec.apppublicmodule.thirdparty.wx;

import com.pingan.baselibs.utils.ToastUtil;

import event.PayResultEvent;

import com.dalretec.modellib.net.callback.ApiCallback;

import pay.PayManager;
import pay.PayHandler;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.OrderService;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import com.pingan.baselibs.AppContext;

import log.Logger;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Static so that a new instance receiving the SDK callback in init can reuse the API
     * registered by the instance that sent the request; replaced in startPayment and nulled in
     * onDestroy.
     */
    public static IWXAPI wxApi;
    /**
     * Optional "gocoin" extra; when set, a successful payment opens this URL instead of showing
     * the success toast and calling payHandler.
     */
    public String goCoinUrl;
    public LoadingDialog loadingDialog;
    /**
     * Set in onPause and cleared at the end of each onResume, so it is true only on a resume that
     * follows a pause.
     */
    public boolean paused;
    /**
     * Assigned only through setOrderNo and passed to handleSuccess; null if that setter was never
     * called.
     */
    public String orderNo;
    /**
     * True from sendReq until onResp or until onResume reports a cancel.
     */
    public boolean payPending;
    public PayHandler payHandler;

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
        // handleIntent returns true when the intent carried an SDK response and onResp has run, so
        // no second payment starts; on a first launch wxApi is null and the payment always starts.
        if (wxApi != null && wxApi.handleIntent(getIntent(), this)) {
            return;
        }
        startPayment();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    public final void startPayment() {
        payHandler = PayManager.getInstance();
        Intent intent = getIntent();
        Product product = (Product) intent.getSerializableExtra("product");
        WxpayArgs wxArg = (WxpayArgs) intent.getSerializableExtra("payargs");
        goCoinUrl = intent.getStringExtra("gocoin");
        // With neither extra there is nothing to pay, so an empty result is posted to waiting
        // listeners and the activity closes.
        if (product == null && wxArg == null) {
            PayManager.getInstance().post(new PayResultEvent());
            finish();
            return;
        }
        loadingDialog.show();
        // A product takes precedence over payargs when both extras are present.
        if (product != null) {//平台创建订单，获得wxPayArgs
            OrderService.callToken(product.id, "wxpay", 1, null, null).subscribe(new ApiCallback<Order>() {
                @Override
                public void onSuccess(Order data) {
                    // A fresh API is created with the appid from the order response, replacing any
                    // earlier static instance.
                    wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), data.wxpayArgs.appid, true);
                    wxApi.registerApp(data.wxpayArgs.appid);
                    PayReq request = new PayReq();
                    request.appId = data.wxpayArgs.appid;
                    request.partnerId = data.wxpayArgs.partnerid;
                    request.prepayId = data.wxpayArgs.prepayid;
                    request.packageValue = data.wxpayArgs.packageX;
                    request.nonceStr = data.wxpayArgs.noncestr;
                    request.timeStamp = data.wxpayArgs.timestamp;
                    request.sign = data.wxpayArgs.sign;
                    wxApi.sendReq(request);
                    // Set only after sendReq, so onResume can spot a return from WeChat that
                    // brought no response.
                    payPending = true;
                }

                @Override
                public void onError(String msg) {
                    PayManager.getInstance().post(new PayResultEvent());
                    loadingDialog.dismiss();
                    ToastUtil.showToastRes(R.string.pay_failed);
                    finish();
                }
            });
        } else {
            // Same field mapping as the order branch, taken directly from the args passed in the
            // intent.
            wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), wxArg.appid, true);
            wxApi.registerApp(wxArg.appid);
            PayReq request = new PayReq();
            request.appId = wxArg.appid;
            request.partnerId = wxArg.partnerid;
            request.prepayId = wxArg.prepayid;
            request.packageValue = wxArg.packageX;
            request.nonceStr = wxArg.noncestr;
            request.timeStamp = wxArg.timestamp;
            request.sign = wxArg.sign;
            wxApi.sendReq(request);
            payPending = true;
        }
    }


    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static IWXAPI setWxApi(IWXAPI wxApi) {
        WXPayEntryActivity.wxApi = wxApi;
        return wxApi;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 微信发送的请求将回调到onReq方法
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cleared first so a resume after this callback does not also report a cancel.
        payPending = false;
        int errCode = baseResp.errCode;
        Logger.i("onPayFinish, errCode = %s", errCode);
        //启动微信支付的response class为WXPayEntryActivity，所以回调方法在本类实现。
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (errCode) {
                // 0 is success, -2 is a user cancel, and every other code counts as failure.
                case 0:
                    if (goCoinUrl != null) {
                        Uri uri = Uri.parse(goCoinUrl);
                        // For example "...?isused=1" marks the coupon used, while "isused=0" or a
                        // missing parameter does not.
                        String isUsed = uri.getQueryParameter("isused");
                        if ("1".equals(isUsed)) {
                            PayManager.getInstance().markCouponUsed();
                        }
                        // This branch posts no PayResultEvent and does not call payHandler.
                        ActivityNavigator.openWebWithGoBackAction(this, goCoinUrl, null, true, null);
                    } else {
                        Toast.makeText(this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                        PayManager.getInstance().post(new PayResultEvent());
                        // An instance that only received the callback through init never ran
                        // startPayment, so payHandler is null there and handleSuccess is skipped.
                        if (payHandler != null) {
                            payHandler.handleSuccess(this, orderNo);
                        }
                    }
                    break;
                case -2:
                    PayManager.getInstance().post(new PayResultEvent());
                    Toast.makeText(this, R.string.pay_cancel, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    PayManager.getInstance().post(new PayResultEvent());
                    Toast.makeText(this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        if (loadingDialog != null) loadingDialog.dismiss();
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent is dispatched to onResp; if onDestroy already cleared the API, an
        // empty result is posted and the activity closes.
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        } else {
            PayManager.getInstance().post(new PayResultEvent());
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 跳转微信后未收到回调就返回本界面，按取消支付处理
        if (payPending && paused) {
            PayManager.getInstance().post(new PayResultEvent());
            Toast.makeText(this, R.string.pay_cancel, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) loadingDialog.dismiss();
            paused = false;
            payPending = false;
            finish();
        }
        paused = false;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
        // Because wxApi is static, destroying any instance clears the API for all of them.
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
        }
    }
}
