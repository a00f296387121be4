/*
 * Finds each view the activity declares with @BindView in a given view tree and stores it in the
 * matching field of ClubActivityDetailActivity; unbind() later clears all of those fields. The
 * activity's ButterKnife.bind(this) call in onCreate creates this object, so every field is filled
 * right after setContentView and before initView() touches them. The one-argument constructor
 * searches the window's decor view; the two-argument one searches any given root, and both fill
 * the same field set. The binding holds on to its target only until unbind() runs, and a second
 * unbind() throws because the stored target is already null.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvedor.callname.R;

/**
 * Paired with ClubActivityDetailActivity; every field filled in the constructor is cleared again
 * in unbind(), keeping the two lists in step.
 */
public class ClubActivityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() nulls it, and that is how a second call is
   * detected.
   */
  private ClubActivityDetailActivity target;

  @UiThread
  public ClubActivityDetailActivity_ViewBinding(ClubActivityDetailActivity target) {
    // Searches the whole window, so this only works after setContentView, which is why the
    // activity binds after inflating its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubActivityDetailActivity_ViewBinding(ClubActivityDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. ButterKnife's
    // findRequiredViewAsType throws when the id is not found or the view has a different type, and
    // its message names the field with the quoted description.
    target.activityImage = Utils.findRequiredViewAsType(source, R.id.activity_image, "field 'activityImage'", ImageView.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    target.partmentCreator = Utils.findRequiredViewAsType(source, R.id.partment_creator, "field 'partmentCreator'", TextView.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activityTime'", TextView.class);
    target.activityStatus = Utils.findRequiredViewAsType(source, R.id.activity_status, "field 'activityStatus'", TextView.class);
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", TextView.class);
    target.rallyPhone = Utils.findRequiredViewAsType(source, R.id.rally_phone, "field 'rallyPhone'", TextView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", ImageView.class);
    target.iamge = Utils.findRequiredViewAsType(source, R.id.iamge, "field 'iamge'", ImageView.class);
    target.rallyAdress = Utils.findRequiredViewAsType(source, R.id.rally_adress, "field 'rallyAdress'", TextView.class);
    target.adressView = Utils.findRequiredViewAsType(source, R.id.adress_view, "field 'adressView'", RelativeLayout.class);
    target.bmrenshu = Utils.findRequiredViewAsType(source, R.id.bmrenshu, "field 'bmrenshu'", TextView.class);
    target.memberNumber = Utils.findRequiredViewAsType(source, R.id.member_number, "field 'memberNumber'", TextView.class);
    target.bmrsRl = Utils.findRequiredViewAsType(source, R.id.bmrs_rl, "field 'bmrsRl'", RelativeLayout.class);
    target.dier = Utils.findRequiredViewAsType(source, R.id.dier, "field 'dier'", TextView.class);
    target.erXuefen = Utils.findRequiredViewAsType(source, R.id.er_xuefen, "field 'erXuefen'", TextView.class);
    target.hotMessageNum = Utils.findRequiredViewAsType(source, R.id.hot_message_num, "field 'hotMessageNum'", TextView.class);
    target.yyYit = Utils.findRequiredViewAsType(source, R.id.yy_yit, "field 'yyYit'", ImageView.class);
    target.hotMessage = Utils.findRequiredViewAsType(source, R.id.hot_message, "field 'hotMessage'", RelativeLayout.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", TextView.class);
    // The nine picture slots and their container are bound here even though the activity's shown
    // code fills none of them.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image_5, "field 'image5'", ImageView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image_6, "field 'image6'", ImageView.class);
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image_7, "field 'image7'", ImageView.class);
    target.image8 = Utils.findRequiredViewAsType(source, R.id.image_8, "field 'image8'", ImageView.class);
    target.image9 = Utils.findRequiredViewAsType(source, R.id.image_9, "field 'image9'", ImageView.class);
    target.imageViewLl = Utils.findRequiredViewAsType(source, R.id.image_view_ll, "field 'imageViewLl'", LinearLayout.class);
    target.hdNone = Utils.findRequiredViewAsType(source, R.id.hd_none, "field 'hdNone'", TextView.class);
    target.hdNonPic = Utils.findRequiredViewAsType(source, R.id.hd_non_pic, "field 'hdNonPic'", ImageView.class);
    target.beizhuView = Utils.findRequiredViewAsType(source, R.id.beizhu_view, "field 'beizhuView'", LinearLayout.class);
    // The status button that onClick, onResponse and onActivityResult all read and relabel;
    // binding it here is what lets initView() attach the click listener.
    target.aduitSignPeople = Utils.findRequiredViewAsType(source, R.id.aduit_sign_people, "field 'aduitSignPeople'", TextView.class);
    target.lookSignPeople = Utils.findRequiredViewAsType(source, R.id.look_sign_people, "field 'lookSignPeople'", TextView.class);
    target.signUpView = Utils.findRequiredViewAsType(source, R.id.sign_up_view, "field 'signUpView'", TextView.class);
    target.signView = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'signView'", TextView.class);
    target.askForReadd = Utils.findRequiredViewAsType(source, R.id.ask_for_readd, "field 'askForReadd'", TextView.class);
    target.agreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'agreeText'", TextView.class);
    target.refuseText = Utils.findRequiredViewAsType(source, R.id.refuse_text, "field 'refuseText'", TextView.class);
    target.aduitView = Utils.findRequiredViewAsType(source, R.id.aduit_view, "field 'aduitView'", LinearLayout.class);
    // Title-bar views come last; initView() sets their texts and listeners, which relies on this
    // constructor having already run.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", RelativeLayout.class);
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    target.ivMidEdit = Utils.findRequiredViewAsType(source, R.id.iv_mid_edit, "field 'ivMidEdit'", ImageView.class);
    target.rlMidText = Utils.findRequiredViewAsType(source, R.id.rl_mid_text, "field 'rlMidText'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so that the field can be cleared before the view fields are
    // released, while the copy is still used to reach them.
    ClubActivityDetailActivity target = this.target;
    // Makes unbind() a one-time call: the first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the views be collected while the activity object may
    // still be referenced; any later use of these fields in the activity would find null.
    target.activityImage = null;
    target.activityName = null;
    target.partmentCreator = null;
    target.activityTime = null;
    target.activityStatus = null;
    target.adress = null;
    target.rallyPhone = null;
    target.callPhone = null;
    target.iamge = null;
    target.rallyAdress = null;
    target.adressView = null;
    target.bmrenshu = null;
    target.memberNumber = null;
    target.bmrsRl = null;
    target.dier = null;
    target.erXuefen = null;
    target.hotMessageNum = null;
    target.yyYit = null;
    target.hotMessage = null;
    target.activityContent = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.image7 = null;
    target.image8 = null;
    target.image9 = null;
    target.imageViewLl = null;
    target.hdNone = null;
    target.hdNonPic = null;
    target.beizhuView = null;
    target.aduitSignPeople = null;
    target.lookSignPeople = null;
    target.signUpView = null;
    target.signView = null;
    target.askForReadd = null;
    target.agreeText = null;
    target.refuseText = null;
    target.aduitView = null;
    target.ibLeft = null;
    target.tvMiddleText = null;
    target.ivMidEdit = null;
    target.rlMidText = null;
    target.tvRight = null;
    target.titleBar = null;
    target.ivDetails = null;
  }
}
