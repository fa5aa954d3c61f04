/*
 * Fills a dialog from a ClubNoticeInfo. setNoticeInfo must be called before the dialog is shown,
 * because onViewCreated reads the notice's title, desc and image with no null check.
 */
package cn.an.plp.module.club;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.image.ImageLoader;

import cn.an.plp.R;

/**
 * Shows a club notice: title, text and its picture if it has one.
 */
public class ClubNoticeDialog extends BaseDialogFragment {
    public ClubNoticeInfo noticeInfo;

    /**
     * Returns this so the call can be chained straight into show().
     */
    public ClubNoticeDialog setNoticeInfo(ClubNoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_notice;
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(noticeInfo.title);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(noticeInfo.desc);
        ImageView image = view.findViewById(R.id.iv_pic);
        // A null or empty image hides the picture, so the dialog shows only the title and the
        // text.
        image.setVisibility(TextUtils.isEmpty(noticeInfo.image) ? View.GONE : View.VISIBLE);
        ImageLoader.load(noticeInfo.image, image);
    }
}
