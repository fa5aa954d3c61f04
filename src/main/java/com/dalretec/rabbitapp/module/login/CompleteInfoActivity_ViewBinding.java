/*
 * Connects CompleteInfoActivity's annotated fields to its layout and removes those links again.
 * The constructor looks up each required view by id and assigns it to the target, and gives the
 * four clickable views a debouncing listener that forwards to onViewClicked. It also loads the
 * gender label strings from resources. It keeps the clickable views so that unbind can detach
 * their listeners; unbind then clears every view field and may run only once.
 */
package com.dalretec.rabbitapp.module.login;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  protected T target;

  private View btnCompleteClickView;

  private View flHeadClickView;

  private View llSexClickView;

  private View llBirthdayClickView;

  @UiThread
  public CompleteInfoActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(view, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.btnGender = Utils.findRequiredViewAsType(view, R.id.tv_gender, "field 'btnGender'", TextView.class);
    target.btnBirthday = Utils.findRequiredViewAsType(view, R.id.tv_birthday, "field 'btnBirthday'", TextView.class);
    // For each clickable view, the view is looked up once, cast into the field and stored for
    // unbinding. Its listener debounces rapid repeat clicks before calling onViewClicked.
    View completeView = Utils.findRequiredView(view, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(completeView, R.id.btn_complete,"field 'btnComplete'", TextView.class);
    btnCompleteClickView = completeView;
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.etRedpacketCode = Utils.findRequiredViewAsType(view, R.id.et_redpacket_code, "field 'etRedpacketCode'", EditText.class);
    View headView = Utils.findRequiredView(view, R.id.fl_head, "field 'fl_head' and method 'onViewClicked'");
    target.fl_head = Utils.castView(headView, R.id.fl_head,"field 'fl_head'", FrameLayout.class);
    flHeadClickView = headView;
    headView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View sexView = Utils.findRequiredView(view, R.id.ll_sex, "field 'll_sex' and method 'onViewClicked'");
    target.ll_sex = Utils.castView(sexView, R.id.ll_sex,"field 'll_sex'", LinearLayout.class);
    llSexClickView = sexView;
    sexView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View birthdayView = Utils.findRequiredView(view, R.id.ll_birthday, "field 'll_birthday' and method 'onViewClicked'");
    target.ll_birthday = Utils.castView(birthdayView, R.id.ll_birthday,"field 'll_birthday'", LinearLayout.class);
    llBirthdayClickView = birthdayView;
    birthdayView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // The gender strings come from the bound view's resources. They must be set before the
    // activity builds its gender picker from them.
    Resources resources = view.getResources();
    target.def = resources.getString(R.string.gender_def);
    target.male = resources.getString(R.string.gender_male);
    target.female = resources.getString(R.string.gender_female);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivHead = null;
    target.etNickname = null;
    target.btnGender = null;
    target.btnBirthday = null;
    target.btnComplete = null;
    target.etRedpacketCode = null;
    target.fl_head = null;
    target.ll_sex = null;
    target.ll_birthday = null;

    // The listeners are detached so the views no longer hold the activity through the click
    // callbacks.
    btnCompleteClickView.setOnClickListener(null);
    btnCompleteClickView = null;
    flHeadClickView.setOnClickListener(null);
    flHeadClickView = null;
    llSexClickView.setOnClickListener(null);
    llSexClickView = null;
    llBirthdayClickView.setOnClickListener(null);
    llBirthdayClickView = null;

    this.target = null;
  }
}
