/*
 * Looks up ClubPositionManagementActivity's recycler_view and ll_top in a source view and stores
 * them, cast, in the activity's fields. There are no click bindings, so unbind only clears these
 * two fields, and it throws if called twice.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Links ClubPositionManagementActivity's position list and popup anchor to the inflated layout.
 */
public class ClubPositionManagementActivity_ViewBinding implements Unbinder {
  private ClubPositionManagementActivity target;

  @UiThread
  public ClubPositionManagementActivity_ViewBinding(ClubPositionManagementActivity target) {
    // The decor view spans the content set by setContentView, so this form must run after that
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubPositionManagementActivity_ViewBinding(ClubPositionManagementActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if recycler_view is absent or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubPositionManagementActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llTop = null;
  }
}
