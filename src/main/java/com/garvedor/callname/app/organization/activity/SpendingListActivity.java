/*
 * Shows the spending activities of one association and hands the one the user picks back to the
 * caller. onCreate reads the associationId extra, sets up the title and the list, then, if the
 * network is up, opens a loading dialog and calls getActivity, which sends a Get_activity request.
 * MyStringCallback parses the reply into GetActivityBean, keeps its data in mDatasActivity and
 * shows it in the list. The confirm button scans that same list for items whose isCheck is "1".
 * When exactly one is found, it returns that item's id and title with result code 3 and closes the
 * screen.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.SpendingListAdapter;
import com.garvedor.callname.app.organization.adapter.SpendingSourceAdapter;
import com.garvedor.callname.app.organization.bean.GetActivityBean;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpendingListActivity extends SolomoBaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rv_sending_list)
    RecyclerView rvSendingList;
    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;
    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    String associationId = "";
    Dialog dialog;
    Intent intent;
    GetActivityBean getActivityBean;
    /**
     * Holds the items from the last successful reply and stays null until one arrives, which the
     * confirm handler checks before scanning.
     */
    List<GetActivityBean.DataBean> mDatasActivity;
    SpendingListAdapter spendingListAdapter;
    SpendingSourceAdapter spendingSourceAdapter;
    /**
     * Index of the chosen item, set only when exactly one item is checked.
     */
    int checkPosition;
    String nameString = "";
    String idString = "";
    String titleString = "";
    String activityId = "";
    /**
     * Collects one entry per item whose isCheck is "1" during a single confirm click, so its size
     * is the number of checked items.
     */
    List<String> isCheckList = new ArrayList<>();
    List<String> isNotCheckList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spending_activity);
        // Binding must come before initView, which sets text and a layout manager on the bound
        // views.
        ButterKnife.bind(this);
        associationId = getIntent().getStringExtra("associationId");
        initView();
        //获取活动列表接口（筛选支出活动列表)
        if (NetUtil.isNetworkAvailable(this)) {
            // The dialog is opened before the request so both callback paths can close it; with no
            // network it stays null and no request is sent.
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            getActivity();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    //初始化视图
    public void initView() {
        tvMiddleText.setText("支出活动");
        rvSendingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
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

    //获取活动列表接口（筛选支出活动列表)
    public void getActivity() {
        // Builds the request envelope: CommType and Comm name the call, and Param carries the
        // stored userKey, Source_PlatForm 2, the association and ActivityType 0, which the inline
        // note marks as spending.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Get_activity");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            param.put("ActivityType", 0);  //  0 支出
            obj.put("Param", param);
        } catch (Exception e) {
            // A failure while filling the JSON is only printed, and the request is still sent with
            // whatever was put so far.
            e.printStackTrace();
        }
        // The whole JSON text goes through Base64.getDoubleBase64 and is sent as the single
        // interface query parameter of a GET request.
        String interfaces = Base64.getDoubleBase64(obj.toString());

        // The reply arrives asynchronously in MyStringCallback, so mDatasActivity is filled only
        // after this method has returned.
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_activity")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    @OnClick({R.id.ib_left, R.id.btn_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Confirm does nothing until a list has loaded and is non-empty.
                if (mDatasActivity != null && mDatasActivity.size() > 0) {
                    // Counts checked items; for example, isCheck values "0", "1", "0" add one
                    // entry, so the size is 1.
                    for (int i = 0; i < mDatasActivity.size(); i++) {
                        if (mDatasActivity.get(i).getIsCheck().equals("1")) {
                            isCheckList.add(mDatasActivity.get(i).getIsCheck());
                        }
                    }
                    if (isCheckList.size() != 1) {
                        Toast.makeText(SpendingListActivity.this, "只能选择一项支出活动", Toast.LENGTH_SHORT).show();
                    }
                    if (isCheckList.size() == 1) {
                        // With exactly one checked item its index is found again, 1 in the example
                        // above, and its ActivityId and ActivityTitle go back to the caller as
                        // idString and titleString under result code 3.
                        for (int i = 0; i < mDatasActivity.size(); i++) {
                            if (mDatasActivity.get(i).getIsCheck().equals("1")) {
                                checkPosition = i;
                            }
                        }
                        idString = mDatasActivity.get(checkPosition).getActivityId();
                        titleString = mDatasActivity.get(checkPosition).getActivityTitle();
                        intent = new Intent();
                        intent.putExtra("idString", idString);
                        intent.putExtra("titleString", titleString);
                        setResult(3, intent);
                        finish();
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                    }
                    // Both lists are emptied after every confirm so the next click counts from
                    // zero; without this, entries from earlier clicks would add up and keep the
                    // size from ever being 1 again.
                    isCheckList.removeAll(isCheckList);
                    isNotCheckList.removeAll(isNotCheckList);
                }
                break;
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            default:
                break;
        }
    }

    //返回的支出活动列表
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(SpendingListActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetActivityBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // The raw reply is parsed as GetActivityBean; only state "1" counts as success and
            // replaces mDatasActivity and the list adapter, while any other state shows a data
            // error toast.
            getActivityBean = gson.fromJson(response.toString(), type);
            if (getActivityBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                mDatasActivity = getActivityBean.getData();
                spendingListAdapter = new SpendingListAdapter(R.layout.spending_list_item, mDatasActivity);
                rvSendingList.setAdapter(spendingListAdapter);
                spendingListAdapter.bindToRecyclerView(rvSendingList);
                spendingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(SpendingListActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
