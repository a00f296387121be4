/*
 * Shows the items under one index of a completed evaluation. onCreate reads three keys and the
 * title from the Intent, sets up the title bar and the list, then calls E_Last_List_End. That
 * method builds a JSON request with the saved userKey and those keys and sends it through
 * CommonAPI. E_Last_List_EndHandler then adds one name and score row per item to last_list, the
 * list the adapter shows.
 */
package com.garvedor.callname.app.jiaoping;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvedor.callname.R;
import com.garvedor.callname.app.jiaoping.adapter.CompleteDetailsEndAdapter;
import com.garvedor.network.CommonAPI;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.SolomoBaseActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教评指标详情: the items under one index of a completed evaluation (E_Last_List_End), each with its
 * average score; the index's name is the title.
 */
public class CompleteDetailsEndActivity extends SolomoBaseActivity implements View.OnClickListener {
    String pk_relationship;
    String pk_evalustion_questionnaire;
    String pk_evaluation_comment_index;
    /**
     * Read from the Intent before initTitleBar runs, because the title bar shows it; a missing
     * extra leaves it null.
     */
    String name;

    ListView lv_last_list;
    CompleteDetailsEndAdapter adapter;
    List<Map<String, Object>> last_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_details_end);
        pk_relationship = getIntent().getStringExtra("pk_relationship");
        pk_evalustion_questionnaire = getIntent().getStringExtra("pk_evalustion_questionnaire");
        pk_evaluation_comment_index = getIntent().getStringExtra("pk_evaluation_comment_index");
        name = getIntent().getStringExtra("name");
        initTitleBar();
        lv_last_list = (ListView) findViewById(R.id.lv_last_list);
        // The adapter gets last_list itself, so the handler only adds to it and calls
        // notifyDataSetChanged.
        adapter = new CompleteDetailsEndAdapter(this, last_list);
        lv_last_list.setAdapter(adapter);
        E_Last_List_End();
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
        mMidView = (TextView) findViewById(R.id.tv_mid_text);
        mMidView.setText(name);
        mMidView.setTextColor(Color.WHITE);
        mLeftView.setOnClickListener(this);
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
    public void onClick(View v) {
        if (v.getId() == R.id.ib_left) {
            finish();
            // Runs right after finish so that closing uses these two animations instead of the
            // default ones.
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
        }
    }

    /** A state of "1" lists last_result_list; any other state shows the server's msg. */
    JsonHttpResponseHandler E_Last_List_EndHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // A reply without state or last_result_list, or an item without name or score,
                // throws JSONException. The exception is printed and no toast shows.
                if (response.getString("state").equals("1")) {
                    JSONArray list = response.getJSONArray("last_result_list");
                    for (int i = 0; i < list.length(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", list.getJSONObject(i).getString("name"));
                        // Read with getString, so a number in the reply arrives as its text.
                        map.put("score", list.getJSONObject(i).getString("score"));
                        // Rows are appended and never cleared, so each call of E_Last_List_End
                        // adds another copy of the list; onCreate calls it once.
                        last_list.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    makeToast(response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public void E_Last_List_End() {
        if (NetUtil.isNetworkAvailable(this)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("CommType", "function");
                JSONObject param = new JSONObject();
                param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
                param.put("Source_PlatForm", 1);
                // A missing Intent extra leaves these null, and JSONObject.put with a null value
                // drops the key, so the request is sent without that key.
                param.put("pk_relationship", pk_relationship);
                param.put("pk_evalustion_questionnaire", pk_evalustion_questionnaire);
                param.put("pk_evaluation_comment_index", pk_evaluation_comment_index);
                obj.put("Param", param);
            } catch (Exception e) {
                // If building fails, the request is still sent with whatever obj holds.
                e.printStackTrace();
            }
            CommonAPI.E_Last_List_End(Base64.getDoubleBase64(obj.toString()), E_Last_List_EndHandler);
        } else {
            // Without a network nothing is sent and the list stays empty.
            makeToast("网络异常，请检查网络设置");
        }
    }

    public void makeToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
