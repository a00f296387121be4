/*
 * Shows today's lessons from DaySourceRequest and, on a tap, sends a sign request for that lesson,
 * then toasts the success text or the server's message. SignOutActivity reuses all of this and
 * overrides pageTitle, successText and sign, the three hooks a subclass changes. lessons is the
 * list the adapter reads, and it is filled once, when today's answer arrives.
 */
package com.garvedor.callname.app.daiqian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvedor.callname.R;
import com.garvedor.net.attendance.DaySourceRequest;
import com.garvedor.net.attendance.SignInRequest;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;
import com.yjlc.callback.ResultCallback;
import com.yjlc.utils.AppUtils;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 代签到: lists today's lessons and signs in for the one tapped, showing the server's answer.
 */
public class SignInActivity extends BaseActivity {
    /**
     * The adapter is built on this very list, so rows show only after adding to it and calling
     * notifyDataSetChanged.
     */
    private final List<JSONObject> lessons = new ArrayList<>();
    private BaseAdapter<JSONObject> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_dq_sign);
        // Goes through the overridable pageTitle, so a subclass's title shows without its own
        // onCreate.
        setPageTitle(pageTitle());
        setLeftBackground(R.drawable.zjt);
    }

    /** The title of the screen. */
    protected String pageTitle() {
        return "代签到";
    }

    @Override
    public void initView() {
        ListView listView = (ListView) findViewById(R.id.dq_lesson_list);
        emptyView = (TextView) findViewById(R.id.dq_empty);
        adapter = new BaseAdapter<JSONObject>(this, lessons, R.layout.item_dq_lesson) {
            @Override
            public void fillViewData(BaseViewHolder holder, int position) {
                JSONObject lesson = getItem(position);
                holder.setTextViewText(R.id.dq_lesson_name, lesson.optString("sourceName"));
                holder.setTextViewText(R.id.dq_lesson_time, lesson.optString("beginTime") + "-" + lesson.optString("endTime"));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap gets a fresh callback from answer(). Taps are not blocked while a sign
                // request is out, so fast taps send several requests.
                sign(lessons.get(position).optString("sourcePk"), answer());
            }
        });
    }

    /** Today's lessons of the user. */
    @Override
    public void initData() {
        UIUtil.showProgressDialog(this);
        DaySourceRequest request = new DaySourceRequest(this, new ResultCallback() {
            @Override
            public void onSuccess(Object models) {
                UIUtil.dismissProgressDialog();
                // Any answer that is not a JSONArray is read as an empty list, which shows the
                // empty view.
                JSONArray array = models instanceof JSONArray ? (JSONArray) models : new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    lessons.add(array.optJSONObject(i));
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Object models) {
                UIUtil.dismissProgressDialog();
                // A failure leaves lessons untouched and shows the empty view as if there were no
                // lessons.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        request.setDate(AppUtils.getToday());
        request.execute();
    }

    /** Shows the server's answer: its message on failure, the success text otherwise. */
    private ResultCallback answer() {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object models) {
                Toast.makeText(SignInActivity.this, successText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Object models) {
                // String.valueOf shows "null" when the failure carries no object.
                Toast.makeText(SignInActivity.this, String.valueOf(models), Toast.LENGTH_SHORT).show();
            }
        };
    }

    protected String successText() {
        return "签到成功";
    }

    /** Signs in for the lesson now. */
    protected void sign(String sourcePk, ResultCallback callback) {
        SignInRequest request = new SignInRequest(this, callback);
        request.setSourcePk(sourcePk);
        // SignOutActivity.sign sets these same values on a SignOutRequest, so a change here does
        // not reach sign-out.
        request.setSignType(2);
        request.setLocationValid(false);
        request.setSignMode(0);
        request.setWifiValid(false);
        // The sign time is taken at the tap, not when the list was loaded.
        request.setSignTime(AppUtils.getCurrentTime());
        request.setEndTime(0L);
        request.setStartTime(0L);
        request.execute();
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        // The left title button only closes this screen.
        finish();
    }
}
