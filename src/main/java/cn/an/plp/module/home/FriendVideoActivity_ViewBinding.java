/*
 * Looks up each view the activity uses in the given source view, casts it, and stores it in the
 * matching activity field. unbind later sets those fields back to null.
 * Utils.findRequiredViewAsType fails when a view is absent or has another type, and its message
 * names the quoted field.
 */
package cn.an.plp.module.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.an.plp.module.home.manager.HorizontalRecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;

/**
 * Holds the activity only until unbind; the null target afterwards marks the bindings as cleared.
 */
public class FriendVideoActivity_ViewBinding implements Unbinder {

  public FriendVideoActivity target;

  @UiThread
  public FriendVideoActivity_ViewBinding(FriendVideoActivity target, View source) {
    this.target = target;

    target.ivHander = Utils.findRequiredViewAsType(source, R.id.iv_hander, "field 'ivHander'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, com.netease.yunxin.nertc.nertcvideocall.R.id.tv_age, "field 'tvAge'", TextView.class);
    target.friendVieorlview = Utils.findRequiredViewAsType(source, R.id.friend_vieorlview, "field 'friendVieorlview'", RecyclerView.class);
    target.ivVido = Utils.findRequiredViewAsType(source, R.id.iv_vido, "field 'ivVido'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, cn.tillusory.tiui.R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HorizontalRecyclerView.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, com.netease.yunxin.nertc.nertcvideocall.R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    target.rlHander = Utils.findRequiredViewAsType(source, R.id.rl_hander, "field 'rlHander'", RelativeLayout.class);
    target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHander = null;
    target.tvName = null;
    target.tvAge = null;
    target.friendVieorlview = null;
    target.ivVido = null;
    target.ivClose = null;
    target.recyclerView = null;
    target.flagLayout = null;
    target.rlHander = null;
    target.iv_mute = null;
  }
}
