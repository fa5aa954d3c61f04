/*
 * View contract for showing a blog's comment list, a comment error message, and the signal that a
 * comment was posted.
 */
package app.view;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

import java.util.List;

import mvp.BaseView;

public interface BlogCommentView extends BaseView {
    void showComments(List<BlogCommentInfo> blogCommentInfos);

    void showCommentError(String info);

    void onCommentPosted();
}
