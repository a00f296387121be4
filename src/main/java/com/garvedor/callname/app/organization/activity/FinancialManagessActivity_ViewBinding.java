/*
 * Connects FinancialManagessActivity's title bar, totals, type radios and record list to views
 * found by id. Debounced clicks on six views go to target.onClick: back, the right title text, the
 * date label, the income and spend totals, and the details label. Five of the clicked views are
 * also stored in activity fields, while tv_details is held only here. unbind nulls the fourteen
 * fields, then removes all six listeners, and it throws if called a second time.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Binds FinancialManagessActivity's views by id and sends clicks on back, "记账", the date label,
 * the two totals and the details label to FinancialManagessActivity.onClick.
 */
public class FinancialManagessActivity_ViewBinding implements Unbinder {
  private FinancialManagessActivity target;

  /**
   * One held view per click target, kept so unbind can remove each listener.
   */
  private View ibLeftView;

  private View tvRightView;

  private View tvClickDateView;

  private View tvIncomeView;

  private View tvSpendView;

  private View tvDetailsView;

  @UiThread
  public FinancialManagessActivity_ViewBinding(FinancialManagessActivity target) {
    // Must run after setContentView, since ids are searched under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialManagessActivity_ViewBinding(final FinancialManagessActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed ib_left throws here, with a message naming the field and onClick.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // Clicks on any debounced view are dropped while one is still being handled. The view passed
    // on lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right is a TextView here and also a click target, so it both fills the field and forwards
    // to onClick.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // tv_click_date follows the same steps: required lookup, cast to TextView, keep the view,
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_click_date, "field 'tvClickDate' and method 'onClick'");
    target.tvClickDate = Utils.castView(view, R.id.tv_click_date, "field 'tvClickDate'", TextView.class);
    tvClickDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    // tv_income and tv_spend are clickable text. onClick gets the TextView and must switch on its
    // id.
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'tvIncome' and method 'onClick'");
    target.tvIncome = Utils.castView(view, R.id.tv_income, "field 'tvIncome'", TextView.class);
    tvIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spend, "field 'tvSpend' and method 'onClick'");
    target.tvSpend = Utils.castView(view, R.id.tv_spend, "field 'tvSpend'", TextView.class);
    tvSpendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'rbIncome'", RadioButton.class);
    target.rbSpend = Utils.findRequiredViewAsType(source, R.id.rb_spend, "field 'rbSpend'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    // rv must be a RecyclerView in the layout, or the cast throws during binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // tv_details has no field, only the click method, so it is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'onClick'");
    // Only this binding holds tv_details, so this field is the sole handle for removing that
    // listener in unbind.
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialManagessActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code reading these fields gets null.
    target.ibLeft = null;
    target.tvRight = null;
    target.rlMidText = null;
    target.ivMidEdit = null;
    target.titleBar = null;
    target.tvClickDate = null;
    target.tvMiddleText = null;
    target.tvIncome = null;
    target.tvSpend = null;
    target.rbIncome = null;
    target.rbSpend = null;
    target.rg = null;
    target.tvTypeValue = null;
    target.rv = null;

    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvClickDateView.setOnClickListener(null);
    tvClickDateView = null;
    tvIncomeView.setOnClickListener(null);
    tvIncomeView = null;
    tvSpendView.setOnClickListener(null);
    tvSpendView = null;
    // tv_details' listener is removed here, even though no activity field was cleared for it.
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
  }
}
