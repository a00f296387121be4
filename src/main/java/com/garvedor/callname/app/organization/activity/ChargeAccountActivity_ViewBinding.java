/*
 * Connects ChargeAccountActivity's fields to views found by id in a source view, and registers
 * debounced listeners on seven of them that all forward to target.onClick, which must tell them
 * apart by the clicked view. Every lookup is required and fails when its id is absent, so the
 * constructor must run after the layout is set. unbind reverses the work in one pass: it nulls
 * every field on the activity, then detaches the listeners and drops the held views, and a second
 * call throws.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Binds ChargeAccountActivity's views by id and sends clicks on back, the type, date, amount,
 * details and proof rows and the submit button to ChargeAccountActivity.onClick.
 */
public class ChargeAccountActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChargeAccountActivity target;

  /**
   * Each of these view fields keeps a clickable view so that unbind can remove its listener even
   * after the activity's own field for it is nulled.
   */
  private View ibLeftView;

  private View rlTypeView;

  private View rlDateView;

  private View rlMoneyView;

  private View rlDetailsView;

  private View rlCredentialsView;

  private View btnSubmitView;

  @UiThread
  public ChargeAccountActivity_ViewBinding(ChargeAccountActivity target) {
    // Binds against the window's decor view, which contains the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeAccountActivity_ViewBinding(final ChargeAccountActivity target, View source) {
    this.target = target;

    View view;
    // If ib_left is missing, findRequiredView throws IllegalStateException with a message naming
    // this field and method, so a layout change shows up at bind time and not as a later null.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    // castView checks that the view is a RelativeLayout and throws with the field name if it is
    // not.
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // While one click is being handled, further clicks on any debounced view are dropped until the
    // main looper re-enables them. The passed view lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call. The string only feeds the
    // error message.
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rbSpend = Utils.findRequiredViewAsType(source, R.id.rb_spend, "field 'rbSpend'", RadioButton.class);
    target.rbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'rbIncome'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // rl_type, rl_date, rl_money, rl_details and rl_credentials repeat the ib_left steps, each
    // keeping its own view for unbind.
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
    target.rlDate = Utils.castView(view, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    rlDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onClick'");
    target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_details, "field 'rlDetails' and method 'onClick'");
    target.rlDetails = Utils.castView(view, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
    rlDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credentials, "field 'rlCredentials' and method 'onClick'");
    target.rlCredentials = Utils.castView(view, R.id.rl_credentials, "field 'rlCredentials'", RelativeLayout.class);
    rlCredentialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit is cast to Button and shares the same onClick, which receives the Button itself
    // and must recognise it by id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.tvTypeKey = Utils.findRequiredViewAsType(source, R.id.tv_type_key, "field 'tvTypeKey'", TextView.class);
    target.tvDateKey = Utils.findRequiredViewAsType(source, R.id.tv_date_key, "field 'tvDateKey'", TextView.class);
    target.tvMoneyKey = Utils.findRequiredViewAsType(source, R.id.tv_money_key, "field 'tvMoneyKey'", TextView.class);
    target.etDetailsValue = Utils.findRequiredViewAsType(source, R.id.et_details_value, "field 'etDetailsValue'", EditText.class);
    target.tvDetailsKey = Utils.findRequiredViewAsType(source, R.id.tv_details_key, "field 'tvDetailsKey'", TextView.class);
    target.tvCredentialsKey = Utils.findRequiredViewAsType(source, R.id.tv_credentials_key, "field 'tvCredentialsKey'", TextView.class);
    // tv_money_value must be an EditText in the layout to match the field's type. A plain TextView
    // there fails the cast at bind time.
    target.tvMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tvMoneyValue'", EditText.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_date_value, "field 'tvDateValue'", TextView.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeAccountActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the guard holds even if a later step throws.
    this.target = null;

    // Any activity code that reads these fields after unbind sees null, so calls on them would
    // throw NullPointerException.
    target.ibLeft = null;
    target.tvMiddleText = null;
    target.rlTitle = null;
    target.rbSpend = null;
    target.rbIncome = null;
    target.rg = null;
    target.ivType = null;
    target.rlType = null;
    target.rlDate = null;
    target.ivDate = null;
    target.rlMoney = null;
    target.tvRight = null;
    target.rlDetails = null;
    target.rlCredentials = null;
    target.btnSubmit = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.tvTypeKey = null;
    target.tvDateKey = null;
    target.tvMoneyKey = null;
    target.etDetailsValue = null;
    target.tvDetailsKey = null;
    target.tvCredentialsKey = null;
    target.tvMoneyValue = null;
    target.tvDateValue = null;
    target.tvTypeValue = null;
    target.llTop = null;
    target.etTitle = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listeners hold through target.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;
    rlMoneyView.setOnClickListener(null);
    rlMoneyView = null;
    rlDetailsView.setOnClickListener(null);
    rlDetailsView = null;
    rlCredentialsView.setOnClickListener(null);
    rlCredentialsView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
