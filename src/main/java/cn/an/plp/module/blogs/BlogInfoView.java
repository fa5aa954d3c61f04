/*
 * A FrameLayout that inflates one blog item layout, fills it from a DynamicModel and handles taps
 * on the avatar, flower, praise, comment and delete controls. The constructor only binds views and
 * reads the badge flag; bind must run before any tap, since it sets blog, currentUser, callback
 * and position, which the click handlers read. Network actions go through DynamicApi, and each
 * success writes back into the blog model and the views: sendFlower leads to updateFlowerNum,
 * praise to onPraised, and deleteBlog to finishAfterDelete, which hands a result to the host
 * activity and closes it. For media, bind picks a three-column picture grid or a single large
 * item, and this view receives the adapter's item taps to play the video or preview images.
 */
package cn.an.plp.module.blogs;

import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.ImagePreviewUtil;
import com.pingan.baselibs.utils.ToastUtil;

import api.DynamicApi;
import com.dalretec.modellib.api.MediaApi;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import com.dalretec.modellib.net.callback.ApiSubscriber;
import net.EmptyResult;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.UserSession;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.an.plp.ui.animor.HeartLayout;
import cn.an.plp.widget.GridNotOutDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.yunxin.nertc.nertcvideocall.R;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import com.pingan.baselibs.widget.PopupHelper;

import java.util.ArrayList;
import java.util.Date;



import com.pingan.baselibs.utils.image.ImageLoader;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.pingan.baselibs.utils.AnalyticsUtil;
import com.pingan.baselibs.utils.IconConfigManager;

/**
 * Implements the adapter's item click listener so that bind can register this view on each
 * BlogPicAdapter it creates.
 */
public class BlogInfoView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.v_line)
    public View v_line;
    @BindView(R.id.iv_label)
    public ImageView iv_label;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.ll_tags)
    public LinearLayout ll_tags;
    @BindView(R.id.tv_praise)
    public TextView tv_praise;

    @BindView(R.id.tv_comment)
    public TextView tv_comment;

    @BindView(R.id.flower_ll)
    public View flower_ll;
    @BindView(R.id.tv_flower_num)
    public TextView tv_flower_num;
    @BindView(R.id.iv_flower)
    public View iv_flower;
    @BindView(R.id.ll_comment)
    public LinearLayout ll_comment;
    @BindView(R.id.tv_comment_more)
    public TextView tv_comment_more;
    @BindView(R.id.heart_layout)
    public HeartLayout heart_layout;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.tv_location)
    public TextView tv_location;

    /**
     * Host activity, used for inflating the popup, navigating, showing dialogs and, after a
     * delete, for setResult and finish.
     */
    public Activity activity;

    /**
     * Set by bind; the comment button calls it, so it must be bound before that button is tapped.
     */
    public CommentInputView callback;
    /**
     * Replaced on every showFlowerPopup, so the cancel and send buttons dismiss the latest popup.
     */
    public PopupHelper popupWindow;
    /**
     * Its selected state is toggled by its own click; selected means the flower is saved with
     * is_shown false.
     */
    public View anonymousCheckBox;
    public ObjectAnimator flowerAnimator;
    /**
     * The model on screen, changed in place by updateFlowerNum, onPraised and, for a video post
     * with no pictures, by bind.
     */
    public DynamicModel blog;
    /**
     * Fetched in bind; the flower click and the send button key the saved flower choice by this
     * user's id.
     */
    public UserInfo currentUser;
    /**
     * Returned to the host as the "from_tag" extra when the blog is deleted.
     */
    public int position;
    /**
     * 1 shows the wealth or charm badge; read once here and left at 0 when the init config or its
     * config part is missing.
     */
    public int gradeShow;  //是否需要展示 徽章
    /** The grid's spacing, one for the view, so that each bind adds or removes the same one. */
    public final GridNotOutDecoration noOuterDecoration = new GridNotOutDecoration(3, DisplayUtil.dp2px(5));

    public BlogInfoView(@NonNull Activity context) {
        super(context);
        activity = context;
        // Inflated with this view as parent, so the layout's views are attached here and
        // ButterKnife binds both the fields and the @OnClick handler against them.
        View root = LayoutInflater.from(context).inflate(R.layout.item_blog, this);
        ButterKnife.bind(this, root);
        InitConfig initConfig = UserSession.getInstance().getInitConfig();
        if (initConfig != null && initConfig.realmGet$config() != null) {
            gradeShow = initConfig.realmGet$config().realmGet$grade_show();
        }
    }

    /**
     * Errors are ignored; the success value must be the new flower count as a String, because
     * updateFlowerNum casts it.
     */
    public void sendFlower(String blogId, final int position) {
        DynamicApi.sendFlower(blogId).subscribe(new SingleObserver<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object msg) {
                updateFlowerNum(msg, position);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Errors are ignored; only a success updates the count and style through onPraised.
     */
    public void praise(String blogId, final int position) {
        DynamicApi.praiseBlog(blogId).subscribeWith(new ApiSubscriber<EmptyResult>() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSafeNext(EmptyResult response) {
                onPraised(position);
            }
        });
    }

    /**
     * A null icon hides the view, so a missing badge or tag leaves no empty gap.
     */
    public final void bindIcon(IconInfo info, ImageView iv_icon) {
        if (info == null) {
            iv_icon.setVisibility(View.GONE);
            return;
        }
        iv_icon.setVisibility(View.VISIBLE);
        loadIconInto(info, iv_icon, iv_icon.getLayoutParams());
    }

    /**
     * Height is fixed at 16dp and width follows the icon's aspect ratio, e.g. w=60, h=20 gives
     * rate 3 and a width of 48dp; when h is 0 the width falls back to 40dp. The params object is
     * changed in place.
     */
    public final void loadIconInto(IconInfo info, ImageView icon, ViewGroup.LayoutParams params) {
        float rate = (float) info.realmGet$w() / info.realmGet$h();
        params.height = DisplayUtil.dp2px(16);
        params.width = DisplayUtil.dp2px(info.realmGet$h() == 0 ? 40 : rate * 16);
        ImageLoader.load(info.realmGet$url(), icon);
    }

    /**
     * Builds a fresh popup view each call, sized to the screen width minus 30dp and centered over
     * the window of parent.
     */
    public void showFlowerPopup(final DynamicModel blog, final View parent, final int position) {
        final View view = activity.getLayoutInflater().inflate(R.layout.popup_send_flower, null, false);
        anonymousCheckBox = view.findViewById(R.id.cb_anonymous);
        anonymousCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                anonymousCheckBox.setSelected(!anonymousCheckBox.isSelected());
            }
        });

        view.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's choice and click time are stored so the next flower tap can decide
                // whether to ask again.
                UserFlower model = new UserFlower();
                model.realmSet$uid(currentUser.realmGet$userid());
                boolean isShown = !anonymousCheckBox.isSelected();
                model.realmSet$is_shown(isShown);
                model.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(model);
                popupWindow.dismiss();
                // The popup is dismissed first, then the request and the animation start together.
                playFlowerAnimation(blog, parent, position);
            }
        });
        popupWindow = new PopupHelper.Builder(activity)
                .setDimEnabled(true)
                .setDimAmount(0.5f)
                .setView(view)
                .setSize(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp2px(activity, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        popupWindow.prepare();
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * The count text is set even with no bound blog, but the model update and the heart animation
     * need one.
     */
    public void updateFlowerNum(Object flowers, int position) {
        tv_flower_num.setText((String) flowers);

        if (blog == null)
            return;
        blog.realmSet$flowers((String) flowers);
        if (heart_layout != null) {
            heart_layout.addHeart();
        }
    }

    @OnClick(value = {R.id.iv_head, R.id.iv_flower, R.id.tv_praise, R.id.tv_comment, R.id.tv_delete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_flower:
                // The popup appears when no choice is saved, or when the saved choice showed the
                // name and the last click was on another day; otherwise the flower goes straight
                // out. For example, a saved anonymous choice (is_shown false) never brings the
                // popup back.
                UserFlower model = FlowerPopInfo.getEntityById(currentUser.realmGet$userid());
                if (model == null) {
                    showFlowerPopup(blog, view, 0);
                } else {
                    if (model.realmGet$is_shown() && !FlowerPopInfo.isSameDay(model.realmGet$click_time(), new Date())) {
                        showFlowerPopup(blog, view, 0);
                    } else {
                        playFlowerAnimation(blog, view, 0);
                    }
                }
                break;
            case R.id.tv_praise:
                if (blog != null)
                    praise(blog.realmGet$blogid(), 0);
                break;
            case R.id.tv_comment:
                // Passes a null reply target before showing the keyboard.
                callback.setReplyTarget(null, null);
                callback.showKeyboard();
                break;

            case R.id.iv_head:
                if (blog != null) {
                    ActivityNavigator.openUserInfo(activity, blog.realmGet$userid());
                }
                // The event is logged even when no blog is bound.
                AnalyticsUtil.onEvent(activity, "ForumDetails_Head_Click");

                break;

            case R.id.tv_delete:
                if (blog != null) {

                    // The delete runs only from the OK action of the confirmation dialog.
                    EasyAlertDialogHelper.createOkCancelDiolag(activity, null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {

                        @Override
                        public void doOkAction() {

                            deleteBlog(blog.realmGet$blogid());
                        }

                        @Override
                        public void doCancelAction() {
                        }
                    }).show();
                }
        }
    }

    /**
     * The request is sent before the animation, so the count updates whether or not the animation
     * target exists. The scale keyframes 1 → 0.1 → 1 → 0.6 → 1 over 1200ms make the flower image
     * under parent shrink and bounce back.
     */
    public void playFlowerAnimation(DynamicModel blog, View parent, int position) {
        sendFlower(blog.realmGet$blogid(), position);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(parent.findViewById(R.id.img_flower), scaleX, scaleY).setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1f));
        flowerAnimator.start();
    }

    public void showError(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * With a video URL the video plays whatever item was tapped; otherwise the tapped position
     * indexes into the preview list built from master_map.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (blog == null)
            return;
        if (!TextUtils.isEmpty(blog.realmGet$video_url())) {
            ActivityNavigator.playVideo(activity, blog.realmGet$video_url());
        } else {
            ArrayList<LocalMedia> list = new ArrayList<>();
            // Without master_map there is nothing to preview, so the tap does nothing.
            if (blog.realmGet$master_map() == null)
                return;
            for (int i = 0; i < blog.realmGet$master_map().size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(blog.realmGet$master_map().get(i));
                list.add(media);
            }
            ImagePreviewUtil.preview(activity, position, list, false);
        }
    }

    /**
     * A failure is shown as a toast and the screen stays open; success closes it.
     */
    public void deleteBlog(String blogId) {
        DynamicApi.deleteBlog(blogId).subscribeWith(new ApiSubscriber<EmptyResult>() {
            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onSafeNext(EmptyResult response) {
                finishAfterDelete();
            }
        });
    }

    /**
     * The host receives RESULT_OK with the item position and the "blog_delete" type, so it can
     * drop that entry from its list.
     */
    public void finishAfterDelete() {
        Intent intent = new Intent();
        intent.putExtra("from_tag", position);
        intent.putExtra("type", "blog_delete");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void setCommentSize(int size) {
        tv_comment.setText(String.valueOf(size));
    }

    /**
     * Updates the model before the text, so the shown count is the incremented value.
     */
    public void onPraised(int position) {
        blog.realmSet$praised(1);
        blog.realmSet$praises(blog.realmGet$praises() + 1);
        tv_praise.setText(String.valueOf(blog.realmGet$praises()));
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praised, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, cn.tillusory.tiui.R.color.pink));
    }

    /**
     * Every field and view is reset from the given blog, so a reused view shows no leftovers from
     * an earlier bind.
     */
    public void bind(DynamicModel blog, int position, CommentInputView inputCallback) {
        this.callback = inputCallback;
        this.position = position; // 该item的下标
        this.blog = blog;
        v_line.setVisibility(View.GONE);
        currentUser = MediaApi.getCurrentUser();
        // Delete is visible only when the current user wrote the blog; currentUser must not be
        // null.
        tv_delete.setVisibility(currentUser.realmGet$userid().equals(blog.realmGet$userid()) ? VISIBLE : GONE);
        ImageLoader.loadAvatar(blog.realmGet$avatar(), iv_head);
        tv_nick.setText(blog.realmGet$nickname());
        tv_time.setText(blog.realmGet$lasttime());
        tv_praise.setText(String.valueOf(blog.realmGet$praises()));
        tv_age.setText(blog.realmGet$age());
        tv_desc.setVisibility(TextUtils.isEmpty(blog.realmGet$description()) ? GONE : VISIBLE);
        tv_desc.setText(blog.realmGet$description());
        tv_comment.setText(blog.realmGet$comments());
        tv_flower_num.setText(blog.realmGet$flowers());
        // Gender 1 gets the male background and icon; any other value gets the female ones.
        tv_age.setBackgroundResource(blog.realmGet$gender() == 1 ? com.netease.nim.uikit.R.drawable.bg_male_age : com.netease.nim.uikit.R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(
                1 == blog.realmGet$gender() ? com.netease.nim.uikit.R.drawable.ic_sex_male : com.netease.nim.uikit.R.drawable.ic_sex_female,
                0,
                0,
                0
        );
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(1 == blog.realmGet$praised() ? R.drawable.icon_praised : R.drawable.icon_praise, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, 1 == blog.realmGet$praised() ? cn.tillusory.tiui.R.color.pink : com.netease.nim.demo.R.color.black_999999));
        // When the badge is enabled, a male author with wealth data gets "wealth_<level>", e.g.
        // level 3 gives "wealth_3"; anyone else with charm data gets "charm_<level>". When it is
        // disabled, iv_label is left as it was.
        if (gradeShow == 1) {
            String loadKey = "";
            if (blog.realmGet$gender() == 1 && blog.realmGet$tuhao() != null) {
                loadKey = String.format("wealth_%s", blog.realmGet$tuhao().realmGet$level());
            } else if (blog.realmGet$charm() != null) {
                loadKey = String.format("charm_%s", blog.realmGet$charm().realmGet$level());
            }
            IconInfo iconInfo = IconConfigManager.getInstance().getIcon(loadKey);
            bindIcon(iconInfo, iv_label);
        }
        // The VIP icon key is "vip_" followed by the blog's vip value; a null icon hides it.
        bindIcon(IconConfigManager.getInstance().getIcon(String.format("vip_%s", blog.realmGet$vip())), iv_vip);
        // Cleared first so that tags from an earlier bind don't pile up.
        ll_tags.removeAllViews();
        if (blog.realmGet$tags() != null) {
            for (int i = 0; i < blog.realmGet$tags().size(); i++) {
                IconInfo iconInfo = blog.realmGet$tags().get(i);
                if (iconInfo == null)
                    continue;
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtil.dp2px(5);
                imageView.setLayoutParams(params);
                // bindIcon sizes each tag image from that tag's own aspect ratio.
                bindIcon(iconInfo, imageView);
                ImageLoader.load(iconInfo.realmGet$url(), imageView);
                ll_tags.addView(imageView);
            }
            // The row stays visible even when the tag list is empty; only a null list hides it.
            ll_tags.setVisibility(VISIBLE);
        } else {
            ll_tags.setVisibility(GONE);
        }

        RecyclerView.Adapter adapter;
        // The grid path is taken when there is no video and the picture count is anything but 1,
        // including 0; picturelist must not be null here because its size is read.
        if (TextUtils.isEmpty(blog.realmGet$video_url()) && blog.realmGet$picturelist().size() != 1) {
            // Removed first, so that a bind again on this view adds the spacing only once.
            rv_list.removeItemDecoration(noOuterDecoration);
            rv_list.addItemDecoration(noOuterDecoration);
            rv_list.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new BlogPicAdapter(blog.realmGet$video_url(), 3, blog.realmGet$picturelist());
        } else {
            // A video post with no pictures gets the video URL as its single list entry, so the
            // single-item adapter has one item to draw.
            if (!TextUtils.isEmpty(blog.realmGet$video_url())) {
                if (blog.realmGet$picturelist() == null) {
                    blog.realmSet$picturelist(new RealmList<>());
                }
                if (blog.realmGet$picturelist().isEmpty()) {
                    blog.realmGet$picturelist().add(blog.realmGet$video_url());
                }
            }
            // 有视频或只有一张图片，显示成大图
            rv_list.setLayoutManager(new LinearLayoutManager(activity));
            BlogPicAdapter singlePicAdapter = new BlogPicAdapter(blog.realmGet$video_url(), 1, blog.realmGet$picturelist());
            singlePicAdapter.setMasterMap(blog.realmGet$master_map());
            adapter = singlePicAdapter;
            // Removed so the large single item has no grid spacing.
            rv_list.removeItemDecoration(noOuterDecoration);
        }
        // Nested scrolling is off so the list's scrolling is left to whatever contains this view.
        rv_list.setNestedScrollingEnabled(false);
        // The listener is set on each new adapter, so taps on any item reach onItemClick.
        rv_list.setAdapter(adapter);
        ((BlogPicAdapter) adapter).setOnItemClickListener(this);
    }


}
