/*
 * Lets the user publish a recruitment notice for an association: a title, a headcount, start and
 * end dates, joining conditions and up to eight images. Picking images through PictureSelector
 * lands in onActivityResult, which clears imgOss and starts one upload per chosen file. Each
 * successful upload appends its remote URL to imgOss. The commit button reads the text fields and
 * checks them together with the dates set by the CusDatePickDialog callbacks and the upload count.
 * It then joins the URLs into imgString and calls addAssociationUser, which sends the form as an
 * encoded JSON GET request. MyStringCallback parses the reply into AddAssociationUserBean and
 * either finishes with RESULT_OK or shows the server's message.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.AddAssociationUserBean;
import com.garvedor.callname.app.organization.custom.PublicWay;
import com.garvedor.callname.app.organization.datedialog.CusDatePickDialog;
import com.garvedor.callname.app.organization.pictureselector.FullyGridLayoutManager;
import com.garvedor.callname.app.organization.pictureselector.adapter.GridImageAdapter;
import com.garvedor.callname.app.organization.utils.oss.AppMethods;
import com.garvedor.callname.app.organization.utils.oss.UploadImageHelper;
import com.garvedor.callname.app.organization.utils.oss.ViewUtils;
import com.garvedor.util.LogUtils;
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

/**
 * 发布招新页面
 */

public class RecruitCommunityActivity extends SolomoBaseActivity implements View.OnClickListener {

    Intent intent;

    TextView tv_start_time_value, tv_end_time_value;
    EditText et_title, et_number, et_add;
    RelativeLayout rl_start_date, rl_end_date;
    Button btn_commmit;

    /**
     * Replaced with a fresh CusDatePickDialog each time a date row is tapped; the start and end
     * rows share this field.
     */
    CusDatePickDialog dialog;
    /**
     * Loading dialog shown from a valid submit until MyStringCallback gets a reply or an error;
     * each callback branch closes it.
     */
    Dialog mDialog;

    AddAssociationUserBean addAssociationUserBean;

    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * The three text values are re-read from their EditTexts on each commit tap, and an empty
     * string counts as missing.
     */
    String communityTitle = "";//标题
    String communityNumber = "";//人数
    /**
     * startTime and endTime change only in the date picker callbacks, so they stay empty until the
     * user picks a date.
     */
    String startTime = "";//开始时间
    String endTime = "";  //结束时间
    String communityAdd = "";//加入条件
    /**
     * Taken from the launching Intent in onCreate and sent as AssociationId in the request.
     */
    String addAssociationId = "";
    /**
     * Passed to the details screen by gotoRecruitCommunityDetailsActivity.
     */
    String addAssociationIdString = "";

    /**
     * 图片添加
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Caps both the grid adapter and the gallery picker at eight images.
     */
    private int maxSelectNum = 8;
    /**
     * The picked media; onActivityResult replaces the whole list, which is why the adapter is
     * handed the new list there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Holds one remote URL per finished upload, added by the uploadIcon callback and cleared on
     * each new pick; submit compares its size with selectList.
     */
    List<String> imgOss = new ArrayList<>();
    /**
     * Path of the file to upload, set just before each uploadIcon call, which passes the value on
     * at call time.
     */
    String imgAddress = "";
    /**
     * Comma-joined upload URLs, built on submit and sent as Imgs.
     */
    String imgString = "";

    /**
     * Reused across submits and reset with setLength(0) before each join, so URLs from an earlier
     * attempt do not pile up.
     */
    StringBuffer stringBuffer = new StringBuffer();

    public static Bitmap bimap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_community);

        // Read before any submit can happen, since addAssociationUser sends this value as
        // AssociationId; getStringExtra gives null if the extra is absent.
        addAssociationId = getIntent().getStringExtra("addAssociationId");
        initTitleBar();
        initView();

    }
    /**
     * Left empty; onCreate calls the no-argument initView instead.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {


    }
    /**
     * Shows the title bar with a white title and routes the back button to onClick, where
     * R.id.ib_left finishes with a slide animation. Nothing is set up if the layout has no
     * title_bar.
     */
    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("发布招新");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }
    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    /**
     * Binds the form views and hooks the date rows and the commit button to onClick. It also sets
     * up a four-column image grid whose adapter holds selectList by reference, is capped at
     * maxSelectNum and opens the picker through onAddPicClickListener.
     */
    public void initView() {
        tv_start_time_value = (TextView) findViewById(R.id.tv_start_time_value);
        tv_end_time_value = (TextView) findViewById(R.id.tv_end_time_value);

        // Both strings are empty at this point, so the date labels start blank until a date is
        // picked.
        tv_start_time_value.setText(startTime);
        tv_end_time_value.setText(endTime);

        et_title = (EditText) findViewById(R.id.et_title);
        et_number = (EditText) findViewById(R.id.et_number);
        et_add = (EditText) findViewById(R.id.et_add);

        rl_start_date = (RelativeLayout) findViewById(R.id.rl_start_date);
        rl_end_date = (RelativeLayout) findViewById(R.id.rl_end_date);

        btn_commmit = (Button) findViewById(R.id.btn_commit);

        rl_start_date.setOnClickListener(this);
        rl_end_date.setOnClickListener(this);

        btn_commmit.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Opens a preview chosen by pictureToVideo: 1 for image, 2 for video, 3 for audio; any
        // other value does nothing. The size check skips the preview when nothing is picked.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(RecruitCommunityActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(RecruitCommunityActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(RecruitCommunityActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    /**
     * 添加图片返回
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens PictureSelector for images and passes selectList as the current selection, so
        // earlier picks start out selected. The result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // mode is fixed at true, so the gallery branch runs; the else branch opens the camera
            // with the same limits.
            boolean mode = true;

            // Multiple selection of one to eight images with a camera tile, compression on and no
            // cropping.
            if (mode) {
                // 进入相册
                PictureSelector.create(RecruitCommunityActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .withAspectRatio(0, 0)
                        .hideBottomControls(false)
                        .isGif(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                PictureSelector.create(RecruitCommunityActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(true)
                        .enableCrop(false)
                        .compress(true)
                        .glideOverride(160, 160)
                        .withAspectRatio(0, 0)
                        .hideBottomControls(false)
                        .isGif(true)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .previewEggs(false)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    };


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.btn_commit:

                // Read fresh on each tap; the two dates come from the picker callbacks instead.
                communityTitle = et_title.getText().toString();
                communityNumber = et_number.getText().toString();
                communityAdd = et_add.getText().toString();

                // Every missing field gets its own toast, so several can show at once. Submission
                // below happens only when all six checks pass. imgOss holds one URL per finished
                // upload, so the check fails until every image shown in the grid is uploaded.
                if (imgOss.size() == 0 || imgOss.size() < selectList.size()) {
                    Toast.makeText(RecruitCommunityActivity.this, "请上传凭证", Toast.LENGTH_SHORT).show();
                }
                if (communityTitle.equals("")) {
                    Toast.makeText(RecruitCommunityActivity.this, "请输入招新标题", Toast.LENGTH_SHORT).show();
                }
                if (communityNumber.equals("")) {
                    Toast.makeText(RecruitCommunityActivity.this, "请输入招新人数", Toast.LENGTH_SHORT).show();
                }
                if (startTime.equals("")) {
                    Toast.makeText(RecruitCommunityActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                }
                if (endTime.equals("")) {
                    Toast.makeText(RecruitCommunityActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                }
                if (communityAdd.equals("")) {
                    Toast.makeText(RecruitCommunityActivity.this, "请输入加入社团的条件", Toast.LENGTH_SHORT).show();
                }


                // Repeats the six checks, so the request goes out only when none of the toasts
                // above fired.
                if (!communityTitle.equals("") &&
                        !communityNumber.equals("") &&
                        !startTime.equals("") &&
                        !endTime.equals("") &&
                        !communityAdd.equals("")&&
                        imgOss.size()!=0 && imgOss.size() >= selectList.size()) {

                    // Without a network only a toast is shown, and the filled form stays in place
                    // for another try.
                    if (NetUtil.isNetworkAvailable(RecruitCommunityActivity.this)) {
                        // The loading dialog is created before the request so that
                        // MyStringCallback can close it.
                        mDialog = WeiboDialogUtils.createLoadingDialog(RecruitCommunityActivity.this, "正在加载");
                        stringBuffer.setLength(0);
                        // Every URL is followed by a comma, so two uploads u1 and u2 give "u1,u2,"
                        // with a trailing comma.
                        for (int i = 0; i < imgOss.size(); i++) {
                            stringBuffer.append(imgOss.get(i) + ",");
                        }
                        imgString = stringBuffer.toString();
                        addAssociationUser();
                        // Leaves the switch once the request is sent; the failing paths reach the
                        // break below.
                        break;
                    } else {
                        Toast.makeText(RecruitCommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rl_start_date:
                // Each tap builds a new picker, and its callback writes startTime and the start
                // label.
                dialog = new CusDatePickDialog(RecruitCommunityActivity.this);
                dialog.setOnChangeListener(new CusDatePickDialog.OnChangeListener() {
                    @Override
                    public void onChange(int year, int month, int day) {

                        // %02d pads to two digits: month 3 and day 7 become 03 and 07, while a
                        // four-digit year prints as is.
                        startTime = String.format("%02d-%02d-%02d", year, month, day);
                        tv_start_time_value.setText(startTime);
                        System.out.println("开始日期=" + startTime);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_end_date:
                // Same flow as the start date, but the result goes to endTime and its label.
                dialog = new CusDatePickDialog(RecruitCommunityActivity.this);
                dialog.setOnChangeListener(new CusDatePickDialog.OnChangeListener() {
                    @Override
                    public void onChange(int year, int month, int day) {

                        endTime = String.format("%02d-%02d-%02d", year, month, day);
                        tv_end_time_value.setText(endTime);
                        System.out.println("结束日期=" + endTime);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Builds the request body from fields that onClick fills, so it must run after the text fields
     * are read and imgString is built. The outer object names the command and nests the form under
     * Param.
     */
    public void addAssociationUser() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Add_Association_user");

            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            param.put("AssociationId", addAssociationId);
            param.put("Title", communityTitle);
            param.put("Renshu", communityNumber);
            param.put("StateTime", startTime);
            param.put("EndTime", endTime);
            param.put("AddTiaojian", communityAdd);
            param.put("Imgs", imgString);
            obj.put("Param", param);
            // 日志中不输出 userKey
            JSONObject logParam = new JSONObject(param.toString());
            logParam.remove("userKey");
            System.out.println("获取社团 params=" + logParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole JSON text goes through Base64.getDoubleBase64 and is sent as the interface
        // query parameter of a GET request.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "/Add_Association_user");

        // The call runs asynchronously, and the reply lands in MyStringCallback.
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Add_Association_user")
                .addParams("interface", interfaces)
                .build()
                .execute(new MyStringCallback());


    }

    /**
     * Handles the Add_Association_user reply; both the error path and every response branch close
     * mDialog.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(mDialog);
            Toast.makeText(RecruitCommunityActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Gson gson = new Gson();
            Type type = new TypeToken<AddAssociationUserBean>() {
            }.getType();
            System.out.println("response.toString()=" + response.toString());
            // The reply is parsed into AddAssociationUserBean, and the code branches on its state
            // string.
            addAssociationUserBean = gson.fromJson(response.toString(), type);
            // State 1 is success; RESULT_OK is set before finish so the launching screen's
            // onActivityResult sees it.
            if (addAssociationUserBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(mDialog);
                Toast.makeText(RecruitCommunityActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                RecruitCommunityActivity.this.finish();
            } else if (addAssociationUserBean.getState().equals("2")) {
                // State 2 disables the commit button and greys it with yu_drawable_false, so this
                // screen cannot resend, then shows the server's msg.
                WeiboDialogUtils.closeDialog(mDialog);
                btn_commmit.setEnabled(false);
                btn_commmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.yu_drawable_false));
                Toast.makeText(RecruitCommunityActivity.this, addAssociationUserBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (addAssociationUserBean.getState().equals("-1")) {
                // State -1 shows the info field rather than msg, and any other state shows a fixed
                // toast.
                WeiboDialogUtils.closeDialog(mDialog);
                Toast.makeText(RecruitCommunityActivity.this, addAssociationUserBean.getInfo(), Toast.LENGTH_SHORT).show();
            } else {
                WeiboDialogUtils.closeDialog(mDialog);
                Toast.makeText(RecruitCommunityActivity.this, "-1", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens RecruitCommunityDetailsActivity with addAssociationIdString as an extra and reuses the
     * intent field for it.
     */
    public void gotoRecruitCommunityDetailsActivity() {
        intent = new Intent(RecruitCommunityActivity.this, RecruitCommunityDetailsActivity.class);
        intent.putExtra("addAssociationIdString", addAssociationIdString);
        startActivity(intent);
    }

    /**
     * Only successful picker results are handled; a cancelled picker leaves selectList and imgOss
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // Clearing first rebuilds imgOss from scratch for the new selection, since
                    // every item in the returned list is uploaded again below.
                    imgOss.removeAll(imgOss);

                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                        imgAddress = media.getPath();
                        // imgAddress is set just above, so each call uploads the current item.
                        uploadIcon(1);
                    }
                    // selectList now points to a new list, so the adapter must be given it again
                    // before notifyDataSetChanged.
                    adapter.setList(selectList);
                    Log.i("图片个数-----》", String.valueOf(selectList.size()));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Uploads the file at imgAddress through UploadImageHelper. On success the URL is appended to
     * imgOss, which allows submit once its count reaches selectList.size(). On failure a retry
     * message is shown and the loading view is hidden, and imgOss stays short, so submit keeps
     * asking for images.
     */
    private void uploadIcon(int type) {
        UploadImageHelper.uploadImage(1, imgAddress, new UploadImageHelper.Upload() {
            @Override
            public void onSuccess(String fileUrl) {
                imgOss.add(fileUrl);
                AppMethods.log("fileUrl..." + fileUrl);
            }

            @Override
            public void onFailure() {
                AppMethods.showToast(R.string.please_upload_image_again);
                ViewUtils.hideLoading();
            }
        });
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes every activity held in PublicWay.activityList and then this
        // screen, so the screen below it resumes and gets its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < PublicWay.activityList.size(); i++) {
                // Null slots in the shared list are skipped.
                if (null != PublicWay.activityList.get(i)) {
                    PublicWay.activityList.get(i).finish();
                }
            }
            finish();
        }
        // Returning true marks the key event as consumed.
        return true;
    }
}
