/*
 * Binds the views of the income-details screen into fields of IncomeDetailsActivity and releases
 * them again. The constructors look up each view by id under a source view, cast it to the field's
 * type and assign it directly into the activity. The back button also gets a click listener that
 * forwards to target.onClick. unbind reverses this by nulling every field and removing that
 * listener, and it may run only once per binding.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

public class IncomeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to detect a
   * second call.
   */
  private IncomeDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set below; the activity field holds the same
   * view cast to RelativeLayout.
   */
  private View ibLeftView;

  @UiThread
  public IncomeDetailsActivity_ViewBinding(IncomeDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailsActivity_ViewBinding(final IncomeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is absent from source; the
    // description string only feeds that message.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous click
    // has been handled, then forwards the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining field is found and cast in one step; a missing id or a view of another class
    // throws, so the layout must hold all these ids with matching view types.
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_date_value, "field 'tvDateValue'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvSourceValue = Utils.findRequiredViewAsType(source, R.id.tv_source_value, "field 'tvSourceValue'", TextView.class);
    target.rlSource = Utils.findRequiredViewAsType(source, R.id.rl_source, "field 'rlSource'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tvMoneyValue'", TextView.class);
    target.rlMoney = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.tvDetailsValue = Utils.findRequiredViewAsType(source, R.id.tv_details_value, "field 'tvDetailsValue'", TextView.class);
    target.tvCredentials = Utils.findRequiredViewAsType(source, R.id.tv_credentials, "field 'tvCredentials'", TextView.class);
    target.rvCredentials = Utils.findRequiredViewAsType(source, R.id.rv_credentials, "field 'rvCredentials'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references into the view tree once unbound.
    target.ibLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.tvRight = null;
    target.titleBar = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvTypeValue = null;
    target.rlType = null;
    target.tvDate = null;
    target.tvDateValue = null;
    target.rlDate = null;
    target.tvSource = null;
    target.tvSourceValue = null;
    target.rlSource = null;
    target.tvMoney = null;
    target.tvMoneyValue = null;
    target.rlMoney = null;
    target.tvDetails = null;
    target.tvDetailsValue = null;
    target.tvCredentials = null;
    target.rvCredentials = null;

    // Removing the listener also drops the anonymous listener's reference back to the target.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
  }
}
