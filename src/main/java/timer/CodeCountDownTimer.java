package timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalretec.rabbitapp.R;

/**
 * Counts down on a get-code button: the seconds left, the button disabled; at the end the button
 * asks for a code again.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView view;

    public CodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(context.getString(R.string.code_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(R.string.get_vert_code);
    }
}
