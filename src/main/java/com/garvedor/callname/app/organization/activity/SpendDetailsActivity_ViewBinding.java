/*
 * Assigns each annotated view field of SpendDetailsActivity from the inflated layout, and releases
 * them again. Only ib_left gets a click listener, which forwards to target.onClick; tv_right is
 * bound as a field only, so its taps are not routed here. unbind nulls each field and detaches
 * that one listener, and may be called only once.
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

public class SpendDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released and makes a second unbind
   * throw.
   */
  private SpendDetailsActivity target;

  /**
   * Saved so unbind can remove the back-button listener.
   */
  private View ibLeftView;

  @UiThread
  public SpendDetailsActivity_ViewBinding(SpendDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpendDetailsActivity_ViewBinding(final SpendDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ib_left is missing, naming both the field and the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // The debouncing listener ignores a burst of taps until the first has been processed, so
    // finish is not requested repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType both checks that the view is present and casts it, failing with the
    // field name in the message if the view is missing or of another class.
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
    // Binds the RecyclerView that onResponse later fills with the image grid.
    target.rvCredentials = Utils.findRequiredViewAsType(source, R.id.rv_credentials, "field 'rvCredentials'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target before clearing it so the fields below can still be reset.
    SpendDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listener breaks the view's reference back to the activity through the anonymous
    // class.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
  }
}
