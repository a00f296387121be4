package com.garvedor.callname.app.healthsign.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.pictureselector.adapter.GridImageAdapter;
import com.garvedor.callname.app.healthsign.bean.HealthyPunchTheClockBean;
import com.garvedor.callname.app.healthsign.bean.UserClassAndSignInfoBean;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
import com.garvedor.util.AddressPickTask;
import com.garvedor.util.NetUtil;
import com.garvedor.util.ShareCenterPopupDialog;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.yjlc.view.UIUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Daily health check-in screen. It loads the user's class and today's record, locks fields that
 * are already on file, validates the form and submits it. A return ticket photo is uploaded first
 * and sent as a URL.
 */
public class HealthSignActivity extends SolomoBaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_one)
    RadioButton btnOne;
    @BindView(R.id.btn_two)
    RadioButton btnTwo;
    @BindView(R.id.btn_three)
    RadioButton btnThree;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_others)
    EditText etOthers;
    @BindView(R.id.tv_home_town_value)
    TextView tvHomeTownValue;
    @BindView(R.id.rl_home_town)
    RelativeLayout rlHomeTown;
    @BindView(R.id.btn_yes)
    RadioButton btnYes;
    @BindView(R.id.btn_no)
    RadioButton btnNo;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.et_method)
    EditText etMethod;
    @BindView(R.id.rl_method)
    RelativeLayout rlMethod;
    @BindView(R.id.tv_method_value)
    TextView tvMethodValue;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.img_method)
    ImageView imgMethod;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.img_home_town)
    ImageView imgHomeTown;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.view_no)
    View viewNo;
    @BindView(R.id.tv_bi_tian)
    TextView tvBiTian;
    @BindView(R.id.tv_danxuan)
    TextView tvDanxuan;
    @BindView(R.id.tv_yes)
    TextView tvYes;
    @BindView(R.id.view_yes)
    View viewYes;
    @BindView(R.id.img_ticket)
    ImageView imgTicket;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_mid_text)
    TextView tvMidText;
    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_unnormal)
    TextView tvUnnormal;
    @BindView(R.id.tv_health)
    TextView tvHealth;
    @BindView(R.id.tv_now_value)
    TextView tvNowValue;
    @BindView(R.id.view_health)
    View viewHealth;

    @BindView(R.id.tv_class_value)
    TextView tvClassValue;

    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One ticket image at most. The value goes both to the adapter's limit and to the picker's
     * maxSelectNum.
     */
    private int maxSelectNum = 1;
    private GridImageAdapter adapter;
    /**
     * enclosure holds the uploaded ticket URL. The other strings mirror the server parameters of
     * the same names. body_condition uses "1", "2" and "3" for the three condition buttons.
     * return_to_school uses "1" for yes and "0" for no.
     */
    String imgAddress = "";
    String enclosure = "";
    String body_condition = "1";
    String other_body_condition = "";
    String citys = "";
    String return_to_school = "1";
    String return_date = "";
    String situation = "";
    String vehicle = "";
    String train_number_and_flight = "";

    UserClassAndSignInfoBean userClassAndSignInfoBean;

    HealthyPunchTheClockBean healthyPunchTheClockBean;
    String signState = "";
    String team_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before initView, because it uses the bound
        // views. getData runs last, so its callback finds the adapter and listeners ready.
        setContentView(R.layout.activity_health_sign);
        //绑定ButterKnife
        ButterKnife.bind(this);
        initView();
        getData();
    }

    /**
     * This override is empty. Setup happens in initView() without arguments, which onCreate calls.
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

    //请求健康打卡数据
    public void getData() {
        // The progress dialog is shown only when a request is made. It is dismissed in the status
        // callback's onResponse.
        if (NetUtil.isNetworkAvailable(this)) {
            UIUtil.showProgressDialog(this);
            userClassAndSignInfo();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();

        }
    }

    public void initView() {
        // tvMidText sits inside the title bar, so the title is set only when that bar was bound.
        if (titleBar != null) {
            tvMidText.setText("健康打卡");
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getId() == R.id.btn_one) {
                    btnOne.setChecked(true);
                    btnTwo.setChecked(false);
                    btnThree.setChecked(false);
                } else if (group.getId() == R.id.btn_two) {
                    btnOne.setChecked(false);
                    btnTwo.setChecked(true);
                    btnThree.setChecked(false);
                } else if (group.getId() == R.id.btn_three) {
                    btnOne.setChecked(false);
                    btnTwo.setChecked(false);
                    btnThree.setChecked(true);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置RecyclerView 布局
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter is handed this list instance. Previews below index into selectList, so both
        // must stay in step.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so previews run only when it holds items.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the item's type to 1, 2 or 3, which select image, video
                    // or audio preview.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(HealthSignActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(HealthSignActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(HealthSignActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * ButterKnife routes the listed activity views here. The seven popup items are not in the
     * activity layout, so they are hooked to this method by hand when the popup opens.
     */
    @Override
    @OnClick({R.id.ib_left, R.id.btn_commit, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.rl_home_town, R.id.btn_yes, R.id.btn_no, R.id.rl_time, R.id.rl_method})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left://关闭
                finish();
                break;
            case R.id.btn_one://健康
                // The description box is shown for options "2" and "3" and hidden for "1".
                body_condition = "1";
                etOthers.setVisibility(View.GONE);//异常值设置不可见
                btnOne.setChecked(true);
                btnTwo.setChecked(false);
                btnThree.setChecked(false);
                break;
            case R.id.btn_two://不适选项
                body_condition = "2";
                etOthers.setVisibility(View.VISIBLE);//异常值设置可见
                btnOne.setChecked(false);
                btnTwo.setChecked(true);
                btnThree.setChecked(false);
                break;
            case R.id.btn_three:
                body_condition = "3";
                etOthers.setVisibility(View.VISIBLE);//其他也须填写描述
                btnOne.setChecked(false);
                btnTwo.setChecked(false);
                btnThree.setChecked(true);
                break;
            case R.id.rl_home_town://所在家乡
                onAddressPicker();
                break;
            case R.id.btn_yes://选择是的
                // return_to_school "1" shows the return details section and "0" hides it. The
                // commit checks for date, vehicle, train number and ticket apply only to "1".
                return_to_school = "1";
                btnYes.setChecked(true);
                btnNo.setChecked(false);
                llReturn.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_no:
                return_to_school = "0";
                btnYes.setChecked(false);
                btnNo.setChecked(true);
                llReturn.setVisibility(View.GONE);
                break;
            case R.id.rl_time://返程时间
                onYearMonthDayPicker();
                break;
            case R.id.rl_method://返程交通工具
                //布局
                View dialogView = LayoutInflater.from(this).inflate(R.layout.method_dialog, null);
                // A new popup and new item views are created every time the row is tapped. The
                // tv_one to tv_seven cases below can only be reached from that popup, so
                // shareBottomPopupDialog is always set when they dismiss it.
                shareBottomPopupDialog = new ShareCenterPopupDialog(this, dialogView);
                //rl_top对应目标activity布局最外层布局
                shareBottomPopupDialog.showPopup(rlTop);

                tvOne = (TextView) dialogView.findViewById(R.id.tv_one);
                tvTwo = (TextView) dialogView.findViewById(R.id.tv_two);
                tvThree = (TextView) dialogView.findViewById(R.id.tv_three);
                tvFour = (TextView) dialogView.findViewById(R.id.tv_four);
                tvFive = (TextView) dialogView.findViewById(R.id.tv_five);
                tvSix = (TextView) dialogView.findViewById(R.id.tv_six);
                tvSeven = (TextView) dialogView.findViewById(R.id.tv_seven);
                tvOne.setOnClickListener(this);
                tvTwo.setOnClickListener(this);
                tvThree.setOnClickListener(this);
                tvFour.setOnClickListener(this);
                tvFive.setOnClickListener(this);
                tvSix.setOnClickListener(this);
                tvSeven.setOnClickListener(this);
                break;
            // Each vehicle item stores its label as the vehicle value and shows it in
            // tvMethodValue. Commit reads the value back from that view.
            case R.id.tv_one://飞机
                shareBottomPopupDialog.dismiss();
                vehicle = "飞机";
                tvMethodValue.setText(vehicle);
                break;
            case R.id.tv_two://火车
                shareBottomPopupDialog.dismiss();
                vehicle = "火车";
                tvMethodValue.setText(vehicle);
                break;
            //自驾
            case R.id.tv_three:
                shareBottomPopupDialog.dismiss();
                vehicle = "自驾";
                tvMethodValue.setText(vehicle);
                break;
            //客车
            case R.id.tv_four:
                shareBottomPopupDialog.dismiss();
                vehicle = "客车";
                tvMethodValue.setText(vehicle);
                break;
            //高铁
            case R.id.tv_five:
                shareBottomPopupDialog.dismiss();
                vehicle = "高铁";
                tvMethodValue.setText(vehicle);
                break;
            //轮船
            case R.id.tv_six:
                shareBottomPopupDialog.dismiss();
                vehicle = "轮船";
                tvMethodValue.setText(vehicle);
                break;
            //其他
            case R.id.tv_seven:
                shareBottomPopupDialog.dismiss();
                vehicle = "其他";
                tvMethodValue.setText(vehicle);
                break;
            case R.id.btn_commit://提交数据

                // Fields are re-read from the views at commit time, so anything typed or picked
                // overrides what the status query loaded. vehicle is taken from tvMethodValue, not
                // from the value set by the popup.
                situation = etOthers.getText().toString();
                train_number_and_flight = etMethod.getText().toString();
                //非空判断
                citys = tvHomeTownValue.getText().toString();
                return_date = tvTimeValue.getText().toString();
                vehicle = tvMethodValue.getText().toString();
                train_number_and_flight = etMethod.getText().toString();
                if (body_condition.equals("1")) {//身体状况健康
                    // Until something is picked, the text views may still hold their prompt text.
                    // So both an empty string and that prompt count as missing.
                    if (citys.equals("") || citys.equals("请选择您家乡所在城市")) {
                        showToast("所在家乡不能为空");
                        break;
                    }

                    if (return_to_school.equals("1")) {
                        if (return_date.equals("") || return_date.equals("您的返校时间")) {
                            showToast("请选择返程时间");
                            break;
                        }
                        if (vehicle.equals("") || vehicle.equals("您的返程交通工具")) {
                            showToast("请选择交通工具");
                            break;
                        }
                        if (train_number_and_flight.equals("")) {
                            showToast("请填写车次或者航班号");
                            break;
                        }
                        // enclosure is set only when the image upload succeeds. A ticket that was
                        // picked but is still uploading, or whose upload failed, fails this check.
                        if (enclosure.equals("")) {
                            showToast("请上传车票");
                            break;
                        }

                        System.out.println("身体状况：健康：1，咳嗽或者发烧：2，其他 body_condition=" + body_condition);
                        System.out.println("身体状况情况说明 situation=" + situation);
                        System.out.println("春节期间所在地 city=" + citys);
                        System.out.println("是否返校 return_to_schsool=" + return_to_school);
                        System.out.println("返校日期 return_date=" + return_date);
                        System.out.println("返校交通工具 vehicle=" + vehicle);
                        System.out.println("车次和航班号 train_number_and_flight=" + train_number_and_flight);
                        System.out.println("车票或者机票的图片路径 ticket_photo=" + enclosure);


                        // The loading dialog is stored in the dialog field so the submit callback
                        // can close it. onResponse closes it on both success and failure.
                        if (NetUtil.isNetworkAvailable(this)) {
                            dialog = WeiboDialogUtils.createLoadingDialog(HealthSignActivity.this, "正在加载");
                            healthy_Punch_The_Clock();
                        } else {
                            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When not returning to school, date and vehicle are blanked before
                        // sending. The train number and ticket photo are still sent as they stand.
                        return_date = "";
                        vehicle = "";
                        System.out.println("身体状况：健康：1，咳嗽或者发烧：2，其他 body_condition=" + body_condition);
                        System.out.println("身体状况情况说明 situation=" + situation);
                        System.out.println("春节期间所在地 city=" + citys);
                        System.out.println("是否返校 return_to_schsool=" + return_to_school);
                        System.out.println("返校日期 return_date=" + return_date);
                        System.out.println("返校交通工具 vehicle=" + vehicle);
                        System.out.println("车次和航班号 train_number_and_flight=" + train_number_and_flight);
                        System.out.println("车票或者机票的图片路径 ticket_photo=" + enclosure);
                        if (NetUtil.isNetworkAvailable(this)) {
                            dialog = WeiboDialogUtils.createLoadingDialog(HealthSignActivity.this, "正在加载");
                            healthy_Punch_The_Clock();
                        } else {
                            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {//不健康的状态的
                    if (situation.equals("请输入异常状描述") || situation.equals("")) {
                        showToast("请输入异常状描述");
                        break;
                    }
                    if (citys.equals("") || citys.equals("请选择您家乡所在城市")) {
                        showToast("所在家乡不能为空");
                        break;
                    }
                    if (return_to_school.equals("1")) {
                        if (return_date.equals("") || return_date.equals("您的返校时间")) {
                            showToast("请选择返程时间");
                            break;
                        }
                        if (vehicle.equals("") || vehicle.equals("您的返程交通工具")) {
                            showToast("请选择交通工具");
                            break;
                        }
                        if (train_number_and_flight.equals("")) {
                            showToast("请填写车次或者航班号");
                            break;
                        }
                        if (enclosure.equals("")) {
                            showToast("请上传车票");
                            break;
                        }

                        System.out.println("身体状况：健康：1，咳嗽或者发烧：2，其他 body_condition=" + body_condition);
                        System.out.println("身体状况情况说明 situation=" + situation);
                        System.out.println("春节期间所在地 city=" + citys);
                        System.out.println("是否返校 return_to_schsool=" + return_to_school);
                        System.out.println("返校日期 return_date=" + return_date);
                        System.out.println("返校交通工具 vehicle=" + vehicle);
                        System.out.println("车次和航班号 train_number_and_flight=" + train_number_and_flight);
                        System.out.println("车票或者机票的图片路径 ticket_photo=" + enclosure);
                        if (NetUtil.isNetworkAvailable(this)) {
                            dialog = WeiboDialogUtils.createLoadingDialog(HealthSignActivity.this, "正在加载");
                            healthy_Punch_The_Clock();
                        } else {
                            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        return_date = "";
                        vehicle = "";

                        System.out.println("身体状况：健康：1，咳嗽或者发烧：2，其他 body_condition=" + body_condition);
                        System.out.println("身体状况情况说明 situation=" + situation);
                        System.out.println("春节期间所在地 city=" + citys);
                        System.out.println("是否返校 return_to_schsool=" + return_to_school);
                        System.out.println("返校日期 return_date=" + return_date);
                        System.out.println("返校交通工具 vehicle=" + vehicle);
                        System.out.println("车次和航班号 train_number_and_flight=" + train_number_and_flight);
                        System.out.println("车票或者机票的图片路径 ticket_photo=" + enclosure);

                        if (NetUtil.isNetworkAvailable(this)) {
                            dialog = WeiboDialogUtils.createLoadingDialog(HealthSignActivity.this, "正在加载");
                            healthy_Punch_The_Clock();
                        } else {
                            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                }


                break;

            default:
                break;
        }
    }

    //查询用户是否打卡接口
    public void userClassAndSignInfo() {
        JSONObject jsonObject = null;
        JSONObject jsonParams = null;
        String interfaces;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("CommType", "function");
            jsonObject.put("Comm", "User_Class_And_Sign_Info");
            jsonParams = new JSONObject();
            jsonParams.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            jsonParams.put("Source_PlatForm", 2);
            jsonObject.put("Param", jsonParams);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The request is a JSON object with CommType, Comm and a nested Param object. It goes
        // through Base64.getDoubleBase64 and is sent as the single "interface" query parameter of
        // a GET request. The server-side command name is also repeated in the URL path.
        interfaces = Base64.getDoubleBase64(jsonObject.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/User_Class_And_Sign_Info")
                .addParams("interface", interfaces)
                .build()
                .execute(new sMyStringCallbacksuserClassAndSignInfo());

    }

    //健康打卡接口
    public void healthy_Punch_The_Clock() {
        JSONObject jsonObject = null;
        JSONObject jsonParams = null;
        String interfaces;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("CommType", "function");
            jsonObject.put("Comm", "Healthy_Punch_The_Clock");
            jsonParams = new JSONObject();
            jsonParams.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            jsonParams.put("Source_PlatForm", 2);
            jsonParams.put("body_condition", body_condition);
            jsonParams.put("situation", situation);
            jsonParams.put("city", citys);
            jsonParams.put("return_to_school", return_to_school);
            jsonParams.put("return_date", return_date);
            jsonParams.put("vehicle", vehicle);
            jsonParams.put("train_number_and_flight", train_number_and_flight);
            jsonParams.put("ticket_photo", enclosure);

            jsonObject.put("Param", jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same envelope as the status query: the Comm value and the URL path both name the
        // command. Every form field goes inside Param as a string, and the ticket photo is sent as
        // the uploaded URL held in enclosure.
        interfaces = Base64.getDoubleBase64(jsonObject.toString());
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Healthy_Punch_The_Clock")
                .addParams("interface", interfaces)
                .build()
                .execute(new sMyStringCallbacksHealthyPunchTheClock());

    }

    //健康打卡接口回调
    public class sMyStringCallbacksHealthyPunchTheClock extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(HealthSignActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            //生成json转java,exbean泛型
            Type type = new TypeToken<HealthyPunchTheClockBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // Gson maps the whole response into the bean. getState() is then compared with "1".
            healthyPunchTheClockBean = gson.fromJson(response.toString(), type);
            // A state of "1" means the server accepted the submission. The button is locked and
            // the activity finishes, so the user cannot submit twice from this screen.
            if (healthyPunchTheClockBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                btnCommit.setBackgroundResource(R.drawable.et_five_commit);
                btnCommit.setText("今日已提交");
                btnCommit.setEnabled(false);
                finish();
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                showToast("接口错误");
            }

        }
    }


    //查询用户是否打卡接口回调
    public class sMyStringCallbacksuserClassAndSignInfo extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            UIUtil.dismissProgressDialog();
            Toast.makeText(HealthSignActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            //生成json转java,exbean泛型
            Type type = new TypeToken<UserClassAndSignInfoBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // getData() supplies every field read below.
            userClassAndSignInfoBean = gson.fromJson(response.toString(), type);
            // Everything below depends on state "1". Any other state only dismisses the progress
            // dialog and shows an error toast.
            if (userClassAndSignInfoBean.getState().equals("1")) {
                UIUtil.dismissProgressDialog();

                // The server values overwrite the form fields. A later commit sends them unchanged
                // unless the user edits the matching view.
                signState = userClassAndSignInfoBean.getData().getWhether();//当前用户是否提交了状态
                team_name=userClassAndSignInfoBean.getData().getTeam_name();
                citys = userClassAndSignInfoBean.getData().getCity();//所在家乡
                return_date = userClassAndSignInfoBean.getData().getReturn_date();//返程时间
                vehicle = userClassAndSignInfoBean.getData().getVehicle();//返程交通工具
                train_number_and_flight = userClassAndSignInfoBean.getData().getTrain_number_and_flight();//车次或者航班号
                enclosure = userClassAndSignInfoBean.getData().getTicket_photo();//车票或者机票照片
                return_to_school = userClassAndSignInfoBean.getData().getReturn_to_school();//返校
                situation = userClassAndSignInfoBean.getData().getSituation();
                body_condition = userClassAndSignInfoBean.getData().getBody_condition();//身体状况
                tvClassValue.setText(team_name);
                // An empty value from the server falls back to "1", the same default as the field
                // initialisers, so later equals() checks always see a known code.
                if (body_condition.equals("")) {
                    body_condition = "1";
                }
                if (return_to_school.equals("")) {
                    return_to_school = "1";
                }
                // The options and the return section show the codes on record, as a tap on them
                // would.
                onClick(body_condition.equals("1") ? btnOne : body_condition.equals("2") ? btnTwo : btnThree);
                onClick(return_to_school.equals("0") ? btnNo : btnYes);
                // whether "1" means today's report is already submitted. The button is then
                // disabled and the train-number box stops taking focus.
                if (signState.equals("1")) {
                    btnCommit.setBackgroundResource(R.drawable.et_five_commit);
                    btnCommit.setText("今日已提交");
                    btnCommit.setEnabled(false);
                    etMethod.setFocusable(false);
                } else {
                    btnCommit.setBackgroundResource(R.drawable.et_five_commit);
                    btnCommit.setText("提交");
                    btnCommit.setEnabled(true);
                    etMethod.setFocusable(true);
                }

                // A hometown already on record locks the hometown row, so it cannot be re-picked.
                // The required marker is also hidden.
                if (!citys.equals("")) {//所在家乡
                    tvBiTian.setVisibility(View.GONE);
                    imgHomeTown.setVisibility(View.GONE);
                    rlHomeTown.setEnabled(false);
                } else {
                    tvBiTian.setVisibility(View.VISIBLE);
                    imgHomeTown.setVisibility(View.VISIBLE);
                    rlHomeTown.setEnabled(true);
                }
                // This is keyed on the ticket photo, not the date. Once a ticket URL exists, the
                // return-to-school choice, the date row and the vehicle row are all hidden or
                // disabled.
                if (!enclosure.equals("")) {//返程时间
                    tvTimeValue.setText(return_date);
                    btnNo.setVisibility(View.GONE);
                    btnYes.setVisibility(View.GONE);
                    tvDanxuan.setVisibility(View.GONE);
                    tvNo.setVisibility(View.GONE);
                    viewNo.setVisibility(View.GONE);
                    rlTime.setEnabled(false);
                    imgTime.setVisibility(View.GONE);
                    rlMethod.setEnabled(false);
                    imgMethod.setVisibility(View.GONE);
                    etMethod.setFocusable(false);
                } else {
                    btnNo.setVisibility(View.VISIBLE);
                    btnYes.setVisibility(View.VISIBLE);
                    tvDanxuan.setVisibility(View.VISIBLE);
                    tvNo.setVisibility(View.VISIBLE);
                    viewNo.setVisibility(View.VISIBLE);
                    rlTime.setEnabled(true);
                    imgTime.setVisibility(View.VISIBLE);
                    rlMethod.setEnabled(true);
                    imgMethod.setVisibility(View.VISIBLE);
                    etMethod.setFocusable(true);
                }
                //所在家乡
                if (!citys.equals("") && !citys.equals("请选择您家乡所在城市")) {
                    tvHomeTownValue.setText(citys);
                }
                if (!vehicle.equals("") && !vehicle.equals("您的返程交通工具")) {
                    tvMethodValue.setText(vehicle);//交通工具
                }
                if (!train_number_and_flight.equals("")) {
                    etMethod.setText(train_number_and_flight);//车次或者航班号
                }
                // A stored ticket is shown from its URL with Glide in place of the picker list.
                // Without one, the picker list is shown so a ticket can be added.
                if (!enclosure.equals("")) {//车票照片
                    recycler.setVisibility(View.GONE);
                    imgTicket.setVisibility(View.VISIBLE);
                    Glide.with(HealthSignActivity.this).load(enclosure).into(imgTicket);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    imgTicket.setVisibility(View.GONE);
                }
                // After submission only the label for the recorded condition stays visible. For a
                // non-healthy record the description is shown read-only.
                if (signState.equals("1")) {
                    if (body_condition.equals("1")) {
                        tvNowValue.setVisibility(View.GONE);
                        btnOne.setVisibility(View.GONE);
                        tvHealth.setVisibility(View.VISIBLE);
                        viewHealth.setVisibility(View.GONE);
                        btnTwo.setVisibility(View.GONE);
                        tvUnnormal.setVisibility(View.GONE);
                        etOthers.setVisibility(View.GONE);
                    } else {
                        tvNowValue.setVisibility(View.GONE);
                        btnOne.setVisibility(View.GONE);
                        tvHealth.setVisibility(View.GONE);
                        viewHealth.setVisibility(View.GONE);
                        btnTwo.setVisibility(View.GONE);
                        tvUnnormal.setVisibility(View.VISIBLE);
                        etOthers.setVisibility(View.VISIBLE);
                        etOthers.setFocusable(false);
                        etOthers.setText(situation);
                    }

                }
            } else {
                UIUtil.dismissProgressDialog();
                showToast("接口错误");
            }

        }
    }


    /**
     * Set when a submission starts and closed by the submit callback.
     */
    Dialog dialog;

    //选择日期的弹框
    public void onYearMonthDayPicker() {
        final DatePicker datePicker = new DatePicker(this);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setTopPadding(ConvertUtils.toPx(this, 10));
        datePicker.setRangeEnd(2111, 1, 11);
        datePicker.setRangeStart(1819, 1, 1);
        // Calendar.MONTH counts from zero, so 1 is added. January, stored as 0, is passed to the
        // picker as 1.
        datePicker.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePicker.setResetWhileWheel(false);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The date is built as year-month-day from the picker's strings, with no extra
                // padding. The same string is shown in tvTimeValue and read back on commit.
                return_date = year + "-" + month + "-" + day;
                tvTimeValue.setText(return_date);
            }
        });
        datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel handler takes its own wheel's new value and the picker's current
                // value for the other two. This keeps the title in step with the wheels before a
                // date is confirmed.
                datePicker.setTitleText(year + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + month + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + day);
            }
        });
        datePicker.show();
    }

    //城市的弹框
    public void onAddressPicker() {
        //省份省 城市市 地区县
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                // Shown when the address data cannot be loaded. citys keeps its previous value.
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county, only the province and city names are joined. Names are joined
                // with no separator, and the same string is shown and sent as city.
                if (county == null) {
                    citys = province.getAreaName() + city.getAreaName() + "";
                    tvHomeTownValue.setText(citys);
                } else {
                    citys = province.getAreaName() + city.getAreaName() + county.getAreaName();
                    tvHomeTownValue.setText(citys);
                }

            }
        });
        // The three arguments set the province, city and county selected when the picker opens.
        task.execute("北京市", "北京市", "朝阳区");
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * These are reassigned each time the vehicle popup opens. They always refer to the popup
     * currently on screen.
     */
    TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven;
    ShareCenterPopupDialog shareBottomPopupDialog;


    //添加车票图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                // 进入相册 以下是例子：不需要的api可以不写
                PictureSelector.create(HealthSignActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160) // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false) // 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖动 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                // 单独拍照
                PictureSelector.create(HealthSignActivity.this)
                        .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(PictureConfig.MULTIPLE)// 单选或多选 PictureConfig.SINGLE PictureConfig.MULTIPLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖动 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        }
    };

    //图片地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    uploadIcon(1);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    //上传图片
    private void uploadIcon(int type) {
        // Only the first selected item is uploaded, using its original path rather than the
        // compressed or cropped path. selectList is non-empty here because the picker requires at
        // least one image.
        UploadImageHelper.uploadImage(1, selectList.get(0).getPath(), new UploadImageHelper.Upload() {
            @Override
            public void onSuccess(String fileUrl) {
                // The uploaded URL becomes the ticket_photo value sent on commit. On failure
                // enclosure keeps its previous value.
                enclosure = fileUrl;
                AppMethods.log("iconPath ..." + imgAddress);
                AppMethods.log("fileUrl..." + fileUrl);
                System.out.println("照片图片路径=" + enclosure);
            }

            @Override
            public void onFailure() {
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();
            }
        });
    }

}
