/*
 * View contract for showing a greeting result and signalling that the greeting was sent.
 */
package app.view;

import com.dalretec.modellib.data.model.GreetHelloResult;

import mvp.BaseView;

public interface GreetHelloView extends BaseView {
    void showGreetHello(GreetHelloResult result);

    void onGreetSent();
}
