/*
 * Binds SoundActivity's six view fields from a source view and sends clicks on three of them to
 * onViewClicked. unbind undoes all of it. Each id is found with a required lookup, so a layout
 * missing one fails at bind time instead of leaving a null field. The three clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.dalretec.rabbitapp.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.rabbitapp.R;

public class SoundActivity_ViewBinding<T extends SoundActivity> implements Unbinder {
  protected T target;

  private View soundDismissView;

  private View soundFbView;

  private View soundDjlyView;

  @UiThread
  public SoundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sound_dismiss, "field 'sound_dismiss' and method 'onViewClicked'");
    target.sound_dismiss = Utils.castView(view, R.id.sound_dismiss, "field 'sound_dismiss'", TextView.class);
    soundDismissView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_fb, "field 'sound_fb' and method 'onViewClicked'");
    target.sound_fb = Utils.castView(view, R.id.sound_fb, "field 'sound_fb'", TextView.class);
    soundFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views only get fields and no click handling.
    target.sound_edit = Utils.findRequiredViewAsType(source, R.id.sound_edit, "field 'sound_edit'", EditText.class);
    target.sound_time = Utils.findRequiredViewAsType(source, R.id.sound_time, "field 'sound_time'", TextView.class);
    target.sound_text = Utils.findRequiredViewAsType(source, R.id.sound_text, "field 'sound_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sound_djly, "field 'sound_djly' and method 'onViewClicked'");
    target.sound_djly = Utils.castView(view, R.id.sound_djly, "field 'sound_djly'", ImageView.class);
    soundDjlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sound_dismiss = null;
    target.sound_fb = null;
    target.sound_edit = null;
    target.sound_time = null;
    target.sound_text = null;
    target.sound_djly = null;

    // Detaching the listeners drops their references to the activity.
    soundDismissView.setOnClickListener(null);
    soundDismissView = null;
    soundFbView.setOnClickListener(null);
    soundFbView = null;
    soundDjlyView.setOnClickListener(null);
    soundDjlyView = null;

    this.target = null;
  }
}
