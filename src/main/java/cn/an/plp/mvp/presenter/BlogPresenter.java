/*
 * Each action sends one request for a post id and carries the caller's list position through to
 * the matching view callback, so the view can update that row directly. sendFlower uses a plain
 * SingleObserver, so the tip is the Throwable's own message. The other three use ApiCallback,
 * which supplies a message string. The view is final and never cleared.
 */
package cn.an.plp.mvp.presenter;

import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.net.callback.ApiCallback;

import api.DynamicApi;
import app.view.DynamicView;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import net.EmptyResult;

/**
 * A list of posts' actions: flower, praise, delete and opening one; the view hears each result by
 * the post's position.
 */
public class BlogPresenter {
    private final DynamicView view;

    public BlogPresenter(DynamicView view) {
        this.view = view;
    }

    public void sendFlower(String blogId, final int position) {
        // onSubscribe ignores the Disposable, so this request cannot be cancelled from here; the
        // flower result reaches the view as an untyped Object.
        DynamicApi.sendFlower(blogId).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object flowers) {
                view.onFlowerSent(flowers, position);
            }

            @Override
            public void onError(Throwable e) {
                // Shows whatever getMessage returns, with no ApiCallback handling in between.
                view.onTipMsg(e.getMessage());
            }
        });
    }

    public void praiseBlog(String blogId, final int position) {
        DynamicApi.praiseBlog(blogId).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                // The position is the one captured when the call was made, not looked up again
                // after the response.
                view.onBlogPraised(position);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    public void deleteBlog(String blogId, final int position) {
        DynamicApi.deleteBlog(blogId).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                // As with praise, the row is named by the position passed in, and the view is told
                // only after the server confirms the delete.
                view.onBlogDeleted(position);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    public void openDetail(String blogId, final int position) {
        DynamicApi.getDynamicDetail(blogId).subscribe(new ApiCallback<DynamicDetailModel>() {
            @Override
            public void onSuccess(DynamicDetailModel model) {
                // The loaded detail and the captured position go to the view together.
                view.showDynamicDetail(model, position);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }
}
