/*
 * Dialog fragment for writing a club notice with a title, a description and an optional image.
 * Picking an image first asks for album permission and then opens ImagePicker, whose callback
 * stores the path in imageUrl and shows the image. Preview builds a ClubNoticeInfo from the
 * current fields and opens ClubNoticeDialog, while save passes the same values to
 * AddNoticePresenter. The presenter answers through RefreshableView: onRefresh on success shows a
 * toast and closes the dialog, and onTipMsg shows its message. setClubId should be called before
 * showing, since clubId is otherwise null when saving.
 */
package cn.an.plp.module.club;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

import app.view.RefreshableView;

import com.pingan.baselibs.utils.image.ImageLoader;

import com.dalretec.rabbitapp.utils.ImagePicker;

import cn.an.plp.mvp.presenter.AddNoticePresenter;

public class ClubAddNoticeDialog extends BaseDialogFragment implements RefreshableView {

    @BindView(R.id.et_title)
    public EditText et_title;
    @BindView(R.id.et_desc)
    public EditText et_desc;
    @BindView(R.id.iv_pic)
    public ImageView iv_pic;

    public AddNoticePresenter presenter;
    public String clubId;
    public ImagePicker imagePicker;
    /**
     * Local path from the picker, null until an image is picked; sent as is to both preview and
     * save.
     */
    public String imageUrl;

    @OnClick({R.id.bt_pick_image, R.id.bt_preview, R.id.bt_save, R.id.iv_close})
    public void click(View v) {
        // Fast repeat clicks are dropped here, on top of the debouncing done in the binding.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.bt_pick_image:
                PermissionUtils.requestAlbumPermission(getActivity(), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtil.showToast(String.format("请同意%s，用于访问本地相册，上传头像功能", permission));
                    }

                    @Override
                    public void onRequestSuccess() {
                        imagePicker.openAlbum();
                    }
                });
                break;
            case R.id.bt_preview:
                ClubNoticeInfo noticeInfo = new ClubNoticeInfo();
                noticeInfo.title = et_title.getText().toString();
                noticeInfo.desc = et_desc.getText().toString();
                noticeInfo.image = imageUrl;
                // Preview shows the current unsaved values in a separate dialog and does not call
                // the presenter.
                new ClubNoticeDialog().setNoticeInfo(noticeInfo).show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.bt_save:
                // imageUrl is null here if no image was picked.
                presenter.saveNotice(clubId, et_title.getText().toString(), et_desc.getText().toString(),imageUrl);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_add_notice;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    /**
     * Returns this so it can be chained before show().
     */
    public ClubAddNoticeDialog setClubId(String clubId) {
        this.clubId = clubId;
        return this;
    }

    /**
     * Called by the presenter after a successful save.
     */
    @Override
    public void onRefresh() {
        ToastUtil.showToast("保存成功");
        dismiss();
    }

    @Override
    public void init() {
        // The picker is tied to this fragment, so its results arrive through onActivityResult
        // below.
        presenter = new AddNoticePresenter(this);
        imagePicker = new ImagePicker(this);
        imagePicker.setCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onImagePicked(String imagePath) {
                // An empty path is ignored, so any image already picked stays.
                if (TextUtils.isEmpty(imagePath)) return;
                ImageLoader.load(imagePath, iv_pic);
                imageUrl = imagePath;
                iv_pic.setVisibility(View.VISIBLE);

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker without checking the request code.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if init never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }
}
