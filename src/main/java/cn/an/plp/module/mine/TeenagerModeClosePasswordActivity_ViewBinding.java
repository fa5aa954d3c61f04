/*
 * Wires TeenagerModeClosePasswordActivity to its layout. The constructor fills the title text, the
 * code input and the confirm button. The button also gets a debounced listener that forwards to
 * viewClick. Only the button is kept in a view field here, because it alone has a listener that
 * unbind must clear.
 */
package cn.an.plp.module.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.tillusory.tiui.R;

import com.pingan.baselibs.widget.CodeEditText;

public class TeenagerModeClosePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  public TeenagerModeClosePasswordActivity target;

  /**
   * Holds the btn_teenagermode_set_password view so unbind can remove its listener.
   */
  public View view2131296562;

  @UiThread
  public TeenagerModeClosePasswordActivity_ViewBinding(
      final TeenagerModeClosePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, and fails if the id is missing or the
    // view has another type.
    target.title_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.title_teenagermode_set_password, "field 'title_teenagermode_set_password'", TextView.class);
    target.code_et_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.code_et_teenagermode_set_password, "field 'code_et_teenagermode_set_password'", CodeEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_teenagermode_set_password, "field 'btn_teenagermode_set_password' and method 'viewClick'");
    // The button is declared as a plain View, so it needs no cast. Its enabled state is later
    // driven by the code input's listener.
    target.btn_teenagermode_set_password = view;
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerModeClosePasswordActivity target = this.target;
    // target is cleared first, so a repeated call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields set in the constructor are nulled, so the activity no longer holds views
    // from this layout through them.
    target.title_teenagermode_set_password = null;
    target.code_et_teenagermode_set_password = null;
    target.btn_teenagermode_set_password = null;

    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}
