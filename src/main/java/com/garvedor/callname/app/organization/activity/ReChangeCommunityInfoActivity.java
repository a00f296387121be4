/*
 * Edits one text field of a community's info and hands the result back to the caller through
 * setResult. The launching intent supplies value (the current text), title (the header) and flag,
 * which is parsed as an integer and reused as the result code so the caller can tell which field
 * came back. tv_right validates the input and returns trimmed text, the left button returns the
 * untrimmed text without checks, and the hardware back key is consumed.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvedor.callname.R;
import com.yjlc.view.SolomoBaseActivity;

/**
 * 修改简介
 */

public class ReChangeCommunityInfoActivity extends SolomoBaseActivity implements View.OnClickListener {
    RelativeLayout ib_left;
    TextView tv_middle_text;
    EditText et_change;
    TextView tv_right;

    /**
     * Result code for setResult, parsed from the string extra "flag". Integer.valueOf throws
     * NumberFormatException if that extra is not a decimal integer.
     */
    int flag;
    String value = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_change_community_info);
        value = getIntent().getStringExtra("value");
        title = getIntent().getStringExtra("title");
        flag = Integer.valueOf(getIntent().getStringExtra("flag"));
        initView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void initView() {
        ib_left = (RelativeLayout) findViewById(R.id.ib_left);
        tv_middle_text = (TextView) findViewById(R.id.tv_middle_text);
        et_change = (EditText) findViewById(R.id.et_change);

        //设置模块名称和信息
        tv_middle_text.setText(title);
        et_change.setText("");
        tv_right = (TextView)findViewById(R.id.tv_right);

        ib_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // When value equals one of these five placeholder prompts, the editor keeps the empty text
        // set above; any other value is prefilled for editing.
        if (!value.equals("请填写社团名称") && !value.equals("请填写社团简介") &&
                !value.equals("请填写社团愿景")
                && !value.equals("请填写社团章程") && !value.equals("请填写所属学院")) {
            et_change.setText(value);
        }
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
            case R.id.tv_right:
                // Rejects empty input or any text containing the prompt "请输入内容". Because the check
                // runs on untrimmed text, whitespace-only input passes and trim() then returns an
                // empty string.
                if (et_change.getText().toString().equals("")||et_change.getText().toString().contains("请输入内容")) {
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();
                } else {

                    // Length counts the UTF-16 chars of the untrimmed text, so 500 characters are
                    // accepted and 501 are rejected.
                    if (et_change.getText().toString().length() > 500) {
                        Toast.makeText(this, "内容不能超过500字", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, ChangeCommunityInfoActivity.class);
                        intent.putExtra("changeInfo", et_change.getText().toString().trim());
                        // flag doubles as the result code; the caller reads the edited text from
                        // the "changeInfo" extra.
                        setResult(flag, intent);
                        finish();
                        // Called right after finish, so the exit uses the right-side animation
                        // pair.
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                    }
                }
                break;
            case R.id.ib_left:
                // The left button also returns a result, carrying the current text untrimmed and
                // unvalidated, so the caller gets whatever is in the editor.
                Intent intent = new Intent(this, ChangeCommunityInfoActivity.class);
                intent.putExtra("changeInfo", et_change.getText().toString());
                setResult(flag, intent);
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming KEYCODE_BACK means the user can only leave through the buttons, which
                // set a result before calling finish.
                return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
