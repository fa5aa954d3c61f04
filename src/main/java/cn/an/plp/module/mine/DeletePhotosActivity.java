/*
 * Shows the user's photos as full-width horizontal pages, starting at the page passed in, and
 * deletes the current photo after confirmation. The photo list arrives as JSON in the launching
 * intent. A scroll listener keeps position on the page in view, and removeCurrentPhoto uses it
 * both to remove the adapter item and to build the delete request for PhotoPresenter. When the
 * presenter returns the updated list, showPhotos puts it into the intent as the result and closes
 * the screen once the last photo has gone.
 */
package cn.an.plp.module.mine;

import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.MediaApi;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.module.dynamic.VerticalRecyclerView;
import cn.an.plp.module.mine.adapter.PhotoViewAdapter;
import cn.an.plp.mvp.presenter.PhotoPresenter;
import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.view.PhotoListView;

public class DeletePhotosActivity extends BaseActivity implements PhotoListView {


    @BindView(R.id.rv_delete_list)
    public VerticalRecyclerView rv_delete_list;
    @BindView(R.id.tv_delete_name)
    public TextView tv_delete_name;
    @BindView(R.id.tv_delete_report)
    public TextView tv_delete_report;

    public PhotoPresenter presenter;
    public String photoListJson;
    public LoginInfo loginInfo;
    public LoadingDialog loadingDialog;
    public List<Plist> photoList;
    public PhotoViewAdapter adapter;
    public int position;
    public Intent intent;
    /**
     * The item count taken just before the latest removal; showPhotos compares it with 1 to tell
     * that the list is now empty.
     */
    public int itemCount;


    @Override
    public int getContentViewId() {
        // Besides naming the layout, this clears the black-text flag and the light-status-bar
        // mode.
        isStatusBarTextBlack = false;
        StatusBarUtils.setLightStatusBar(this, false);
        return R.layout.activity_delete_photos;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        loginInfo = (LoginInfo) MediaApi.getLoginSession();
        loadingDialog = new LoadingDialog(this);
        presenter = new PhotoPresenter();
        presenter.attachView(this);
        intent = getIntent();
        photoListJson = intent.getStringExtra("photoList");
        // position defaults to 0 when the extra is absent, and it is the page first scrolled to.
        position = intent.getIntExtra("position", 0);

        photoList = JsonUtil.fromJsonList(photoListJson, Plist.class);
        adapter = new PhotoViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_delete_list.setLayoutManager(layoutManager);
        adapter.setNewData(photoList);
        rv_delete_list.setAdapter(adapter);

        // PagerSnapHelper makes each swipe settle on a single photo, which is what lets position
        // name exactly one item.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_delete_list);
        rv_delete_list.scrollToPosition(position);
        rv_delete_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childAdapterPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // During a swipe, no item may be fully visible and the call returns -1; skipping
                // that value keeps the last settled page.
                if (childAdapterPosition < 0) {
                    return;
                }
                position = childAdapterPosition;
            }
        });
    }

    @Override
    public void showDeleteSuccess(String msg) {

        ToastUtil.showToast(msg);
        loadingDialog.dismiss();
    }

    @Override
    public void showPhotos(MPhotoList mPhotoList) {
        // The refreshed list goes back as JSON under the same photoList key, with result code 2.
        intent.putExtra("photoList", JsonUtil.toJson(mPhotoList));
        setResult(2, intent);
        ToastUtil.showToast("照片删除成功");
        loadingDialog.dismiss();
        // itemCount was read before the removal, so a value of 1 means the deleted photo was the
        // last one and the screen closes.
        if (itemCount == 1) {
            finish();
        }

    }

    @Override
    public void showCoverUrl(String url) {

    }

    @OnClick({R.id.rlBack, R.id.tv_delete_report})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tv_delete_report:
                showConfirmDialog();
                break;
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showUploadError(String errinfo) {

    }

    /**
     * Deletion runs only from the positive button; cancel just dismisses the dialog.
     */
    public final void showConfirmDialog() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_delete_photo)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        removeCurrentPhoto();
                        dialogInterface.dismiss();
                    }
                })
                .show();


    }

    /**
     * Builds a one-entry request for the photo at position: its id and src, a 1-based order and
     * status "2". For example, deleting the second page (position 1) sends order 2. The request is
     * sent and the item is removed from the adapter right away, before the presenter answers.
     */
    public final void removeCurrentPhoto() {
        final Plist currListBean = adapter.getItem(position);
        if (currListBean == null) {
            return;
        }
        List<ManageList> list = new ArrayList<>();
        ManageList photo = new ManageList();
        photo.id = currListBean.realmGet$id();
        photo.url = currListBean.realmGet$src();
        photo.order = position + 1;
        photo.status = "2";
        list.add(photo);
        itemCount = adapter.getItemCount();
        // An empty adapter stops here with a toast, and no request is sent.
        if (itemCount == 0) {
            ToastUtil.showToast("请留下本人一张照片");
            return;
        }
        presenter.deletePhotos(JsonUtil.toJson(list));
        adapter.remove(position);


    }
}
