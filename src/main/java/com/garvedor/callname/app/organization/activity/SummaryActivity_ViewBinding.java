/*
 * Connects SummaryActivity to its inflated layout. The constructor fills the title-bar fields and
 * the WebView from the given root view and routes clicks on rl_left and iv_right to onClick.
 * Fields are assigned in layout order. On its first call unbind clears the fields and detaches
 * both listeners; any later call throws.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Links SummaryActivity's view fields and its two click targets (rl_left, iv_right) to the inflated
 * layout. unbind() undoes both.
 */
public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View rlLeftView;
  private View ivRightView;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    // Uses the window's decor view as the search root, which finds views only once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and kept in view, so the cast field and the listener refer to the
    // same object.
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
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing wrapper ignores a click that follows another in quick succession before
    // passing it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    // A second call throws IllegalStateException, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.ivRight = null;
    target.rlTitleBar = null;
    target.webView = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
