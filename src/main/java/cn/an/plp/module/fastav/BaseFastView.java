package cn.an.plp.module.fastav;

import android.content.Context;

import com.pingan.baselibs.base.BaseFrameView;

/**
 * A part of the match screen (the preview before a match, the controls during a call); it speaks to
 * the screen through its ViewCallBack.
 */
public abstract class BaseFastView extends BaseFrameView {
    public ViewCallBack callBack;

    public interface ViewCallBack {
        void closeActivity();

        void onTipMsg(String tip);
    }

    public BaseFastView(Context context) {
        super(context);
    }

    public void setCallBack(ViewCallBack callBack) {
        this.callBack = callBack;
    }
}
