/*
 * Tracks two badge sources for a user's blog area, a pending comment tip and a count of new posts
 * from followed users, and reports their sum. handleMessage either stores a comment tip or fetches
 * the focus count from the network. Both values are saved per user under keys built from userId
 * and pushed to an attached BadgeView. Each change ends in notifyTotal, which calls the
 * TotalListener only when the sum differs from the last one reported. After release this manager
 * ignores messages and clear calls, and getInstance builds a fresh one.
 */
package cn.an.plp.module.blogs;

import com.pingan.baselibs.utils.JsonUtil;

import api.DynamicApi;

import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.api.MediaApi;

import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;

public class BlogBadgeManager {

    public static BlogBadgeManager instance;
    public int focusCount;
    public ToolTipsMsg commentTip;
    public String userId;
    public TotalListener listener;
    public int lastTotal = 0;
    public BadgeView view;
    public boolean released = false;

    /**
     * Creates the shared instance on first use and reads the logged-in user's id once, so the
     * saved keys stay tied to that user until release clears the instance.
     */
    public static BlogBadgeManager getInstance() {
        if (instance == null) {
            instance = new BlogBadgeManager();
            instance.userId = MediaApi.getLoginSession().getUserId();
        }
        return instance;
    }

    /**
     * Replays state that arrived before a view was attached; a focus count of zero is not shown.
     */
    public void attachView(BadgeView view) {
        this.view = view;
        if (commentTip != null && view != null) {
            view.showTip(commentTip);
        }
        if (focusCount != 0 && view != null) {
            view.showFocus(focusCount);
        }
        notifyTotal(true);
    }

    public void handleMessage(ToolTipsMsg msg) {
        if (msg == null || released) {
            return;
        }
        // Only these two positions are handled; a message with any other position is ignored.
        if ("new_blogs".equals(msg.position)) {
            fetchNewFocus();
        } else if ("blog_comment".equals(msg.position)) {
            this.commentTip = msg;
            if (view != null) {
                view.showTip(commentTip);
            }
            PropertiesUtil.getInstance()
                    .putString(String.format("blogNews%s", userId),
                            JsonUtil.toJson(commentTip));
            notifyTotal(true);
        }
    }

    public void release() {
        this.listener = null;
        this.view = null;
        // Clearing the static reference lets getInstance build a new manager, while the released
        // flag stops this old one if something still holds it.
        instance = null;
        this.released = true;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void clearFocusCount() {
        if (released) {
            return;
        }
        this.focusCount = 0;
        PropertiesUtil.getInstance()
                .putInt(String.format("blogFocus%s", userId), 0);
        notifyTotal(true);
    }

    /**
     * Reports the comment count, plus the focus count when asked, if it changed.
     */
    public final void notifyTotal(boolean withFocus) {
        int total = 0;
        if (commentTip != null) {
            total += commentTip.number;
        }
        if (withFocus) {
            total += focusCount;
        }
        // lastTotal is updated even when no listener is set, so a listener added later hears only
        // of the next different total. Example: comment number 3 plus focus 2 gives 5, and a later
        // 5 is dropped.
        if (total == lastTotal) return;
        lastTotal = total;
        if (listener != null) {
            listener.onTotalChanged(total);
        }
    }

    public final void fetchNewFocus() {
        DynamicApi
                .getNewFocus()
                .subscribe(new ApiCallback<BlogNewFocusInfo>() {

                    @Override
                    public void onSuccess(BlogNewFocusInfo data) {
                        super.onSuccess(data);
                        if (data == null) {
                            return;
                        }
                        focusCount = data.number;
                        boolean show;
                        // The view's return value decides whether the focus count joins the
                        // reported total; with no view attached only the comment number is
                        // counted.
                        if (BlogBadgeManager.this.view != null) {
                            show = BlogBadgeManager.this.view.showFocus(focusCount);
                        } else {
                            show = false;
                        }
                        PropertiesUtil.getInstance()
                                .putInt(String.format("blogFocus%s", userId), focusCount);
                        notifyTotal(show);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    public void clearCommentTip() {
        if (released) {
            return;
        }
        this.commentTip = null;
        PropertiesUtil.getInstance()
                .putString(String.format("blogNews%s", userId), "");
        notifyTotal(true);
    }

    public interface BadgeView {
        boolean showFocus(int count);

        void showTip(ToolTipsMsg commentTip);
    }

    public interface TotalListener {
        void onTotalChanged(int total);
    }
}
