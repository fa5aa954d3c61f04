/*
 * Shows one post. initView decodes the post from the extras, places a BlogInfoView at the top of
 * ll_detail and builds the comment bar, and then init loads the comments. A successful send resets
 * the bar and calls loadComments again, which rebuilds the list and updates the post's comment
 * count. Tapping a comment points the bar's reply target at that comment's author.
 */
package cn.an.plp.module.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;

import api.DynamicApi;
import cn.an.plp.R;
import cn.an.plp.module.blogs.BlogInfoView;
import cn.an.plp.module.blogs.CommentInputView;
import net.EmptyResult;

/**
 * A post with its comments and the comment bar. Extras: "blog" (the post as JSON, from a user's
 * posts) or "data" (the feed as JSON), and "position" (the post's index, returned as "from_tag").
 */
public class DynamicDetailActivity extends BaseActivity implements CommentInputView.OnCommentSendListener {
    public DynamicModel blog;
    public BlogInfoView blogInfoView;
    public CommentInputView commentInput;
    public LinearLayout commentList;

    @Override
    public View getContentView() {
        // Returns null; the screen uses the layout id below instead.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initView() {
        setBack();
        int position = getIntent().getIntExtra("position", 0);
        String json = getIntent().getStringExtra("blog");
        // "blog" wins when it is present. Otherwise the feed list is parsed and the entry at
        // position is taken, so a position outside the list throws; with no "position" extra, the
        // first post is used.
        blog = json != null ? JsonUtil.fromJson(json, DynamicModel.class)
                : JsonUtil.fromJsonList(getIntent().getStringExtra("data"), DynamicModel.class).get(position);
        commentList = findViewById(R.id.ll_comments);
        // The comment bar must exist before bind, which receives it.
        commentInput = new CommentInputView(this, getWindow().getDecorView(), this);
        blogInfoView = new BlogInfoView(this);
        ((LinearLayout) findViewById(R.id.ll_detail)).addView(blogInfoView, 0);
        blogInfoView.bind(blog, position, commentInput);
    }

    @Override
    public void init() {
        loadComments();
    }

    public void loadComments() {
        DynamicApi.getComments(blog.realmGet$blogid(), 0, 100).subscribe(new ApiCallback<List<BlogCommentInfo>>() {
            @Override
            public void onSuccess(List<BlogCommentInfo> comments) {
                showComments(comments);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /** A tap on a comment answers its author. */
    public void showComments(List<BlogCommentInfo> comments) {
        // Clearing first makes each reload replace the list instead of appending to it.
        commentList.removeAllViews();
        for (final BlogCommentInfo comment : comments) {
            TextView item = new TextView(this);
            item.setPadding(0, 12, 0, 12);
            // A comment with a reply target reads "A回复B：text"; otherwise it reads "A：text".
            item.setText(comment.replyto_nickname == null ? String.format("%s：%s", comment.nickname, comment.content)
                    : String.format("%s回复%s：%s", comment.nickname, comment.replyto_nickname, comment.content));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentInput.setReplyTarget(comment.userid, comment.nickname);
                    commentInput.showKeyboard();
                }
            });
            commentList.addView(item);
        }
        // The count shown is the number of comments loaded, not a total from the server.
        blogInfoView.setCommentSize(comments.size());
    }

    @Override
    public void onSend(String text, String replyTo) {
        DynamicApi.addComment(blog.realmGet$blogid(), replyTo, text).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                // After a successful send, the bar is reset and the whole list is reloaded so the
                // new comment appears.
                commentInput.reset();
                loadComments();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
                // The send button is made clickable again so the user can retry after a failure.
                commentInput.sendButton.setClickable(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        commentInput.release();
        super.onDestroy();
    }
}
