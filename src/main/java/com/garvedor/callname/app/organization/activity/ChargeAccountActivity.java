/*
 * Records one income or spending entry for an association. The user picks income or spending with
 * a radio group, a date, a title, an amount, a description and up to eight images. For income, the
 * source comes from a fetched list shown in a popup. For spending, the activity comes back from
 * SpendingListActivity with result code 3. Each picked image is uploaded as soon as it is chosen,
 * and its URL is added to imgOss. On submit the form fields, the chosen source or activity and the
 * comma-joined URLs go into one Save_Finance request, and the screen closes when the reply's state
 * is "1".
 */
package com.garvedor.callname.app.organization.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.adapter.InComeSourceAdapter;
import com.garvedor.callname.app.organization.adapter.SpendingSourceAdapter;
import com.garvedor.callname.app.organization.bean.GetActivityBean;
import com.garvedor.callname.app.organization.bean.GetPropagandaTypeListBean;
import com.garvedor.callname.app.organization.bean.SaveFinanceBean;
import com.garvedor.callname.app.organization.datedialog.CusDatePickDialog;
import com.garvedor.callname.app.organization.pictureselector.FullyGridLayoutManager;
import com.garvedor.callname.app.organization.pictureselector.adapter.GridImageAdapter;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
import com.garvedor.callname.photomanager.Photo;
import com.garvedor.callname.photomanager.PhotoGridAdapter;
import com.garvedor.callname.photomanager.TakePhotoActivity;
import com.garvedor.util.LogUtils;
import com.garvedor.util.ShareCenterPopupDialog;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Form state lives in plain fields shared by the click handler, onActivityResult, the popups and
 * the network callbacks. saveFinance reads them all at submit time, so each field must already
 * hold its final value by then.
 */
public class ChargeAccountActivity extends SolomoBaseActivity {



    @BindView(R.id.ib_left)
    RelativeLayout ibLeft;

    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.rb_spend)
    RadioButton rbSpend;

    @BindView(R.id.rb_income)
    RadioButton rbIncome;

    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.iv_type)
    ImageView ivType;

    @BindView(R.id.rl_type)
    RelativeLayout rlType;

    @BindView(R.id.rl_date)
    RelativeLayout rlDate;

    @BindView(R.id.iv_date)
    ImageView ivDate;

    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_details)
    RelativeLayout rlDetails;

    @BindView(R.id.rl_credentials)
    RelativeLayout rlCredentials;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;

    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;

    @BindView(R.id.tv_type_key)
    TextView tvTypeKey;

    @BindView(R.id.tv_date_key)
    TextView tvDateKey;

    @BindView(R.id.tv_money_key)
    TextView tvMoneyKey;

    @BindView(R.id.et_details_value)
    EditText etDetailsValue;

    @BindView(R.id.tv_details_key)
    TextView tvDetailsKey;

    @BindView(R.id.tv_credentials_key)
    TextView tvCredentialsKey;

    /**
     * Despite its name this is an EditText; its raw text is read at submit and sent unchanged as
     * "Sunm".
     */
    @BindView(R.id.tv_money_value)
    EditText tvMoneyValue;

    @BindView(R.id.tv_date_value)
    TextView tvDateValue;

    /**
     * The text of this view also marks whether a choice was made: submit compares it with the two
     * placeholder strings that the type switch writes into it.
     */
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.et_title)
    EditText etTitle;


    /**
     * Reused by gotoSpendingActivityActivity and gotoCommunityActivity; each call overwrites it
     * before starting its activity.
     */
    Intent intent;
    //选择时间
    CusDatePickDialog  dateDialog;

    /**
     * REQUESTCODE, the request code of SpendingListActivity, and REQUEST_PHOTO are both 1. In
     * onActivityResult they are told apart only by resultCode: RESULT_OK goes to the photo branch
     * and 3 goes to the spending activity branch.
     */
    public static final int                  REQUESTCODE = 1;
    public static final int                  REQUEST_PHOTO = 1;
    /**
     * The TAKE_PHOTO case in onActivityResult does nothing.
     */
    private static final int                  TAKE_PHOTO = 2;

    /**
     * Holds Photo entries followed by an add-button entry (a Photo with a null path); the
     * REQUEST_PHOTO branch removes and re-adds that last entry around each insert.
     */
    private PhotoGridAdapter mPhotoGridAdapter;

    //收入适配器
    InComeSourceAdapter inComeSourceAdapter;


    //支出适配器
    SpendingSourceAdapter spendingSourceAdapter;

    /**
     * Both RecyclerViews are found again inside each freshly inflated popup, so each popup
     * overwrites them.
     */
    RecyclerView rv_income;
    RecyclerView rv_spend;

    /**
     * Loading dialog for the save request; MyStringCallback closes it on success, failure and
     * error.
     */
    Dialog saveDialgo;


    //保存记账
    SaveFinanceBean saveFinanceBean;


    //收入来源
    GetPropagandaTypeListBean  getPropagandaTypeListBean;



    //支出活动
    GetActivityBean  getActivityBean;



    /**
     * Replaced by each successful income source response; the popup's item click reads the chosen
     * name from it by position.
     */
    List<GetPropagandaTypeListBean.DataBean>  mDatas;


    List<GetActivityBean.DataBean>  mDatasActivity;


    /**
     * Loading dialog shared by the income source load and the activity load; their callbacks close
     * it.
     */
    Dialog dialog;

    /**
     * nameString and idString hold the spending activity returned by SpendingListActivity and are
     * sent as activityName and activityId; picking an income source clears both.
     */
    String  nameString="";


    String  idString="";

    String  activityId="";
    String  activityTitle="";
    /**
     * Read from the launching intent in onCreate, passed on to SpendingListActivity, and sent with
     * the save and activity requests.
     */
    String  associationId="";
    /**
     * Mirrors the text of the checked radio button. It starts as income, so the first labels set
     * in initView and the first branches taken in onClick are the income ones.
     */
    String  chargeType="收入";
    String  titleString="";
    String  moneyString="";
    String  detailsString="";
    /**
     * Starts as today in yyyy-MM-dd form and is replaced by the picker's value.
     */
    String  dateString="";
    String  inComeString="";
    String  spendString="";


    /**
     * Last chosen income source name, copied into laiyuan and tvTypeValue.
     */
    String  incomeOrSpendString="";



    /**
     * Collects single photo paths from the REQUEST_PHOTO branch.
     */
    private List<String> mImgPath = new ArrayList<>();

    /**
     * "0" for income and "1" for spending, set by the radio listener and sent as "Type".
     */
    String  type="0";

    /**
     * Income source name sent as "LaiYuan". It is set by the income popup and cleared when a
     * spending activity returns, so after the latest choice only one of laiyuan and
     * idString/nameString is filled.
     */
    String  laiyuan="";

    /**
     * Caps both the picker selection and the image grid.
     */
    private int maxSelectNum = 8;
    private GridImageAdapter adapter;
    /**
     * The current pick. It is replaced by each picker result and passed back into the picker so
     * the earlier choice shows as selected; submit compares its size with imgOss.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    RecyclerView recyclerView;

    /**
     * Uploaded image URLs for the current pick, added by uploadIcon's success callback.
     */
    List<String>  imgOss=new ArrayList<>();

    /**
     * Path of the image to upload next; onActivityResult sets it just before each uploadIcon call.
     */
    String  imgAddress="";

    /**
     * Comma-joined URLs with a trailing comma, which saveFinance strips.
     */
    String  imgString="";


    /**
     * Reused across submits; setLength(0) empties it before each build so URLs from an earlier
     * attempt are not repeated.
     */
    StringBuffer  stringBuffer=new StringBuffer();

    /**
     * Called by the grid adapter when its add cell is tapped. The picker result returns to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST, which replaces selectList and starts
     * the uploads.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The local type is fixed at 0, so the gallery branch runs; the openCamera branch runs
            // only if this value is changed.
            int type = 0;
            if (type == 0) {
                // 进入相册
                PictureSelector.create(ChargeAccountActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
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
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(true)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            } else {
                // 单独拍照
                PictureSelector.create(ChargeAccountActivity.this)
                        .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(true)// 是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_account);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        associationId=getIntent().getStringExtra("associationId");
        initView();
        RxPermissions permissions = new RxPermissions(this);
        // Once storage permission is granted, the picture library's cache directory is emptied. If
        // it is refused, a toast is shown and the screen stays usable.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ChargeAccountActivity.this);
                        } else {
                            Toast.makeText(ChargeAccountActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills in today's date and the income labels, installs the type switch, and sets up the
     * four-column image grid with preview on tap. onCreate calls it after binding.
     */
    public  void initView(){

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // The same yyyy-MM-dd text is later sent as "Time".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar   calendar   =   Calendar.getInstance();
        Date   currDate   =   calendar.getTime();
        String   date   =   df.format(currDate);
        dateString=date;
        tvMiddleText.setText("记账");

        tvDateValue.setText(date);

        if(chargeType.equals("收入")){
            tvDateKey.setText("收入时间");
            tvTypeKey.setText("收入来源");
            tvMoneyKey.setText("收入金额");
            tvTypeValue.setText("点击选择收入来源");
        }


        // chargeType is taken from the button text, so the comparisons below depend on the radio
        // texts being exactly "收入" or "支出". Switching resets tvTypeValue to the placeholder, so
        // any earlier choice counts as unselected at submit.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
                chargeType=rb.getText().toString();

                if(chargeType.equals("收入")){
                    type="0";
                    tvDateKey.setText("收入时间");
                    tvTypeKey.setText("收入来源");
                    tvMoneyKey.setText("收入金额");
                    tvTypeValue.setText("点击选择收入来源");

                }

                if(chargeType.equals("支出")){
                    type="1";
                    tvDateKey.setText("支出时间");
                    tvTypeKey.setText("支出活动");
                    tvMoneyKey.setText("支出金额");
                    tvTypeValue.setText("点击选择支出活动");
                }
                System.out.println("选择的RadioButton id="+rb.getText().toString());
            }
        });

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter keeps this list reference, so onActivityResult calls setList again after
        // replacing selectList.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The empty check guards the lookup; position indexes straight into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The case comments show pictureToVideo yielding 1 for image, 2 for video and
                    // 3 for audio; any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ChargeAccountActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ChargeAccountActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ChargeAccountActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * These base-class hooks are left empty; onCreate calls the no-argument initView above
     * instead.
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


    /**
     * rl_money, rl_details and rl_credentials are bound here but have no case in the switch, so
     * tapping them does nothing.
     */
    @OnClick({R.id.ib_left ,R.id.rl_money,R.id.rl_details,R.id.rl_type,R.id.rl_credentials,R.id.rl_date,R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //选择时间
            case R.id.rl_date:
                // A new picker is built on each tap, and its listener overwrites dateString and
                // the shown date together.
                dateDialog=new CusDatePickDialog(this);
                dateDialog.setOnChangeListener(new CusDatePickDialog.OnChangeListener() {
                    @Override
                    public void onChange(int year, int month, int day) {
                        // %02d pads each part to two digits: month 3 and day 7 become "03" and
                        // "07", and a four-digit year stays as it is.
                        dateString=String.format("%02d-%02d-%02d",year,month,day);
                        tvDateValue.setText(dateString);
                    }
                });
                dateDialog.show();
                break;

                //收入来源
            case R.id.rl_type:
                // For income, a loading dialog is shown and the source list is requested; the
                // callback closes the dialog and opens the popup on success.
                if(chargeType.equals("收入")){
                    if (NetUtil.isNetworkAvailable(this)) {
                        dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
                        getPropagandaTypeList();
                    } else {
                        Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                // For spending, no list is loaded here; SpendingListActivity returns the chosen
                // activity with result code 3.
                if(chargeType.equals("支出")){
                    gotoSpendingActivityActivity();
                }
                break;

                //保存
            case R.id.btn_submit:

                System.out.println("来源或者活动名称="+tvTypeValue.getText().toString());


                // Each check below only shows a toast. The request is sent only when the nested
                // condition further down holds: all text fields are filled, every picked image is
                // uploaded, and a source or activity is chosen.
                if(imgOss.size()==0){
                    Toast.makeText(this,"请上传凭证",Toast.LENGTH_SHORT).show();
                }else if(imgOss.size()<selectList.size()){
                    Toast.makeText(this,"图片未上传完成",Toast.LENGTH_SHORT).show();
                }

                // The fields are read only at submit, so edits made after a failed submit are
                // picked up on the next tap.
                titleString=etTitle.getText().toString();
                moneyString=tvMoneyValue.getText().toString();
                detailsString=etDetailsValue.getText().toString();

                if(titleString.equals("")){
                    Toast.makeText(this,"请输入记账标题",Toast.LENGTH_SHORT).show();
                }

                if(dateString.equals("")){
                    Toast.makeText(this,"请选择时间",Toast.LENGTH_SHORT).show();
                }

                if(chargeType.equals("收入")){
                    if(tvTypeValue.getText().toString().equals("点击选择收入来源")){
                        Toast.makeText(this,"请选择收入来源",Toast.LENGTH_SHORT).show();
                    }
                }

                if(chargeType.equals("支出")){
                    if(tvTypeValue.getText().toString().equals("点击选择支出活动")){
                        Toast.makeText(this,"请选择支出活动",Toast.LENGTH_SHORT).show();
                    }
                }


                if(moneyString.equals("")){
                    Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
                }


                if(detailsString.equals("")){
                    Toast.makeText(this,"请输入内容描述",Toast.LENGTH_SHORT).show();
                }



                // All four nested conditions must hold for the request to go out. Example: with 3
                // images picked and 2 uploaded, 2 != 3 fails the second test, the earlier toast
                // has already shown "图片未上传完成", and nothing is sent.
                if(!titleString.equals("")&&!detailsString.equals("")&&!moneyString.equals("")&&!dateString.equals("")) {
                    if(imgOss.size()!=0&&imgOss.size()==selectList.size()){
                        if(!tvTypeValue.getText().toString().equals("点击选择收入来源")&&!tvTypeValue.getText().toString().equals("点击选择支出活动")){
                            if (NetUtil.isNetworkAvailable(this)) {
                                // MyStringCallback closes this dialog.
                                saveDialgo = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
                                // 只提交当前已上传的图片地址
                                stringBuffer.setLength(0);
                                // With URLs a and b this builds "a,b,"; saveFinance removes the
                                // last comma.
                                for(int i=0;i<imgOss.size();i++){
                                    stringBuffer.append(imgOss.get(i)+",");
                                }
                                System.out.println("图片个数="+imgOss.size());
                                imgString=stringBuffer.toString();
                                System.out.println("图片地址="+imgString);
                                saveFinance();
                            } else {
                                Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }

                break;

                // Closes the screen with the slide-out animation and saves nothing.
                case  R.id.ib_left:
                    finish();
                    overridePendingTransition(R.anim.activity_right_in,R.anim.activity_right_out);
            break;
        }
    }

    /**
     * Three independent sections run in order on every result. Because REQUESTCODE and
     * REQUEST_PHOTO are both 1, the result code decides which section acts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo paths from TakePhotoActivity go into mPhotoGridAdapter, whose last entry is the
        // add button. That entry is removed before the new photo is added and put back only while
        // there is room.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    if (data != null) {
                        String photoName = TakePhotoActivity.getDataPath(data);
                        if (!TextUtils.isEmpty(photoName)) {
                            mImgPath.add(photoName);
                        }

                        if (photoName != null) {
                            int count = mPhotoGridAdapter.getCount();
                            // 移除加号键，更新适配器后，再在适配器中添加加号键（否则显示的加号键情况不一致），这里有待改进
                            mPhotoGridAdapter.remove(count - 1);
                            mPhotoGridAdapter.add(new Photo(photoName, 0));
                            // 最多显示3张图片，可以自行修改
                            if (count < 3) {
                                mPhotoGridAdapter.add(new Photo(null, R.drawable.my_add));
                            }
                        }
                    }

                    // For a batch, the check uses the count after all paths are added, so the add
                    // cell returns only when fewer than 3 entries are left.
                    ArrayList<String> patharr = TakePhotoActivity.getDataPathArr(data);
                    if (patharr != null && patharr.size() > 0) {
                        int count = mPhotoGridAdapter.getCount();
                        mPhotoGridAdapter.remove(count - 1);
                        for (String path : patharr) {
                            mPhotoGridAdapter.add(new Photo(path, 0));
                            System.out.println("照片路径="+path);
                        }

                        // 最多显示3张图片，可以自行修改
                        if (mPhotoGridAdapter.getCount() < 3) {
                            mPhotoGridAdapter.add(new Photo(null, R.drawable.my_add));
                        }
                    }
                    break;

                case TAKE_PHOTO:

                    break;


                default:
                    break;
            }
        }

        // resultCode 3 carries the spending activity. laiyuan is cleared so that only the activity
        // fields are sent; data must be non-null here.
        if(requestCode==REQUESTCODE&&resultCode==3){
            laiyuan="";
            nameString=data.getStringExtra("titleString");
            idString=data.getStringExtra("idString");
            tvTypeValue.setText(nameString);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调

                    // A new list, so uploads still running from an earlier pick add to the old one.
                    imgOss = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // imgAddress is set and then read at once by uploadIcon, so each loop pass
                    // uploads its own path even though the loop overwrites the field.
                    for (LocalMedia media : selectList) {

                        Log.i("图片-----》", media.getPath());
                        imgAddress=media.getPath();
                        uploadIcon(1);

                    }

                    adapter.setList(selectList);
                    Log.i("图片个数-----》", String.valueOf(selectList.size()));
                    adapter.notifyDataSetChanged();


                    break;
            }

        }
    }

    /**
     * Builds the request as CommType/Comm plus a Param object, encodes the JSON text with
     * Base64.getDoubleBase64, and sends it as the single "interface" query parameter of a GET to
     * Save_Finance. MyStringCallback handles the reply. Submit calls this only after at least one
     * URL is collected, so imgString is never empty here.
     */
    public void saveFinance(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm","Save_Finance");

            JSONObject param = new JSONObject();
            param.put("Source_PlatForm",2);
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("AssociationId",associationId);
            param.put("Title",titleString);
            param.put("Type",type);
            param.put("LaiYuan",laiyuan);
            param.put("Sunm",moneyString);
            param.put("Text",detailsString);
            // substring drops the trailing comma left by the join loop, e.g. "a,b," becomes "a,b".
            param.put("Imgs",imgString.substring(0,imgString.length()-1));
            param.put("Time",dateString);
            param.put("activityId",idString);
            param.put("activityName",nameString);
            obj.put("Param", param);

            System.out.println("记账提交 params="+param);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "?interface=" + interfaces);
        System.out.println("记账提交 interfaces="+interfaces);

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Save_Finance")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Uses the same envelope and encoding as saveFinance with just the user key. On state "1" the
     * callback stores the list in mDatas and calls showDialog.
     */
    public void getPropagandaTypeList(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm","Get_Propaganda_Type_list");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm",2);

            obj.put("Param", param);
            System.out.println("获取收入来源列表 params="+param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net("来源数据"+AppConstant.ANLAXY_ROLLCALL + "interface=" + interfaces);
        System.out.println("获取收入来源列表 interfaces="+interfaces);

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_Propaganda_Type_list")
                .addParams("interface", interfaces)
                .build()
                .execute(new getPropagandaTypeListMyStringCallback());
    }

    /**
     * The view argument is not read; the popup is anchored at llTop and lists mDatas. A tap closes
     * the popup, records the source name in laiyuan and tvTypeValue, and clears the activity
     * fields, so only the source is sent.
     */
    public void showDialog(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.charge_account_item, null);

        ShareCenterPopupDialog   shareCenterPopupDialog = new ShareCenterPopupDialog(this, contentView);
        shareCenterPopupDialog.showPopup(llTop);

        rv_income = (RecyclerView) contentView.findViewById(R.id.rv_income);

        rv_income.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        inComeSourceAdapter = new InComeSourceAdapter(R.layout.charge_account_item_item, mDatas);
        rv_income.setAdapter(inComeSourceAdapter);

        inComeSourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shareCenterPopupDialog.dismiss();
                incomeOrSpendString=mDatas.get(position).getRulName();
                laiyuan=incomeOrSpendString;
                tvTypeValue.setText(incomeOrSpendString);
                idString="";
                nameString="";

            }
        });

    }


    /**
     * Builds the same kind of popup over mDatasActivity. getActivityMyStringCallback calls it
     * after a successful load.
     */
    public void showDialogActivity(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.charge_account_item_spending, null);

        ShareCenterPopupDialog   shareCenterPopupDialog = new ShareCenterPopupDialog(this, contentView);
        shareCenterPopupDialog.showPopup(llTop);

        rv_spend = (RecyclerView) contentView.findViewById(R.id.rv_spend);

        rv_spend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        spendingSourceAdapter = new SpendingSourceAdapter(R.layout.spending_activity_item, mDatasActivity);
        rv_spend.setAdapter(spendingSourceAdapter);


    }

    /**
     * associationId is forwarded so the chosen activity belongs to this association; the reply
     * arrives in onActivityResult with resultCode 3.
     */
    public void  gotoSpendingActivityActivity(){
        intent=new Intent(this,SpendingListActivity.class);
        intent.putExtra("associationId",associationId);
        startActivityForResult(intent,REQUESTCODE);
    }

    /**
     * Requests the association's activities with ActivityType 0, using the same envelope as the
     * other requests; on success getActivityMyStringCallback fills mDatasActivity and shows the
     * popup.
     */
    public void  getActivity(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm","Get_activity");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm",2);
            param.put("AssociationId",associationId);
            param.put("ActivityType", 0);

            obj.put("Param", param);
            System.out.println("支出活动 params="+param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String interfaces = Base64.getDoubleBase64(obj.toString());
        System.out.println("支出活动 interfaces="+interfaces);

        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL+"/Get_activity")
                .addParams("interface", interfaces)
                .build()
                .execute(new getActivityMyStringCallback());
    }


    /**
     * Parses the save reply with Gson. State "1" closes the dialog and finishes the activity; any
     * other state closes the dialog and shows a toast. A network error closes the dialog with a
     * network toast.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(saveDialgo);
            Toast.makeText(ChargeAccountActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson = new Gson();
            Type type = new TypeToken<SaveFinanceBean>() {}.getType();

            System.out.println("response.toString()="+response.toString());

            saveFinanceBean = gson.fromJson(response.toString(), type);
            if (saveFinanceBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(saveDialgo);
                finish();
            } else {
                WeiboDialogUtils.closeDialog(saveDialgo);
                Toast.makeText(ChargeAccountActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * On state "1" it replaces mDatas and opens the income popup; otherwise, or on error, it only
     * closes the shared loading dialog and shows a toast.
     */
    public class getPropagandaTypeListMyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(ChargeAccountActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson = new Gson();
            Type type = new TypeToken<GetPropagandaTypeListBean>() {}.getType();

            System.out.println("response.toString()="+response.toString());

            getPropagandaTypeListBean = gson.fromJson(response.toString(), type);
            if (getPropagandaTypeListBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                mDatas = getPropagandaTypeListBean.getData();
                showDialog(llTop);
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(ChargeAccountActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same handling as the income callback, filling mDatasActivity and opening the spending popup.
     */
    public class getActivityMyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(ChargeAccountActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson = new Gson();
            Type type = new TypeToken<GetActivityBean>() {}.getType();

            System.out.println("response.toString()="+response.toString());

            getActivityBean = gson.fromJson(response.toString(), type);
            if (getActivityBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                mDatasActivity = getActivityBean.getData();
                showDialogActivity(llTop);
            } else {
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(ChargeAccountActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * The list of the current pick gets each URL in the order the success callbacks fire. A failed
     * image is missing from it, and btn_submit sends only once every picked image has its URL.
     */
    private void uploadIcon(int type) {

        // The list is captured when the upload starts. onActivityResult replaces imgOss before a
        // new round of uploads, so a late success from an earlier pick goes to the old list and
        // does not count toward the current pick.
        final List<String> urls = imgOss;
        UploadImageHelper.uploadImage(1, imgAddress, new UploadImageHelper.Upload() {
            @Override
            public void onSuccess(String fileUrl) {

                urls.add(fileUrl);

                AppMethods.log("fileUrl..." + fileUrl);

            }

            @Override
            public void onFailure() {

                // A failure adds no URL, so imgOss stays shorter than selectList and submit stays
                // blocked until the images are picked again.
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();

            }
        });

    }

    /**
     * Starts CommunityActivity with no extras, reusing the shared intent field.
     */
    public void gotoCommunityActivity(){
        intent=new Intent(this,CommunityActivity.class);
        startActivity(intent);
    }


}
