/*
 * A two-button dialog on the invitation layout: cancel only closes it, while OK first reports
 * result code 1 with no data to resultListener, if one is set, and then closes it. init has
 * nothing to set up.
 */
package cn.an.plp.module.login;

import android.view.View;

import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseDialogFragment;

public class InviteCodeDialog extends BaseDialogFragment {
    @Override
    public int getLayoutID() {
        return R.layout.dialog_invitation;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if (resultListener != null) {
                    resultListener.onDialogResult(1, null);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
