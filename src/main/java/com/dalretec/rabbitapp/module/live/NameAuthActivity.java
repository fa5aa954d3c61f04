/*
 * Collects a name, an ID number and front and back ID photos, then submits them in one multipart
 * request. picTarget records which photo slot opened the pick dialog; the picker's callback uses
 * it to show the preview in the matching ImageView and store the path. The album and camera are
 * opened only after their permission is granted. onActivityResult is forwarded so the picker can
 * deliver its result. On commit, the first missing field, checked in the order name, ID, front,
 * back, shows a toast and stops the submit.
 */
package com.dalretec.rabbitapp.module.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.dialog.AvatarPickDialog;
import com.dalretec.rabbitapp.utils.ImagePicker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NameAuthActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    private AvatarPickDialog photoDialog;
    private ImagePicker imagePicker;
    /**
     * 0 means the front slot (ivPic1), 1 the back slot (ivPic2); it is read when the picked image
     * arrives.
     */
    private int picTarget;
    /**
     * Both paths stay null until an image is picked for that slot, which the commit checks catch.
     */
    private String frontImagePath;
    private String backImagePath;

    @Override
    public int getContentViewId() {
        return R.layout.activity_name_auth;
    }

    @Override
    public void init() {
        imagePicker = new ImagePicker(this);
        imagePicker.setCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onImagePicked(String imagePath) {
                // The same picTarget chooses the preview view and the field that stores the path.
                ImageLoader.load(imagePath, picTarget == 0 ? ivPic1 : ivPic2);
                if (picTarget == 0) {
                    frontImagePath = imagePath;
                } else {
                    backImagePath = imagePath;
                }
            }
        });
        photoDialog = new AvatarPickDialog(this);
        photoDialog.setTitle("请选择照片");
        photoDialog.setListener(new AvatarPickDialog.AvatarPickListener() {
            @Override
            public void onPickAlbum() {
                pickFromGallery();
            }

            @Override
            public void onTakePhoto() {
                pickFromCamera();
            }
        });
    }

    @Override
    public void initView() {
        // The back button only closes the screen; nothing entered is kept.
        getTitleBar()
                .setTitle("实名验证")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.btn_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic1:
                picTarget = 0;
                photoDialog.show();
                break;
            case R.id.iv_pic2:
                picTarget = 1;
                photoDialog.show();
                break;
            case R.id.btn_commit:
                // The checks below look only for empty text, so text of only spaces counts as
                // filled in.
                String name = etName.getText().toString();
                String id = etId.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请填写姓名！");
                    return;
                }

                if (TextUtils.isEmpty(id)) {
                    ToastUtil.showToast("请填写身份证号码！");
                    return;
                }

                if (TextUtils.isEmpty(frontImagePath)) {
                    ToastUtil.showToast("请选择身份证正面图片！");
                    return;
                }

                if (TextUtils.isEmpty(backImagePath)) {
                    ToastUtil.showToast("请选择身份证反面图片！");
                    return;
                }

                submitAuth(name, id);
                break;
        }
    }

    private void submitAuth(String name, String id) {
        // The photos go as parts named "positive" and "back".
        ApiClient.submitIdentity(name,
                id,
                createFilePart("positive", frontImagePath),
                createFilePart("back", backImagePath))
                .subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(error);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        ToastUtil.showToast("实名认证资料提交成功, 请耐心等待审核");
                        finish();
                    }
                });
    }

    /**
     * The part is sent as application/octet-stream under the file's own name, and OkHttp reads the
     * file when the request body is written.
     */
    private MultipartBody.Part createFilePart(String key, String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
    }

    private void pickFromGallery() {
        // The gallery asks for the permission to read images, while the camera below asks for
        // the camera permission.
        PermissionUtils.requestAlbumPermission(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                imagePicker.openAlbum();
            }
        });

    }

    private void pickFromCamera() {
        PermissionUtils.requestCameraPermission(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                imagePicker.openCamera();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker gets every result, so it can deliver album and camera images through its
        // callback.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
