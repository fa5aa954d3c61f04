/*
 * Connects CompleteInfoActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It routes taps on the submit, nickname refresh, birthday
 * and next views to onViewClicked, which tells them apart by id. unbind undoes all of this and may
 * be called only once.
 */
package cn.an.plp.module.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.nim.demo.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind is detected.
     */
    public CompleteInfoActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    public View btnStartView;
    public View nickNameRefreshView;
    public View birthPickerView;
    public View submitView;

    @UiThread
    public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source){
        this.target = target;

        target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
        target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
        target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.etInvite = Utils.findRequiredViewAsType(source, R.id.etInvite, "field 'etInvite'", EditText.class);
        target.nick_name_et = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nick_name_et'", EditText.class);
        // btn_start is both a bound field and a click target, so it is found once as a plain View
        // and then cast instead of being looked up twice.
        btnStartView = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onViewClicked'");
        target.btn_start = Utils.castView(btnStartView, R.id.btn_start, "field 'btn_start'", TextView.class);
        // The debouncing listener drops repeat clicks that arrive too close together before
        // forwarding, in addition to the check inside onViewClicked.
        btnStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        target.birth_tv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birth_tv'", TextView.class);
        // This view has no field in the activity; only its click is wired.
        nickNameRefreshView = Utils.findRequiredView(source, R.id.nick_name_iv, "method 'onViewClicked'");
        nickNameRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        birthPickerView = Utils.findRequiredView(source, R.id.birth_layout, "method 'onViewClicked'");
        birthPickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        submitView = Utils.findRequiredView(source, R.id.tvNext, "method 'onViewClicked'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteInfoActivity target = this.target;
        // A second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields and listeners drops the references between the views and the
        // activity.
        target.rb_male = null;
        target.rb_female = null;
        target.rg_gender = null;
        target.tv_3 = null;
        target.etInvite = null;
        target.nick_name_et = null;
        target.btn_start = null;
        target.birth_tv = null;

        btnStartView.setOnClickListener(null);
        btnStartView = null;
        nickNameRefreshView.setOnClickListener(null);
        nickNameRefreshView = null;
        birthPickerView.setOnClickListener(null);
        birthPickerView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
