/*
 * Shows a notice built from its arguments bundle and keeps the close button disabled during a
 * countdown. onCreateView fills the views and runs countDown, which relabels the button each
 * second and re-posts itself on the button until the count reaches zero; onDestroyView removes any
 * pending post. setCancelable(false) in onCreate means neither Back nor an outside tap closes it.
 */
package cn.an.plp.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pingan.baselibs.utils.image.ImageLoader;

import cn.an.plp.R;

/**
 * A safety notice from the arguments title, icon_url, content, tip, tip_color and time. Its close
 * button opens after time seconds; closing is the way on, so Back does not dismiss it.
 */
public class AntiFraudDialog extends DialogFragment {
    private OnCloseListener onCloseListener;
    private TextView closeView;
    private int secondsLeft;

    public interface OnCloseListener {
        void onClose();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_anti_fraud, container, false);
        // Without arguments every getString below yields null and getInt yields 0, which leaves
        // the close button enabled at once.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString("content"));
        TextView tipView = view.findViewById(R.id.tv_tip);
        tipView.setText(args.getString("tip"));
        // Only a non-empty tip_color is parsed; Color.parseColor throws IllegalArgumentException
        // on text it cannot read.
        if (!TextUtils.isEmpty(args.getString("tip_color"))) {
            tipView.setTextColor(Color.parseColor(args.getString("tip_color")));
        }
        ImageLoader.load(args.getString("icon_url"), (ImageView) view.findViewById(R.id.iv_icon));
        closeView = view.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        secondsLeft = args.getInt("time");
        // The first tick runs synchronously: with time 3 the button shows the wait text for 3,
        // then 2 and 1 a second apart, and becomes enabled with the close text about three seconds
        // in.
        countDown.run();
        return view;
    }

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            closeView.setEnabled(secondsLeft <= 0);
            if (secondsLeft <= 0) {
                closeView.setText(R.string.anti_fraud_close);
                return;
            }
            closeView.setText(getString(R.string.anti_fraud_close_wait, secondsLeft));
            secondsLeft--;
            closeView.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroyView() {
        // Stops a pending tick so countDown does not keep updating the button after its view is
        // destroyed.
        closeView.removeCallbacks(countDown);
        super.onDestroyView();
    }
}
