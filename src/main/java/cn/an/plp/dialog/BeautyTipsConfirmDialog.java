/*
 * Dialog whose layout comes from getLayoutID through BaseDialogFragment; onCreateView takes the
 * view the base class inflates and wires its OK button to the Runnable given by
 * setOnConfirmListener.
 */
package cn.an.plp.dialog;

import android.view.View;

import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * Tells a woman what the video-call setting means before she first changes it; OK runs the
 * confirm listener.
 */
public class BeautyTipsConfirmDialog extends BaseDialogFragment {
    private Runnable onConfirmListener;

    public void setOnConfirmListener(Runnable listener) {
        onConfirmListener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_beauty_tips_confirm;
    }

    @Override
    public void init() {
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_beauty_tips_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after the view is
                // created; with none set the tap does nothing.
                if (onConfirmListener != null) onConfirmListener.run();
            }
        });
        return view;
    }
}
