/*
 * Posts a notice text for the association whose id arrives as the "associationId" extra. A click
 * on the post button stores the text, rejects an empty string or a missing network, opens a
 * loading dialog and calls saveNotice. saveNotice builds a JSON command, encodes it with
 * Base64.getDoubleBase64 and sends it as the "interface" query parameter of a GET to Save_Notice.
 * MyStringCallback parses a SaveNoticeBean, closes the shared dialog, and on state "1" toasts
 * success and opens CommunityActivity.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.SaveNoticeBean;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 发布公告
 */
public class AnnouncementActivity extends SolomoBaseActivity implements View.OnClickListener {

    EditText et_announce;
    Button btn_announce;

    /**
     * The "" default is overwritten in onCreate, and getStringExtra yields null when the extra is
     * absent.
     */
    String associationId = "";//社团Id
    /**
     * Holds the text captured at click time; saveNotice reads this field, not the EditText.
     */
    String announceStrings = "";//公告内容
    SaveNoticeBean saveNoticeBean;

    Intent intent;

    /**
     * The loading dialog is created in onClick and closed by the callback on error and in both
     * response branches.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        associationId = getIntent().getStringExtra("associationId");
        initTitleBar();
        // This calls the no-argument initView, not the Bundle overload, which is empty.
        initView();
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) this.findViewById(R.id.ib_left);
            mMidView = (TextView) this.findViewById(R.id.tv_middle_text);
            mMidView.setText("发布公告");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            // The title's left view is routed to the ib_left case of onClick.
            mLeftView.setOnClickListener(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void initView() {
        et_announce = (EditText) findViewById(R.id.et_announce);
        btn_announce = (Button) findViewById(R.id.btn_announce);

        btn_announce.setOnClickListener(this);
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
            case R.id
                    .btn_announce:
                announceStrings = et_announce.getText().toString();

                // Only an exactly empty string is rejected; for example, a text of two spaces
                // passes and is posted.
                if (!announceStrings.equals("")) {
                    if (NetUtil.isNetworkAvailable(this)) {
                        // The dialog is stored before the request starts, so MyStringCallback can
                        // close it later.
                        dialog = WeiboDialogUtils.createLoadingDialog(AnnouncementActivity.this, "正在加载");
                        saveNotice();
                    } else {
                        Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AnnouncementActivity.this, "公告内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ib_left:
                finish();
                // The exit animation is applied right after finish.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;

            default:
                break;
        }
    }

    public void saveNotice() {//发布公告

        // CommType and Comm name the server function; Param carries the userKey from preferences,
        // a fixed Source_PlatForm value, the association id, and the notice text under the key
        // "Test".
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Save_Notice");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", associationId);
            param.put("Test", announceStrings);
            obj.put("Param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON string becomes one encoded "interface" parameter, and the URL path
        // repeats the command name.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        OkHttpUtils.get().url(AppConstant.ANLAXY_ROLLCALL + "/Save_Notice")
                .addParams("interface", interfaces)
                .build().execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // On error, the dialog is closed and no message is shown.
            WeiboDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<SaveNoticeBean>() {
            }.getType();
            // The response is parsed into the field; only a state equal to "1" counts as success,
            // and any other state closes the dialog and shows the "-1" toast.
            saveNoticeBean = gson.fromJson(response.toString(), type);

            if (saveNoticeBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(AnnouncementActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                // startActivity without finish leaves this screen in the back stack beneath
                // CommunityActivity.
                gotoCommunityActivity();//跳转到CommunityActivity

            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(AnnouncementActivity.this, "-1",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    public void gotoCommunityActivity() {
        intent = new Intent(AnnouncementActivity.this, CommunityActivity.class);
        startActivity(intent);
    }

}
