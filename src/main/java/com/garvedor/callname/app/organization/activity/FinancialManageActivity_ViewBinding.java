/*
 * Connects the finance activity to its layout: the two-argument constructor finds each required
 * view under the source view by id, casts it, and stores it in the activity's fields. The back
 * button, right title text and date label also get a debounced click listener that forwards to the
 * activity's onClick. unbind reverses this once by clearing the fields and listeners; a second
 * call throws.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

public class FinancialManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FinancialManageActivity target;

  /**
   * Kept only so unbind can detach the click listener from these three clickable views.
   */
  private View ibLeftView;

  private View tvRightView;

  private View tvClickDateView;

  @UiThread
  public FinancialManageActivity_ViewBinding(FinancialManageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialManageActivity_ViewBinding(final FinancialManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvSpend = Utils.findRequiredViewAsType(source, R.id.tv_spend, "field 'tvSpend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_date, "field 'tvClickDate' and method 'onClick'");
    target.tvClickDate = Utils.castView(view, R.id.tv_click_date, "field 'tvClickDate'", TextView.class);
    tvClickDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDateIncome = Utils.findRequiredViewAsType(source, R.id.tv_date_income, "field 'tvDateIncome'", TextView.class);
    target.tvDateSpend = Utils.findRequiredViewAsType(source, R.id.tv_date_spend, "field 'tvDateSpend'", TextView.class);
    target.wyzeTabLayout = Utils.findRequiredViewAsType(source, R.id.wyze_tabLayout, "field 'wyzeTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialManageActivity target = this.target;
    // Guards against unbinding twice, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.tvRight = null;
    target.titleBar = null;
    target.tvIncome = null;
    target.tvSpend = null;
    target.tvClickDate = null;
    target.tvDateIncome = null;
    target.tvDateSpend = null;
    target.wyzeTabLayout = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvClickDateView.setOnClickListener(null);
    tvClickDateView = null;
  }
}
