/*
 * Presents a dialog-styled choice of organization level and returns the chosen code to the calling
 * screen. initView binds the cancel and confirm labels, shows the this_xibu option only when the
 * logged-in user's org level is 3, and registers a radio-group listener that rewrites the type
 * field on each check change. Confirm returns type under the "type" extra with RESULT_OK, while
 * cancel and the back key close the dialog without setting a result.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvedor.bean.user.UserBean;
import com.garvedor.callname.R;
import com.garvedor.mgr.DataMgr;
import com.yjlc.view.BaseActivity;

public class OrganizationActivityChooseType extends BaseActivity {
    private TextView cancle_txt;
    private TextView sure_txt;
    private RadioGroup radioGroup;
    private RadioButton this_class;
    private RadioButton this_school;
    private RadioButton this_xiaoqu;
    /**
     * Code sent back to the caller; it stays empty if the user confirms without checking any
     * option.
     */
    private String type = "";
    private RadioButton this_xibu;
    private RadioButton this_yuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme is applied after super.onCreate but before setContentView, so the
        // layout is inflated with that style.
        setTheme(R.style.MyDialogStyle);
        setContentView(R.layout.organization_choose_type_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        cancle_txt = (TextView) findViewById(R.id.cancle_txt);
        cancle_txt.setOnClickListener(this);
        sure_txt = (TextView) findViewById(R.id.sure_txt);
        sure_txt.setOnClickListener(this);

        this_class = (RadioButton) findViewById(R.id.this_class);
        this_xibu = (RadioButton) findViewById(R.id.this_xibu);
        this_yuan = (RadioButton) findViewById(R.id.this_yuan);
        this_xiaoqu = (RadioButton) findViewById(R.id.this_xiaoqu);
        this_school = (RadioButton) findViewById(R.id.this_school);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        UserBean bean = DataMgr.getInstance().getLoginUser();
        // Without a logged-in user, or with any other org level, the option keeps whatever
        // visibility the layout gives it.
        if (bean != null) {
            if (bean.getOrg_lev() == 3) {//系部负责人
                this_xibu.setVisibility(View.VISIBLE);
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each checked id maps to a fixed code, e.g. this_yuan gives "2" and this_class
                // gives "-1"; an id not listed here leaves the previous code in place.
                switch (checkedId) {
                    case R.id.this_yuan:
                        type = "2";
                        break;
                    case R.id.this_class:
                        type = "-1";
                        break;
                    case R.id.this_xibu:
                        type = "3";
                        break;
                    case R.id.this_xiaoqu:
                        type = "1";
                        break;
                    case R.id.this_school:
                        type = "3";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancle_txt:
                finish();
                break;
            case R.id.sure_txt:
                // The caller reads the chosen code from the "type" extra of this result intent.
                setResult(RESULT_OK, new Intent().putExtra("type", type));
                finish();
                break;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page directly, and the key event is still passed on to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {

    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }
}
