/*
 * Fills CommunityNotificationActivity's title, list and refresh fields from a source view and
 * sends debounced clicks on rl_left to target.onClick. Every lookup is required, so a missing id
 * fails inside the constructor. unbind nulls the four fields, then takes the listener off rl_left.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Links CommunityNotificationActivity's view fields and its back button to the inflated layout.
 * unbind() undoes both.
 */
public class CommunityNotificationActivity_ViewBinding implements Unbinder {
  private CommunityNotificationActivity target;

  /**
   * Kept apart from target.rlLeft so the listener can still be removed after that field is
   * cleared.
   */
  private View rlLeftView;

  @UiThread
  public CommunityNotificationActivity_ViewBinding(CommunityNotificationActivity target) {
    // Must run after setContentView, since ids are searched under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityNotificationActivity_ViewBinding(final CommunityNotificationActivity target, View source) {
    this.target = target;

    View view;
    // If rl_left is missing or is not a RelativeLayout, binding throws here with a message naming
    // both the field and onClick.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // refreshLayout must be a SmartRefreshLayout in the layout, or the cast fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNotificationActivity target = this.target;
    // Detects a repeat call, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLeft = null;
    target.tvMiddleText = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Without this, the listener would keep a reference to the activity through target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
