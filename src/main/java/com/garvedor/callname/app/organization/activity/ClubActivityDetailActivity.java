/*
 * Shows one club activity's details. onCreate reads the activity id from the launching Intent,
 * binds the views and, when the network is up, sends one GET request. MyStringCallback parses the
 * reply into getActivityInfoBean and writes it into the views. That parsed bean is the state the
 * later steps share: the status button's taps, the two navigation methods and onActivityResult all
 * read it, so they only act after a successful load. When the activity has ended, tapping the
 * status button opens a rating screen for a result; a RESULT_OK reply switches the cached status
 * to "活动总结", so the next tap opens the summary screen instead.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetActivityInfoBean;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.SolomoBaseActivity;
import com.yjlc.view.UIUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ClubActivityDetailActivity extends SolomoBaseActivity {
    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;
    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.iv_details)
    ImageView ivDetails;
    @BindView(R.id.activity_image)
    ImageView activityImage;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.partment_creator)
    TextView partmentCreator;
    @BindView(R.id.activity_time)
    TextView activityTime;
    @BindView(R.id.activity_status)
    TextView activityStatus;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.rally_phone)
    TextView rallyPhone;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.iamge)
    ImageView iamge;
    @BindView(R.id.rally_adress)
    TextView rallyAdress;
    @BindView(R.id.adress_view)
    RelativeLayout adressView;
    @BindView(R.id.bmrenshu)
    TextView bmrenshu;
    @BindView(R.id.member_number)
    TextView memberNumber;
    @BindView(R.id.bmrs_rl)
    RelativeLayout bmrsRl;
    @BindView(R.id.dier)
    TextView dier;
    @BindView(R.id.er_xuefen)
    TextView erXuefen;
    @BindView(R.id.hot_message_num)
    TextView hotMessageNum;
    @BindView(R.id.yy_yit)
    ImageView yyYit;
    @BindView(R.id.hot_message)
    RelativeLayout hotMessage;
    @BindView(R.id.activity_content)
    TextView activityContent;
    @BindView(R.id.image_1)
    ImageView image1;
    @BindView(R.id.image_2)
    ImageView image2;
    @BindView(R.id.image_3)
    ImageView image3;
    @BindView(R.id.image_4)
    ImageView image4;
    @BindView(R.id.image_5)
    ImageView image5;
    @BindView(R.id.image_6)
    ImageView image6;
    @BindView(R.id.image_7)
    ImageView image7;
    @BindView(R.id.image_8)
    ImageView image8;
    @BindView(R.id.image_9)
    ImageView image9;
    @BindView(R.id.image_view_ll)
    LinearLayout imageViewLl;
    @BindView(R.id.hd_none)
    TextView hdNone;
    @BindView(R.id.hd_non_pic)
    ImageView hdNonPic;
    @BindView(R.id.beizhu_view)
    LinearLayout beizhuView;
    @BindView(R.id.aduit_sign_people)
    TextView aduitSignPeople;
    @BindView(R.id.look_sign_people)
    TextView lookSignPeople;
    @BindView(R.id.sign_up_view)
    TextView signUpView;
    @BindView(R.id.sign_view)
    TextView signView;
    @BindView(R.id.ask_for_readd)
    TextView askForReadd;
    @BindView(R.id.agree_text)
    TextView agreeText;
    @BindView(R.id.refuse_text)
    TextView refuseText;
    @BindView(R.id.aduit_view)
    LinearLayout aduitView;
    /**
     * Id taken from the launching Intent under "activityIdString"; it goes both into the request's
     * "ActivityId" and, unchanged, to the complaint screen.
     */
    private String activityIdString = "";
    private String topImageString = "";
    private String detailsImageString = "";
    private String noteImageString = "";
    private String summaryUrl = "";
    private ActivityBean bean = new ActivityBean();
    /**
     * Request code for the rating screen; onActivityResult only acts on replies carrying this
     * value.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Reused by every goto method, so it holds whichever Intent was built last.
     */
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        ButterKnife.bind(this);
        // Read before the request is built, because getClubActivityInfo sends this value as the
        // activity to load.
        activityIdString = getIntent().getStringExtra("activityIdString");
        initView();

        // Without a network only a toast is shown and no request is sent, so getActivityInfoBean
        // stays null and the status button's taps do nothing.
        if (NetUtil.isNetworkAvailable(this)) {

            UIUtil.showProgressDialog(ClubActivityDetailActivity.this);
            getClubActivityInfo();

        } else {
            Toast.makeText(ClubActivityDetailActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Registers this activity as the click handler, so these views' taps reach onClick, which
     * switches on the view id.
     */
    public void initView() {

        tvMiddleText.setText("社团活动详情");
        tvRight.setText("投诉");
        ibLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        adressView.setOnClickListener(this);
        aduitSignPeople.setOnClickListener(this);
    }


    /**
     * Left empty; the back and right title-bar taps reach onClick through the listeners set in
     * initView() instead.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ib_left:
                finish();
                // Called right after finish() so that the given slide animations are used when
                // this screen closes.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.tv_right:
                gotoComplaintActivity();
                break;
            case R.id.aduit_sign_people:
                // Status routing needs a finished load that brought the activity; before it the
                // tap does nothing. Only "活动已结束" and "活动总结" lead anywhere; any other status
                // makes the tap do nothing.
                if (getActivityInfoBean == null || getActivityInfoBean.getData() == null) {
                    break;
                }
                if (getActivityInfoBean.getData().getActivityType().equals("活动已结束")) {
                    gotoCommunityScoreActivity();
                }
                // The two checks are separate, but a status can match at most one. After a
                // successful rating, onActivityResult sets the status to "活动总结", so the same tap
                // then reaches this branch.
                if (getActivityInfoBean.getData().getActivityType().equals("活动总结")) {
                    gotoSummartActivity();
                }
                break;

        }
    }

    /**
     * Only reachable from onClick after a load, so the bean's data is present when its activity id
     * is read here.
     */
    public void gotoSummartActivity() {
        intent = new Intent(this, SummaryActivity.class);
        intent.putExtra("activityId", getActivityInfoBean.getData().getActivityId());
        intent.putExtra("summaryUrl", summaryUrl);
        startActivity(intent);


    }

    /**
     * Started for a result so that onActivityResult can learn whether the rating went through.
     */
    public void gotoCommunityScoreActivity() {
        intent = new Intent(this, CommunityScoreActivity.class);
        intent.putExtra("activityId", getActivityInfoBean.getData().getActivityId());
        startActivityForResult(intent, REQUESTCODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUESTCODE:

                // A cancelled or failed rating leaves both the cached status and the button label
                // as they were.
                if (resultCode == RESULT_OK) {

                    // Changing the cached status, not only the label, is what redirects the next
                    // tap on the status button to gotoSummartActivity(); the activityStatus text
                    // view is not updated here.
                    getActivityInfoBean.getData().setActivityType("活动总结");
                    aduitSignPeople.setText("活动总结");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses only the id from the Intent, so a complaint can be started even if the detail load
     * failed or was never sent.
     */
    public void gotoComplaintActivity() {

        intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("activityIdString", activityIdString);
        startActivity(intent);

    }


    /**
     * Null until the first reply is parsed; it is overwritten by each reply, including replies
     * whose state is not "1".
     */
    GetActivityInfoBean getActivityInfoBean;

    /**
     * The request is sent asynchronously and returns at once; the reply arrives later in
     * MyStringCallback, which also closes the progress dialog that onCreate opened.
     */
    public void getClubActivityInfo() {

        JSONObject obj = new JSONObject();

        JSONObject param;
        try {


            // Builds the envelope {CommType, Comm, Param:{userKey, Source_PlatForm, ActivityId}}.
            // The userKey comes from the stored preferences and defaults to an empty string when
            // none is stored.
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Activity_info");
            param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("ActivityId", activityIdString);
            obj.put("Param", param);
            System.out.println("社团活动详情 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole envelope is serialized and passed through Base64.getDoubleBase64, and the
        // result is sent as the single "interface" query parameter.
        String interfaces = Base64.getDoubleBase64(obj.toString());

        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("社团活动详情 interfaces=" + interfaces);
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Get_Activity_info").addParams("interface", interfaces).build().execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            UIUtil.dismissProgressDialog(ClubActivityDetailActivity.this);
        }

        @Override
        public void onResponse(String response) {
            // A reply that arrives after the screen is gone has no views to fill.
            if (isDestroyed()) {
                return;
            }
            // The TypeToken gives Gson the target type for parsing the raw reply text.
            Gson gson = new Gson();
            Type type = new TypeToken<GetActivityInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());

            getActivityInfoBean = gson.fromJson(response.toString(), type);
            // State "1" marks success. Any other state closes the dialog and shows "数据异常", and no
            // view is filled.
            if (getActivityInfoBean.getState().equals("1")) {


                UIUtil.dismissProgressDialog(ClubActivityDetailActivity.this);

                activityName.setText(getActivityInfoBean.getData().getActivityName());
                partmentCreator.setText(getActivityInfoBean.getData().getActivityUserName());
                // Start and end are joined with "至"; for example, "09:00" and "11:00" become
                // "09:00至11:00".
                activityTime.setText(getActivityInfoBean.getData().getActivityStartTime() + "至" + getActivityInfoBean.getData().getActivityEndTime());
                activityStatus.setText(getActivityInfoBean.getData().getActivityType());// 活动状态
                rallyAdress.setText(getActivityInfoBean.getData().getActivityAddress());

                // Shown as count over maximum; for example, 12 enrolled with a limit of 30 gives
                // "12/30".
                memberNumber.setText(getActivityInfoBean.getData().getActivityUserCount() + "/" + getActivityInfoBean.getData().getActivityMaxUser());
                erXuefen.setText(String.valueOf(getActivityInfoBean.getData().getActivityBranch()));
                activityContent.setText(getActivityInfoBean.getData().getActivityIntroduction());

                // Glide loads the two pictures asynchronously, and each picture appears in its
                // view only after that view's text has been set.
                Glide.with(ClubActivityDetailActivity.this)
                        .load(getActivityInfoBean.getData().getInfo_pic())
                        .into(activityImage);
                hdNone.setText(getActivityInfoBean.getData().getNone());
                Glide.with(ClubActivityDetailActivity.this)
                        .load(getActivityInfoBean.getData().getNone_pic())
                        .into(hdNonPic);

                rallyPhone.setText(getActivityInfoBean.getData().getActivityUserPhone());

                // Only these three statuses set the button label. Any other status, such as
                // "活动总结", leaves whatever label the layout gave it.
                if (getActivityInfoBean.getData().getActivityType().equals("活动已结束")) {
                    aduitSignPeople.setText("活动已结束,请给社团活动评分");
                }
                if (getActivityInfoBean.getData().getActivityType().equals("活动未开始")) {
                    aduitSignPeople.setText("活动未开始");
                }
                if (getActivityInfoBean.getData().getActivityType().equals("活动进行中")) {
                    aduitSignPeople.setText("活动进行中");
                }


            } else {
                UIUtil.dismissProgressDialog(ClubActivityDetailActivity.this);
                Toast.makeText(ClubActivityDetailActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }


        }
    }


}
