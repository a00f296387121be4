/*
 * Lets the user pick a start date and an end date, both defaulting to today, and returns them to
 * the calling screen. onCreate inflates the layout, binds the views and reads the association id,
 * then initView fills the title bar and both date rows. The single onClick handler routes the back
 * button, the confirm button and the two date rows. Each date row opens a fresh CusDatePickDialog
 * whose listener overwrites the matching startTime or endTime field and its label. Confirm copies
 * those two fields into the result intent before finishing.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.datedialog.CusDatePickDialog;
import com.yjlc.view.SolomoBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectDateActivity extends SolomoBaseActivity {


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
    @BindView(R.id.tv_start_time_key)
    TextView tvStartTimeKey;
    @BindView(R.id.tv_start_time_value)
    TextView tvStartTimeValue;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_end_time_key)
    TextView tvEndTimeKey;
    @BindView(R.id.tv_end_time_value)
    TextView tvEndTimeValue;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;

    /**
     * Recreated on every date-row tap, so it refers only to the most recently opened picker.
     */
    CusDatePickDialog dialog;

    /**
     * Read from the launching intent in onCreate; it becomes null if the caller put no such extra,
     * because getStringExtra replaces the empty default.
     */
    String associationId = "";
    /**
     * These hold the dates that confirm returns, as four-digit year, month and day joined by
     * hyphens.
     */
    String startTime = "";
    String endTime = "";
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        // Binding must come after setContentView so the views exist, and before initView, which
        // writes to the bound TextViews.
        ButterKnife.bind(this);
        associationId = getIntent().getStringExtra("associationId");
        initView();
    }

    public void initView() {
        tvMiddleText.setText("选择时间");
        tvRight.setText("确定");
        // Both dates default to the current day, so confirming without touching either row returns
        // a one-day range.
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvStartTimeValue.setText(startTime);
        tvEndTimeValue.setText(endTime);
    }

    /**
     * Left empty; back navigation goes through the ib_left case of onClick.
     */
    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ib_left, R.id.tv_right, R.id.rl_start_time, R.id.rl_end_time})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                // Called right after finish so the slide animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.activity_right_in,
                        R.anim.activity_right_out);
                break;
            case R.id.tv_right:
                // The intent only carries data back through setResult; the caller receives the two
                // extras together with RESULT_OK.
                intent = new Intent(SelectDateActivity.this, FinancialManageActivity.class);
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
               break;
            case R.id.rl_start_time:
                dialog = new CusDatePickDialog(this);
                dialog.setOnChangeListener(new CusDatePickDialog.OnChangeListener() {
                    @Override
                    public void onChange(int year, int month, int day) {
                        // %02d pads each part to at least two digits, so 7 and 3 become 07 and 03,
                        // and a four-digit year passes through unchanged; the month is written
                        // exactly as the dialog reports it.
                        startTime = String.format("%02d-%02d-%02d", year, month, day);
                        tvStartTimeValue.setText(startTime);
                    }
                });
                dialog.show();

                break;
            case R.id.rl_end_time:
                // A separate dialog and listener, so this pick changes only endTime and its label.
                dialog = new CusDatePickDialog(this);
                dialog.setOnChangeListener(new CusDatePickDialog.OnChangeListener() {
                    @Override
                    public void onChange(int year, int month, int day) {
                        endTime = String.format("%02d-%02d-%02d", year, month, day);
                        tvEndTimeValue.setText(endTime);
                    }
                });
                dialog.show();

                break;
        }
    }


}
