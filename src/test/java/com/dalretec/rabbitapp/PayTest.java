/*
 * Tests how WXPayEntryActivity reacts to WeChat's payment answers and to an order the server
 * refuses. pay signs in, starts the screen with a Product extra, and idles until the screen either
 * waits on WeChat or finishes. answer pauses the screen, sends a PayResp through the WeChat SDK's
 * message channel, delivers the resulting Intent as a new Intent and resumes, returning the latest
 * toast. The server store's orders show whether an order exists and whether it was paid.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.os.Bundle;

import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.dalretec.modellib.data.model.Product;
import com.pingan.baselibs.utils.RxBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import event.PayResultEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public AppRule app = new AppRule();

    /** The pay screen started for a product by its Intent; it waits for WeChat once the order is made. */
    private ActivityController<WXPayEntryActivity> pay(String productId) throws Exception {
        // Signs in through BlogsTest's helper so the order request is made under a session.
        BlogsTest.signIn("openid-payer");
        Product product = new Product();
        product.id = productId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("product", product);
        ActivityController<WXPayEntryActivity> screen = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // Either state ends the wait: payPending once an order is made, or finishing when the
        // server refuses it, as for product 99 below.
        AppRule.idleUntil(() -> screen.get().payPending || screen.get().isFinishing());
        return screen;
    }

    /** WeChat's answer to the payment, sent as its app sends it: a message to the program's pay entry. */
    private String answer(ActivityController<WXPayEntryActivity> screen, int errCode) {
        // Paused first, as when the WeChat app comes to the front, so the resume after newIntent
        // follows a return to the screen.
        screen.pause();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // Addresses the package's wxapi.WXPayEntryActivity, the class the WeChat SDK sends pay
        // answers to.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity from the application context, so the Intent is read from the
        // application's shadow, not the screen's.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Handing that Intent to the same screen and resuming is what makes it read the response,
        // show a toast and finish.
        screen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        assertTrue(screen.get().isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cancelledPaymentLeavesOrderUnpaid() throws Exception {
        // -2 is the SDK's user-cancel code: the cancel toast shows and the order stays unpaid.
        String text = answer(pay("1"), -2);
        assertEquals("支付已取消", text);
        // pay made the only order, so the first value is that one.
        assertFalse(app.server.store.orders.values().iterator().next().paid);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedPaymentOrOrderShowsPayFailed() throws Exception {
        // -1 is the SDK's general error code and gives the failure toast.
        assertEquals("支付失败", answer(pay("1"), -1));
        List<Object> events = new ArrayList<>();
        // RxBus keeps its subject in a private field, and reflection reads it so the test can
        // subscribe directly and collect every event posted while product 99 is ordered.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        Disposable waiting = ((Subject<Object>) bus.get(RxBus.getDefault())).subscribe(events::add);
        // The server refuses this product, so the screen finishes without waiting on WeChat.
        ActivityController<WXPayEntryActivity> unknown = pay("99");
        waiting.dispose();
        assertTrue(unknown.get().isFinishing());
        // Exactly one PayResultEvent was posted, the failure toast shows, and the order count
        // stays at the one from the first payment.
        assertTrue(events.size() == 1 && events.get(0) instanceof PayResultEvent);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server.store.orders.size());
    }
}
