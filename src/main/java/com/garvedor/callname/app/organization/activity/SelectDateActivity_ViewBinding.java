/*
 * Connects SelectDateActivity's annotated view fields and its click handler to the inflated
 * layout, and later releases them. The constructor looks up each id under a root view and assigns
 * the matching field. For the four clickable ids (back, confirm, start row and end row), it also
 * keeps the view in a private field and attaches a listener that forwards to target.onClick.
 * unbind may run only once: it nulls the target's view fields and detaches the four listeners
 * through those saved references.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that rejects a second unbind.
   */
  private SelectDateActivity target;

  /**
   * These views are kept only so unbind can remove the listeners attached here.
   */
  private View ibLeftView;
  private View tvRightView;
  private View rlStartTimeView;
  private View rlEndTimeView;

  @UiThread
  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    // Searches the whole window by using its decor view as the root; this works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, if the id is absent, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // The debouncing listener ignores further taps that arrive in quick succession before the
    // first has been processed.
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
    target.tvStartTimeKey = Utils.findRequiredViewAsType(source, R.id.tv_start_time_key, "field 'tvStartTimeKey'", TextView.class);
    target.tvStartTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tvStartTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onClick'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvEndTimeKey = Utils.findRequiredViewAsType(source, R.id.tv_end_time_key, "field 'tvEndTimeKey'", TextView.class);
    target.tvEndTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tvEndTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onClick'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the fields below are still reset.
    SelectDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.tvRight = null;
    target.titleBar = null;
    target.tvStartTimeKey = null;
    target.tvStartTimeValue = null;
    target.rlStartTime = null;
    target.view = null;
    target.tvEndTimeKey = null;
    target.tvEndTimeValue = null;
    target.rlEndTime = null;
    target.rlThree = null;

    // Detaching each listener drops the anonymous class's reference to target, so the views no
    // longer keep the activity reachable.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
  }
}
