/*
 * Shows one user's blog posts in a RecyclerView, turns row taps into BlogPresenter calls, and
 * applies the presenter's callbacks back to the adapter's rows. init must run before any rendering
 * or callback, since it builds the presenter, adapter and empty view they use. Row positions go
 * out with each presenter request and come back in onFlowerSent, onBlogPraised and onBlogDeleted,
 * which index the adapter list with them directly. Sending a flower may first show a popup that
 * saves the user's reminder choice locally, then plays a scale animation. The detail screen
 * returns its changes through handleActivityResult under request code 101.
 */
package cn.an.plp.module.blogs;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.MediaApi;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.view.DynamicView;

import butterknife.BindView;

import cn.an.plp.mvp.presenter.BlogPresenter;
import cn.an.plp.ui.animor.HeartLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import popup.CustomPopupWindow;

import java.util.Date;
import java.util.List;

import com.pingan.baselibs.utils.DisplayUtil;

import com.dalretec.rabbitapp.ActivityNavigator;

/**
 * 好友动态界面
 */

public class FriendBlogView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, DynamicView {

    /**
     * Filled by the generated view binding from the layout.
     */
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;
    /**
     * Kept as an Activity because navigation to the detail screen needs one rather than a plain
     * context.
     */
    public Activity activity;
    public BlogPresenter presenter;
    public BlogAdapter adapter;
    public UserInfo currentUser;
    public TextView emptyText;
    public CustomPopupWindow popupWindow;
    /**
     * Toggle of the most recently built popup; when selected, the saved record turns the reminder
     * off.
     */
    public View flowerToggle;

    public FriendBlogView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getViewId() {
        return R.layout.view_friend_blog;
    }

    @Override
    public void showDynamicLink(String newLink) {

    }

    @Override
    public void showDynamics(RealmList<DynamicModel> realmList) {

    }

    @Override
    public void showBanners(List<BlogBannerInfo> data) {

    }

    @Override
    public void showDynamicDetail(DynamicDetailModel model, int position) {
        // The blog goes as JSON together with the row position, and the detail screen sends the
        // position back as "from_tag" in its result.
        ActivityNavigator.openDetail(activity, JsonUtil.toJson(model.blog),
                position);
    }

    @Override
    public void onBlogDeleted(int position) {
        // Positions outside the current list are ignored.
        if (position >= 0
                && adapter != null && adapter.getData().size() > position) {
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the flower request at once, then animates the row's flower icon without waiting for
     * the result. The icon scales down to 0.1, back up, down to 0.6 and back over 1200 ms on a
     * decelerating curve.
     */
    public void playFlowerAnimation(final DynamicModel model, View view, final int position) {
        presenter.sendFlower(model.realmGet$blogid(), position);
        PropertyValuesHolder pvhX =
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder pvhY =
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        View image = view.findViewById(R.id.img_flower);
        animator = ObjectAnimator.ofPropertyValuesHolder(image, pvhX, pvhY).
                setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.start();
    }

    /**
     * Holds the latest flower animation; each call replaces it.
     */
    public ObjectAnimator animator;

    @Override
    public void onFlowerSent(Object data, int position) {
        // getItem returns null for a position outside the list, which ends the update.
        DynamicModel model = adapter.getItem(position);
        if (model == null) {
            return;
        }
        // The response is stored as the post's new flowers value, taken as a string.
        model.realmSet$flowers((String) data);

        // Only one row's heart animation runs at a time. The previously selected row is stopped
        // unless it is this same row, then this row becomes the selected one. A null view from
        // getViewByPosition is skipped.
        final int oldPosition = adapter.selectedPosition;
        if (oldPosition != -1 && oldPosition != position) {
            final HeartLayout oldHeartLayout = (HeartLayout) adapter.getViewByPosition(oldPosition, R.id.heart_layout);
            if (oldHeartLayout != null) {
                oldHeartLayout.stop();
            }
        }
        adapter.selectedPosition = position;
        final HeartLayout newHeartLayout = (HeartLayout) adapter.getViewByPosition(position, R.id.heart_layout);
        if (newHeartLayout != null) {
            newHeartLayout.start();
        }
        // Rebinding the row shows the new flowers value.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // From the detail screen: "from_tag" holds the row position. A type of "blog_delete"
        // removes the row; any other type replaces it with the post parsed from the "data" JSON,
        // and a parse giving null leaves the row unchanged.
        if (requestCode == 101) {
            if (data == null) return;
            int position = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            if (position >= 0 && adapter != null && adapter.getData().size() > position) {
                if ("blog_delete".equals(type)) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    String json = data.getStringExtra("data");
                    DynamicModel dynamicModel = JsonUtil.fromJson(json, DynamicModel.class);
                    if (dynamicModel != null) {
                        adapter.setData(position, dynamicModel);
                    }
                }
            }
        }
    }

    @Override
    public void onBlogPraised(int position) {
        DynamicModel bean = adapter.getItem(position);
        if (bean == null) return;
        // Updates the count locally. Setting praised to 1 is what onItemChildClick checks to block
        // a second like.
        bean.realmSet$praises(bean.realmGet$praises() + 1);
        bean.realmSet$praised(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void init() {
        presenter = new BlogPresenter(this);
        // The current user is read once here; the flower branch and the popup's saved record both
        // use this user's id.
        currentUser = MediaApi.getCurrentUser();
        rvDynamic.setLayoutManager(new LinearLayoutManager(activity));
        ((SimpleItemAnimator) rvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new BlogAdapter(presenter);
        // The empty view's title is kept so that renderUserBlogs can set its text for the owner.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        emptyText = emptyView.findViewById(R.id.empty_title);
        adapter.setEmptyView(emptyView);
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rvDynamic.setFocusable(false);
        rvDynamic.clearFocus();
        adapter.setOnLoadMoreListener(null, rvDynamic);
    }

    public void renderUserBlogs(UserInfo userInfo, boolean mine) {
        // The empty text is set before the null checks, so it applies even when there is nothing
        // to show.
        emptyText.setText(String.format("%s还没有可查看的内容哦~", mine ? "你" : "TA"));
        if (userInfo == null || userInfo.realmGet$blog() == null || userInfo.realmGet$blog().realmGet$dynamicModels() == null) {
            return;
        }
        List<DynamicModel> blogs = userInfo.realmGet$blog().realmGet$dynamicModels();
        // An empty list returns early and leaves the adapter's current data and the list's
        // visibility unchanged.
        if (blogs.isEmpty()) return;
        // Copies the owner's id and avatar into every post before the list goes to the adapter.
        for (int i = 0; i < blogs.size(); i++) {
            blogs.get(i).realmSet$userid(userInfo.realmGet$userid());
            blogs.get(i).realmSet$avatar(userInfo.realmGet$avatar());
        }
        rvDynamic.setVisibility(View.VISIBLE);
        adapter.setNewData(blogs);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        final DynamicModel model = (DynamicModel) adapter.getItem(position);
        // Fast repeated taps are dropped before any branch runs.
        if (model == null || ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.flower_ll:
                // Ask first, or again on a new day while the reminder stays enabled
                UserFlower userFlower = FlowerPopInfo.getEntityById(currentUser.realmGet$userid());
                // No saved record means the user has never answered the popup.
                if (userFlower == null) {
                    showFlowerPopup(model, view, position);
                    return;
                }
                if (userFlower.realmGet$is_shown()) {
                    Date current = new Date();
                    if (FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), current)) {
                        playFlowerAnimation(model, view, position);
                    } else {
                        showFlowerPopup(model, view, position);
                    }
                } else {
                    playFlowerAnimation(model, view, position);
                }
                break;
            case R.id.tv_desc_flod:
                // Expand states are indexed by adapter position, which counts header rows, so the
                // header count is added to the data position. Example: with one header, data
                // position 2 uses index 3.
                if (!(boolean) this.adapter.getExpandStates().get(adapter.getHeaderLayoutCount() + position)) {
                    //当前position状态为未展开时，点击展开
                    this.adapter.getExpandStates().set(adapter.getHeaderLayoutCount() + position, true);
                    TextView tvDesc = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_desc);
                    if (tvDesc != null) {
                        // A collapsed description shows 6 lines, and expanding removes that limit.
                        tvDesc.setMaxLines(Integer.MAX_VALUE);
                    }
                    ((TextView) view).setText("收起");
                } else {
                    //当前position状态为展开时，点击收起
                    this.adapter.getExpandStates().set(adapter.getHeaderLayoutCount() + position, false);
                    TextView tvDesc = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_desc);
                    if (tvDesc != null) {
                        tvDesc.setMaxLines(6);
                    }
                    ((TextView) view).setText("展开");
                }
                break;
            case R.id.tv_del:
                EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null,
                        "该条内容删除后不可恢复，确定删除吗？", true,
                        new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {
                            }

                            @Override
                            public void doOkAction() {
                                // The position travels with the delete request so that
                                // onBlogDeleted can remove the matching row.
                                presenter.deleteBlog(model.realmGet$blogid(), position);
                            }
                        }).show();
                break;
            case R.id.tv_like:
                // A post already liked, with praised equal to 1, is not sent again.
                if (1 == model.realmGet$praised()) {
                    return;
                }
                presenter.praiseBlog(model.realmGet$blogid(), position);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null) return;
        // The position goes with the blog id so that showDynamicDetail can pass it on to the
        // detail screen.
        presenter.openDetail(model.realmGet$blogid(), position);
    }

    /**
     * Builds a new flower confirmation popup on each call, replacing popupWindow and flowerToggle.
     */
    public void showFlowerPopup(DynamicModel dynamicModel, View view, int position) {
        final View covertView = ((Activity) getContext()).getLayoutInflater().
                inflate(R.layout.popup_flower, null, false);
        flowerToggle = covertView.findViewById(R.id.flower_toggle);
        flowerToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only flips its selected state; nothing is saved until OK.
                flowerToggle.setSelected(!flowerToggle.isSelected());
            }
        });
        covertView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        covertView.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the choice: is_shown is the opposite of the toggle, and click_time is the
                // current time in milliseconds, which the same-day check reads on later taps.
                UserFlower flower = new UserFlower();
                flower.realmSet$uid(currentUser.realmGet$userid());
                flower.realmSet$is_shown(!flowerToggle.isSelected());
                flower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(flower);
                popupWindow.dismiss();
                playFlowerAnimation(dynamicModel, view, position);
            }
        });
        // The popup is the screen width minus 30 dp wide, its height wraps the content, and the
        // background is dimmed to half.
        popupWindow = new CustomPopupWindow.Builder(getContext()).setOutsideTouchable(true).setBgDarkAlpha(0.5F)
                .setContentView(covertView).setSize(DisplayUtil.getScreenWidth(getContext()) -
                        DisplayUtil.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        popupWindow.show();
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
