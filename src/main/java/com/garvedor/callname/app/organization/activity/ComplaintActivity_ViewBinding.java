/*
 * Connects ComplaintActivity's title bar, recycler, title, details and credentials views to the
 * activity's fields. Debounced clicks on ib_left and btn_submit go to target.onClick. All lookups
 * are required, so the layout must contain every id with a matching view class or the constructor
 * throws. unbind nulls the fifteen fields, then detaches both listeners, and rejects a second
 * call.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Links ComplaintActivity's view fields and its two click targets (ib_left, btn_submit) to the
 * inflated layout. unbind() undoes both.
 */
public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Kept so unbind can remove the listeners even after the activity's fields are cleared.
   */
  private View ibLeftView;
  private View btnSubmitView;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Searches the decor view, so it depends on setContentView having already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // A missing ib_left throws IllegalStateException here, naming the field and onClick.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // Clicks arriving while another debounced click is being handled are dropped. onClick receives
    // the view and must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // recycler must be a RecyclerView in the layout, or the cast fails at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvCredentialsKey = Utils.findRequiredViewAsType(source, R.id.tv_credentials_key, "field 'tvCredentialsKey'", TextView.class);
    // rl_credentials and rl_details are bound as fields only. This binding does not route taps on
    // them to onClick.
    target.rlCredentials = Utils.findRequiredViewAsType(source, R.id.rl_credentials, "field 'rlCredentials'", RelativeLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvDetailsKey = Utils.findRequiredViewAsType(source, R.id.tv_details_key, "field 'tvDetailsKey'", TextView.class);
    target.etDetailsValue = Utils.findRequiredViewAsType(source, R.id.et_details_value, "field 'etDetailsValue'", EditText.class);
    target.rlDetails = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
    // btn_submit is the second click target. onClick tells it from ib_left by the view's id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    ComplaintActivity target = this.target;
    // Catches a repeated unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these fields are null, and activity code that still uses them would throw
    // NullPointerException.
    target.ibLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.tvRight = null;
    target.titleBar = null;
    target.recycler = null;
    target.tvCredentialsKey = null;
    target.rlCredentials = null;
    target.etTitle = null;
    target.rlTitle = null;
    target.tvDetailsKey = null;
    target.etDetailsValue = null;
    target.rlDetails = null;
    target.btnSubmit = null;

    // Detaching the listeners removes the path by which the views keep the activity reachable.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
