/*
 * Connects CommunityScoreActivity's title bar, evaluation text, rating bar and its value label to
 * views found by id. It routes debounced clicks on ib_left and btn_commit to target.onClick. Each
 * lookup is required and typed, so a missing id or wrong view class throws during construction.
 * unbind nulls all twelve fields before removing both listeners, and throws if it is called again.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Links CommunityScoreActivity's view fields and its two click targets (ib_left, btn_commit) to
 * the inflated layout. unbind() undoes both.
 */
public class CommunityScoreActivity_ViewBinding implements Unbinder {
  private CommunityScoreActivity target;

  /**
   * Held so unbind can detach the two listeners after the activity's fields are gone.
   */
  private View ibLeftView;
  private View btnCommitView;

  @UiThread
  public CommunityScoreActivity_ViewBinding(CommunityScoreActivity target) {
    // Uses the decor view, so it expects setContentView to have already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityScoreActivity_ViewBinding(final CommunityScoreActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing ib_left throws here, with a message naming the field and onClick.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    ibLeftView = view;
    // Both clickable views forward to the same onClick, which must tell ib_left from btn_commit by
    // the view's id. Clicks on any debounced view are dropped while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.tvEvaluationKey = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_key, "field 'tvEvaluationKey'", TextView.class);
    // et_evaluation_value has to be an EditText in the layout to match the field.
    target.etEvaluationValue = Utils.findRequiredViewAsType(source, R.id.et_evaluation_value, "field 'etEvaluationValue'", EditText.class);
    target.rlEvaluation = Utils.findRequiredViewAsType(source, R.id.rl_evaluation, "field 'rlEvaluation'", RelativeLayout.class);
    // btn_commit is found, cast to Button and stored both in the activity and in btnCommitView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ratingbar and ratvalue are bound as plain fields. Nothing here links the bar to the text.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.ratvalue = Utils.findRequiredViewAsType(source, R.id.ratvalue, "field 'ratvalue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityScoreActivity target = this.target;
    // The first unbind nulls target, so a second one stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields throws NullPointerException, so activity code running
    // after unbind must not touch them.
    target.ibLeft = null;
    target.tvMiddleText = null;
    target.tvRight = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.titleBar = null;
    target.tvEvaluationKey = null;
    target.etEvaluationValue = null;
    target.rlEvaluation = null;
    target.btnCommit = null;
    target.ratingbar = null;
    target.ratvalue = null;

    // Removing the listeners drops the views' hold on the activity through the captured target.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
