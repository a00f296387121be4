/*
 * Wires SpendingListActivity's layout to its fields. The constructor looks up each view by id,
 * stores it in the activity, and routes clicks on the confirm button and the back area to onClick
 * through debouncing listeners. unbind reverses this by nulling the fields and listeners, and may
 * be called only once.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Binds SpendingListActivity's views by id and sends clicks on back and the confirm button to
 * SpendingListActivity.onClick.
 */
public class SpendingListActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as cleared.
   */
  private SpendingListActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View btnConfirmView;

  private View ibLeftView;

  @UiThread
  public SpendingListActivity_ViewBinding(SpendingListActivity target) {
    // With no view given, lookups search the activity's whole window, so this form is called after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpendingListActivity_ViewBinding(final SpendingListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is absent or the view has
    // another type, so a layout change shows up here at bind time.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks in quick
    // succession, so a fast double tap on confirm calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSendingList = Utils.findRequiredViewAsType(source, R.id.rv_sending_list, "field 'rvSendingList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpendingListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.btnConfirm = null;
    target.rvSendingList = null;
    target.ibLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.titleBar = null;

    // Listeners are removed so the views no longer hold the activity through the callbacks.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
  }
}
