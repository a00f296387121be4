/*
 * Connects FinancialManagesActivity's annotated fields to the views in its layout. The constructor
 * looks up each view by id in a source view and stores it in the matching field. unbind clears
 * those fields again. The target stays referenced from construction until unbind, and unbind can
 * succeed only once.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

public class FinancialManagesActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the fields are currently bound, and null means they have been cleared.
   */
  private FinancialManagesActivity target;

  @UiThread
  public FinancialManagesActivity_ViewBinding(FinancialManagesActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialManagesActivity_ViewBinding(FinancialManagesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvSpend = Utils.findRequiredViewAsType(source, R.id.tv_spend, "field 'tvSpend'", TextView.class);
    target.tvClickDate = Utils.findRequiredViewAsType(source, R.id.tv_click_date, "field 'tvClickDate'", TextView.class);
    target.tvDateIncome = Utils.findRequiredViewAsType(source, R.id.tv_date_income, "field 'tvDateIncome'", TextView.class);
    target.tvDateSpend = Utils.findRequiredViewAsType(source, R.id.tv_date_spend, "field 'tvDateSpend'", TextView.class);
    target.wyzeTabLayout = Utils.findRequiredViewAsType(source, R.id.wyze_tabLayout, "field 'wyzeTabLayout'", TabLayout.class);
    target.wyzeViewPager = Utils.findRequiredViewAsType(source, R.id.wyze_viewPager, "field 'wyzeViewPager'", ViewPager.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    FinancialManagesActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the activity.
    this.target = null;

    // Each field is set to null so the activity stops holding its views after unbinding.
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
    target.wyzeViewPager = null;
  }
}
