package cn.an.plp.agroom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;

/**
 * The die shown over a seat, sized by its seat; a thrown die's result goes to the callback.
 */
public class DiceAnimView extends AppCompatImageView {
    private OnDiceAnimCallBack callBack;

    public DiceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiceAnimCallBack(OnDiceAnimCallBack callBack) {
        this.callBack = callBack;
    }

    public void setSize(int size) {
        setMaxWidth(size);
        setMaxHeight(size);
    }

    public interface OnDiceAnimCallBack {
        void onDiceResult(LiveDiceMsg diceMsg);
    }
}
