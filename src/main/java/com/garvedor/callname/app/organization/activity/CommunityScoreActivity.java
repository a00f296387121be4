/*
 * Collects a rating and a written evaluation for the activity whose id arrives in the launching
 * intent, then sends them as a Save_Activity_score command. The rating bar's value is doubled and
 * truncated both for the on-screen label and for the submitted score. Submitting requires a
 * non-zero rating, non-empty text and a network connection. A successful reply stores the returned
 * summary URL in preferences, hands it back in the result intent with RESULT_OK, and closes the
 * page.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.SaveActivityScoreBean;
import com.garvedor.util.LogUtils;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.SolomoBaseActivity;
import com.yjlc.view.UIUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 社团活动评分
 */
public class CommunityScoreActivity extends SolomoBaseActivity {

    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;
    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_evaluation_key)
    TextView tvEvaluationKey;
    @BindView(R.id.et_evaluation_value)
    EditText etEvaluationValue;
    @BindView(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Result intent, built only in goBack.
     */
    Intent intent;

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.ratvalue)
    TextView ratvalue;

    /**
     * Rating doubled and cut to an int at submit time, for example 3.5 stars gives 7.
     */
    int score;
    String evaluationString = "";
    /**
     * From the intent extra "activityId"; sent as ActivityId.
     */
    String activityIdString = "";
    SaveActivityScoreBean saveActivityScoreBean;
    /**
     * Taken from a successful reply, then both saved under the preference key "summaryUrl" and
     * returned to the caller.
     */
    String summaryUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_score);

        activityIdString = getIntent().getStringExtra("activityId");

        // Binding must precede initView, which uses the bound rating bar and label.
        ButterKnife.bind(this);

        initView();


    }

    /**
     * 初始化控件
     */
    public void initView() {
        tvMiddleText.setText("社团活动评分");
        ratingbar.setRating(0.0f);
        ratvalue.setText("您的评分:0分");
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                //展示当前评分
                ratvalue.setText("您的评分:" + String.valueOf((int) (rating * 2)) + " 分");
            }
        });
    }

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
    @OnClick({R.id.ib_left, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;

            case R.id.btn_commit:
                // A zero rating stops the submit with the total_11 string before the text is read.
                if (ratingbar.getRating() == 0.0f){
                    Tools.Toast(getString(R.string.total_11), false);
                    return;
                }

                // Computed the same way as the label, so the number sent matches the number shown.
                score = (int) (ratingbar.getRating() * 2);
                evaluationString = etEvaluationValue.getText().toString();

                // Only an exactly empty string is refused; text made of spaces passes.
                if (evaluationString.equals(""))
                {
                    Toast.makeText(this,"请填写活动评价",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(ratingbar.getRating() != 0.0f && !evaluationString.equals("")) {
                        //判断网络是否连接
                        if (NetUtil.isNetworkAvailable(this)) {
                            //活动评分
                            //创建提示框
                            UIUtil.showProgressDialog(this);
                            saveActivityScore();
                        } else {
                            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

        }

    }

    /**
     * 活动评分
     */
    public void saveActivityScore() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Save_Activity_score");

            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("ActivityId",activityIdString);
            // Sent as text, for example score 7 gives "7", next to the evaluation text under
            // ActivityText.
            param.put("ActivityBranch",String.valueOf(score));
            param.put("ActivityText",evaluationString);
            obj.put("Param", param);
            System.out.println("活动评分 params=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON command is encoded by Base64.getDoubleBase64 and sent as the single "interface"
        // query value.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("活动评分 interfaces=" + interfaces);

        // Asynchronous GET on the command path; the reply goes to MyStringCallback.
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Save_Activity_score")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // On a failed request the page stays open with its input, so the user can submit
            // again.
            UIUtil.dismissProgressDialog(CommunityScoreActivity.this);
            Toast.makeText(CommunityScoreActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<SaveActivityScoreBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            saveActivityScoreBean = gson.fromJson(response.toString(), type);
            // Only state "1" reads getData().getSummaryUrl(); any other state shows a toast and
            // keeps the page open.
            if (saveActivityScoreBean.getState().equals("1")) {

                //取消progressdialog，防止读条不消失
                UIUtil.dismissProgressDialog(CommunityScoreActivity.this);

                summaryUrl = saveActivityScoreBean.getData().getSummaryUrl();
                ToolsPreferences.setPreferences("summaryUrl", summaryUrl);

                goBack();

            } else {
                //取消progressdialog，防止读条不消失
                UIUtil.dismissProgressDialog(CommunityScoreActivity.this);

                Toast.makeText(CommunityScoreActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * setResult hands this intent's extras (state 1 and summaryUrl) to the activity that started
     * this one for a result; the class named on the intent does not start anything.
     */
    public void goBack()
    {
        intent = new Intent(CommunityScoreActivity.this, ClubActivityDetailActivity.class);
        intent.putExtra("state", 1);
        intent.putExtra("summaryUrl", summaryUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

}
