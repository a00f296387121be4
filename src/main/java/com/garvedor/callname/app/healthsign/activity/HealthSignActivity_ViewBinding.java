/*
 * Wires the views of a HealthSignActivity to its fields and its single click handler, and later
 * undoes that wiring. The two-argument constructor finds each id under a source view, checks the
 * view's type and stores it in a field of the target. Ten of those views also get a debouncing
 * click listener that forwards to target.onClick, and this object keeps a reference to each of
 * them. unbind may be called only once: it nulls every target field, removes the ten listeners and
 * drops its own references, releasing both the activity and its views from this object.
 */
package com.garvedor.callname.app.healthsign.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

public class HealthSignActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which
   * uses that null as its already-unbound marker.
   */
  private HealthSignActivity target;

  /**
   * This field and the nine View fields after it hold the views that received a click listener, so
   * unbind can remove the listener from exactly those views. Each is non-null from construction
   * until unbind.
   */
  private View view2131755519;

  private View view2131755679;

  private View view2131755682;

  private View view2131755685;

  private View view2131755689;

  private View view2131755699;

  private View view2131755702;

  private View view2131755706;

  private View view2131755710;

  private View view2131755534;

  /**
   * Binds against the activity's window decor view, so every id is searched across the whole
   * window content. The content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public HealthSignActivity_ViewBinding(HealthSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, throws an
   * IllegalStateException whose message includes the quoted field description, so the layout must
   * contain each id below with the matching widget type.
   */
  @UiThread
  public HealthSignActivity_ViewBinding(final HealthSignActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, the plain view is found first, cast into the target field, remembered
    // here and then given a listener. The local variable view is reused for every such step.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    view2131755519 = view;
    // Repeat clicks that arrive before the debounce resets are dropped. The rest pass the clicked
    // view to target.onClick, which must switch on the view id because all ten views share that
    // one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and type-checked in one call and are not remembered
    // here, because unbind only needs to null the target field.
    target.tvMidText = Utils.findRequiredViewAsType(source, R.id.tv_mid_text, "field 'tvMidText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onClick'");
    target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", RadioButton.class);
    view2131755679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'onClick'");
    target.btnTwo = Utils.castView(view, R.id.btn_two, "field 'btnTwo'", RadioButton.class);
    view2131755682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'btnThree' and method 'onClick'");
    target.btnThree = Utils.castView(view, R.id.btn_three, "field 'btnThree'", RadioButton.class);
    view2131755685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.etOthers = Utils.findRequiredViewAsType(source, R.id.et_others, "field 'etOthers'", EditText.class);
    // rl_home_town, rl_time and rl_method are RelativeLayout rows that take clicks the same way as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.rl_home_town, "field 'rlHomeTown' and method 'onClick'");
    target.rlHomeTown = Utils.castView(view, R.id.rl_home_town, "field 'rlHomeTown'", RelativeLayout.class);
    view2131755689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHomeTownValue = Utils.findRequiredViewAsType(source, R.id.tv_home_town_value, "field 'tvHomeTownValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", RadioButton.class);
    view2131755699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", RadioButton.class);
    view2131755702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onClick'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    view2131755706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_method, "field 'rlMethod' and method 'onClick'");
    target.rlMethod = Utils.castView(view, R.id.rl_method, "field 'rlMethod'", RelativeLayout.class);
    view2131755710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMethod = Utils.findRequiredViewAsType(source, R.id.et_method, "field 'etMethod'", EditText.class);
    target.tvMethodValue = Utils.findRequiredViewAsType(source, R.id.tv_method_value, "field 'tvMethodValue'", TextView.class);
    target.imgTicket = Utils.findRequiredViewAsType(source, R.id.img_ticket, "field 'imgTicket'", ImageView.class);
    target.tvBiTian = Utils.findRequiredViewAsType(source, R.id.tv_bi_tian, "field 'tvBiTian'", TextView.class);
    target.imgHomeTown = Utils.findRequiredViewAsType(source, R.id.img_home_town, "field 'imgHomeTown'", ImageView.class);
    target.tvDanxuan = Utils.findRequiredViewAsType(source, R.id.tv_danxuan, "field 'tvDanxuan'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    // viewNo, viewHealth and viewYes are bound as plain View, so no type check is made for them.
    target.viewNo = Utils.findRequiredView(source, R.id.view_no, "field 'viewNo'");
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    target.imgMethod = Utils.findRequiredViewAsType(source, R.id.img_method, "field 'imgMethod'", ImageView.class);
    target.tvClassValue = Utils.findRequiredViewAsType(source, R.id.tv_class_value, "field 'tvClassValue'", TextView.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    target.tvUnnormal = Utils.findRequiredViewAsType(source, R.id.tv_unnormal, "field 'tvUnnormal'", TextView.class);
    target.tvNowValue = Utils.findRequiredViewAsType(source, R.id.tv_now_value, "field 'tvNowValue'", TextView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
    target.viewHealth = Utils.findRequiredView(source, R.id.view_health, "field 'viewHealth'");
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
    target.viewYes = Utils.findRequiredView(source, R.id.view_yes, "field 'viewYes'");
  }

  /**
   * Order matters: target is read and cleared first, so a second call finds null and throws
   * instead of touching views that are already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the clickable ones, so the
    // activity keeps none of these view references after unbinding.
    target.ibLeft = null;
    target.tvMidText = null;
    target.titleBar = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.rg = null;
    target.recycler = null;
    target.etOthers = null;
    target.rlHomeTown = null;
    target.tvHomeTownValue = null;
    target.btnYes = null;
    target.btnNo = null;
    target.tvTimeValue = null;
    target.rlTime = null;
    target.rlMethod = null;
    target.rlTop = null;
    target.btnCommit = null;
    target.etMethod = null;
    target.tvMethodValue = null;
    target.imgTicket = null;
    target.tvBiTian = null;
    target.imgHomeTown = null;
    target.tvDanxuan = null;
    target.tvNo = null;
    target.viewNo = null;
    target.imgTime = null;
    target.imgMethod = null;
    target.tvClassValue = null;
    target.llReturn = null;
    target.tvUnnormal = null;
    target.tvNowValue = null;
    target.tvHealth = null;
    target.viewHealth = null;
    target.tvYes = null;
    target.viewYes = null;

    // Listeners are removed through the views remembered here, because the target fields are
    // already null. Setting null drops each anonymous listener, and with it the final target
    // reference those listeners captured in the constructor.
    view2131755519.setOnClickListener(null);
    view2131755519 = null;
    view2131755679.setOnClickListener(null);
    view2131755679 = null;
    view2131755682.setOnClickListener(null);
    view2131755682 = null;
    view2131755685.setOnClickListener(null);
    view2131755685 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
    view2131755699.setOnClickListener(null);
    view2131755699 = null;
    view2131755702.setOnClickListener(null);
    view2131755702 = null;
    view2131755706.setOnClickListener(null);
    view2131755706 = null;
    view2131755710.setOnClickListener(null);
    view2131755710 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
  }
}
