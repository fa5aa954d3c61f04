/*
 * Fills a BlogInfoView's view fields from a root view and later clears them. The constructor looks
 * each field up by id, failing with the quoted field name if one is missing, then gives five views
 * a debouncing listener that forwards to target.click. unbind reverses both steps and may run only
 * once.
 */
package cn.an.plp.module.blogs;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.an.plp.ui.animor.HeartLayout;

import com.netease.yunxin.nertc.nertcvideocall.R;

/**
 * Binds the post header's views and routes the five tappable ones to click().
 */
public class BlogInfoView_ViewBinding implements Unbinder {
  public BlogInfoView target;

  /**
   * Kept so unbind can detach exactly the listeners the constructor added.
   */
  public View[] clickViews;

  @UiThread
  public BlogInfoView_ViewBinding(final BlogInfoView target, View source) {
    this.target = target;
    // A missing id makes the lookup throw, with the quoted text naming the field in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    // v_line, flower_ll and iv_flower are assigned as plain View, so they need no type argument
    // and use findRequiredView.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.iv_label = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'iv_label'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.flower_ll = Utils.findRequiredView(source, R.id.flower_ll, "field 'flower_ll'");
    target.tv_flower_num = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'tv_flower_num'", TextView.class);
    target.iv_flower = Utils.findRequiredView(source, R.id.iv_flower, "field 'iv_flower'");
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment_more = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    target.heart_layout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heart_layout'", HeartLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // Only these five get a click listener; flower_ll and tv_comment_more are bound but not wired
    // here.
    clickViews = new View[]{target.iv_head, target.iv_flower, target.tv_praise, target.tv_comment, target.tv_delete};
    for (View view : clickViews) {
      // The debouncing listener suppresses taps in quick succession, so a fast double tap calls
      // click once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogInfoView target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target let go of the view tree.
    target.rv_list = null;
    target.iv_head = null;
    target.tv_nick = null;
    target.v_line = null;
    target.iv_label = null;
    target.iv_vip = null;
    target.tv_time = null;
    target.tv_age = null;
    target.tv_desc = null;
    target.ll_tags = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.flower_ll = null;
    target.tv_flower_num = null;
    target.iv_flower = null;
    target.ll_comment = null;
    target.tv_comment_more = null;
    target.heart_layout = null;
    target.tv_delete = null;
    target.tv_location = null;
    // Each listener captured target and would still call click on it after unbind, so all are
    // removed.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
