/*
 * Shows the summary of one completed questionnaire (average score, course, group, date range, user
 * picture and name) and its scored items, and lets the user open a single item or the comment
 * list. onCreate reads two keys from the launching intent, sends them with the stored userKey as
 * an encoded JSON request, and then builds the views and the list adapter over complete_detail.
 * The response handler fills the header views and appends one map per entry of second_result_list
 * before notifying the adapter. Clicks on a row or on ll_three start the next activity with the
 * current keys, which the handler may have replaced with values returned by the server.
 */
package com.garvedor.callname.app.jiaoping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garvedor.callname.R;
import com.garvedor.callname.app.jiaoping.adapter.CompleteDetailsEndAdapter;
import com.garvedor.network.CommonAPI;
import com.squareup.picasso.Picasso;
import com.yjlc.utils.Base64;
import com.yjlc.utils.BitmapUtils;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.CircleImageView;
import com.yjlc.view.SolomoBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成教评页面
 */
public class CompleteDetailsActivity extends SolomoBaseActivity implements View.OnClickListener {
    ListView lv_complete_review;
    TextView tv_user_name;

    /**
     * These two keys are first taken from the intent, then overwritten from the response's
     * quesiton_info, and are forwarded to both follow-up activities.
     */
    String pk_evalustion_questionnaire;
    String pk_relationship;
    String user_name;
    String user_pic;
    /**
     * The response loop leaves the last row's values in these fields. The row click then
     * overwrites them before starting the next activity.
     */
    String pk_evaluation_comment_index;
    String name;
    String opinion_count;
    String avgScore;
    String group_name;
    String startdate;
    String enddate;
    String score;
    String code;
    String pk_course;
    String pk_group;
    String pig;
    String course_name;

    List<Map<String, Object>> data;
    private Dialog dialog;
    RelativeLayout ll_three;
    TextView tv_avgScore;
    TextView tv_opinion_count;

    TextView tv_course_name;
    TextView tv_date;
    TextView tv_group_name;
    Context mContext;
    CircleImageView img_url_pic;

    CompleteDetailsEndAdapter adapter;

    /**
     * Backing list of the adapter. Each map holds string values under score, code, name and
     * pk_evaluation_comment_index. The list is only appended to and never cleared.
     */
    List<Map<String,Object>> complete_detail = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_details);
        mContext = this;

        Intent intent = getIntent();
        pk_relationship = intent.getStringExtra("pk_relationship");
        // getStringExtra returns null for an absent extra. When the request is built, putting a
        // null removes that key from the JSON param.
        pk_evalustion_questionnaire = intent.getStringExtra("pk_evalustion_questionnaire");
        //获取数据
        E_Question_Info_End();

        //初始化界面
        initTitleBar();
        // The request has already been sent, but the views and adapter are created only here. The
        // handler writes to them, so it relies on the response being delivered after onCreate has
        // finished.
        initView();

        adapter = new CompleteDetailsEndAdapter(this,complete_detail);

        lv_complete_review.setAdapter(adapter);

        // Reads the row's map by position from complete_detail, the same list the adapter shows.
        // For example, a click on the second row forwards the second response entry's index and
        // name.
        lv_complete_review.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pk_evaluation_comment_index = complete_detail.get(position).get("pk_evaluation_comment_index").toString();
                name = complete_detail.get(position).get("name").toString();
                gotoCompleteDetailsEndActivity();
            }
        });
    }

    /**
     * Forwards the four current field values. The two pk keys may already hold the server's values
     * rather than the launch extras.
     */
    public void gotoCompleteDetailsEndActivity(){
        Intent intent = new Intent(this, CompleteDetailsEndActivity.class);
        intent.putExtra("pk_relationship",pk_relationship);
        intent.putExtra("pk_evalustion_questionnaire",pk_evalustion_questionnaire);
        intent.putExtra("pk_evaluation_comment_index", pk_evaluation_comment_index);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    public void initView(){
        lv_complete_review = (ListView) findViewById(R.id.lv_complete_review);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_avgScore = (TextView) findViewById(R.id.tv_avgScore);
        tv_opinion_count = (TextView) findViewById(R.id.tv_opinion_count);
        ll_three = (RelativeLayout) findViewById(R.id.ll_three);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // ll_three opens the comment list through onClick. The title bar's left button is the only
        // other view that uses this activity as its listener.
        ll_three.setOnClickListener(this);
        img_url_pic = (CircleImageView) findViewById(R.id.img_url_pic);
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if(mTitleView!=null){
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);

            mMidView = (TextView) findViewById(R.id.tv_mid_text);
            mMidView.setText("教评详情");
            mMidView.setTextColor(Color.WHITE);

            mLeftView.setOnClickListener(this);
        }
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


    /**
     * Handles both ib_left and ll_three. overridePendingTransition is called right after finish so
     * the exit uses the right-side animations instead of the default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;

            case R.id.ll_three:
                gotoMyCommentActivity();
                break;
        }
    }

    public void gotoMyCommentActivity(){
        Intent intent = new Intent(this,CompleteCommentList.class);
        intent.putExtra("pk_relationship",pk_relationship);
        intent.putExtra("pk_evalustion_questionnaire",pk_evalustion_questionnaire);
        startActivity(intent);
    }


    /**
     * Only state "1" is treated as data. Any other state shows the response's msg as a toast.
     */
    JsonHttpResponseHandler E_Question_Info_EndHandler = new JsonHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                String msg = response.getString("msg");
                final String state = response.getString("state");
                System.out.println("已完成msg="+msg);
                System.out.println("已完成state="+state);
                if(state.equals("1")){
                    // The response is parsed again into a new JSONObject before reading. Any
                    // missing key throws JSONException, which is caught below, leaving the views
                    // set so far already updated.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    avgScore = jsonObject.getString("avgScore");

                    tv_avgScore.setText(avgScore);

                    JSONObject jsonquesiton_Info = jsonObject.getJSONObject("quesiton_info");
                    pk_group = jsonquesiton_Info.getString("pk_group");
                    group_name = jsonquesiton_Info.getString("group_name");
                    startdate =jsonquesiton_Info.getString("startdate");
                    enddate = jsonquesiton_Info.getString("enddate");

                    course_name = jsonquesiton_Info.getString("course_name");
                    pk_course = jsonquesiton_Info.getString("pk_course");
                    user_name = jsonquesiton_Info.getString("user_name");
                    pk_relationship = jsonquesiton_Info.getString("pk_relationship");
                    pk_evalustion_questionnaire = jsonquesiton_Info.getString("pk_evalustion_questionnaire");
                    user_pic = jsonquesiton_Info.getString("user_pic");

                    // An empty user_pic falls back to a bitmap built from user_name. Otherwise
                    // Picasso loads the picture address into the circle view.
                    if(user_pic.equals("")){
                        Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(user_name);
                        if (bitmap != null && img_url_pic != null) {
                            img_url_pic.setImageBitmap(bitmap);
                        }
                    } else {
                        Picasso.with(mContext).load(user_pic).into(img_url_pic);
                    }
                    tv_course_name.setText(course_name);
                    // The start and end values are joined with a tilde; for example, "a" and "b"
                    // display as "a~b".
                    tv_date.setText(startdate+"~" +enddate);
                    tv_group_name.setText(group_name);
                    tv_user_name.setText("授课老师:" + user_name);

                    // Each array element becomes one map. For example, three entries add three
                    // rows after any already in complete_detail, and the score, code, name and
                    // index fields end up holding the third entry's values.
                    JSONArray dataListArray = jsonObject.getJSONArray("second_result_list");
                    for(int i = 0 ; i < dataListArray.length() ; i ++){
                        score = ((JSONObject) dataListArray.get(i)).getString("score");
                        code = ((JSONObject) dataListArray.get(i)).getString("code");
                        name = ((JSONObject) dataListArray.get(i)).getString("name");
                        pk_evaluation_comment_index = ((JSONObject) dataListArray.get(i)).getString("pk_evaluation_comment_index");

                        Map<String, Object> map = new HashMap<>();
                        map.put("score", score);
                        map.put("code", code);
                        map.put("name", name);
                        map.put("pk_evaluation_comment_index", pk_evaluation_comment_index);
                        complete_detail.add(map);

                        System.out.println("访问的数据dataList="+dataListArray);
                    }

                    // A single notify after the loop refreshes the list for all the added rows.
                    adapter.notifyDataSetChanged();

                }else{
                    makeToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds {CommType:"function", Param:{userKey, Source_PlatForm:1, pk_relationship,
     * pk_evalustion_questionnaire}} and encodes its text with Base64.getDoubleBase64. It passes
     * the result to CommonAPI with the handler above. Without a network, only a toast is shown and
     * nothing is sent.
     */
    public void E_Question_Info_End(){
        if(NetUtil.isNetworkAvailable(this)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("CommType", "function");
                JSONObject param = new JSONObject();
                param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
                param.put("Source_PlatForm", 1);
                param.put("pk_relationship", pk_relationship);
                param.put("pk_evalustion_questionnaire", pk_evalustion_questionnaire);

                obj.put("Param", param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Tools.log("request:" + obj.toString());
            String interfaces = Base64.getDoubleBase64(obj.toString());
            System.out.println("已完成教评详情 interfaces="+ interfaces);
            CommonAPI.E_Question_Info_End(interfaces, E_Question_Info_EndHandler);
        }else{
            makeToast("网络异常，请检查网络设置");
        }
    }

    public void makeToast(String s){
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }
}
