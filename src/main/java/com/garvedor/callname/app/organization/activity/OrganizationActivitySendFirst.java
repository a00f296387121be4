/*
 * Collects the first page of an activity form, validates it, and hands the filled ActivityBean on
 * to OrganizationActivitySendSecond. initData either starts a new bean or pre-fills every field
 * from an "ActivityBean" extra, while getStatus fetches the type list asynchronously for a bottom
 * wheel sheet. The four date pickers enforce a chain: sign-up start after now, sign-up end after
 * sign-up start, activity start after sign-up end, activity end after activity start. A picked
 * photo is compressed and uploaded, and the returned path is kept in index_image. The next button
 * copies all fields into the bean and opens the second page, and an OK result from that page
 * finishes this one with OK too.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvedor.App;
import com.garvedor.bean.app.ActivityBean;
import com.garvedor.bean.app.ActivityStatus;
import com.garvedor.callname.R;
import com.garvedor.callname.photomanager.TakePhotoActivity;
import com.garvedor.request.app.activity.ActivityRallyTypeList;
import com.garvedor.request.user.UploadPictureRequest;
import com.garvedor.widget.PickTimer;
import com.garvedor.widget.PickTimer.TimePicker;
import com.garvedor.widget.spineerwheellib.AbstractWheel;
import com.garvedor.widget.spineerwheellib.OnWheelChangedListener;
import com.garvedor.widget.spineerwheellib.OnWheelScrollListener;
import com.garvedor.widget.spineerwheellib.UIManager;
import com.garvedor.widget.spineerwheellib.adapters.ArrayWheelAdapter;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Base64;
import com.yjlc.utils.DateUtils;
import com.yjlc.utils.Tools;
import com.yjlc.view.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class OrganizationActivitySendFirst extends BaseActivity {

    private EditText activity_name;
    private EditText activity_sender;
    private EditText sender_phone;
    private EditText activity_member;
    private EditText activity_xuefen;
    private TextView activity_type;
    private CheckBox is_need_aduit;
    private TextView sign_begin_time;
    private TextView sign_end_time;
    private TextView activity_begin_time;
    private TextView activity_end_time;
    /**
     * Filled only when the type request succeeds; it stays null until then, so taps on the type
     * field do nothing before the response or after a failed request.
     */
    private List<ActivityStatus> typelist;
    /**
     * Shared form model: created or received in initData, updated by the type sheet's done button
     * and by rightTitleButtonClick, then sent to the second page.
     */
    private ActivityBean bean;
    private ImageView add_image;
    /**
     * Server path of the cover image; when editing it starts as the existing picture, and each
     * successful upload replaces it.
     */
    private String index_image = "";
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    private static final int SEND_OK = 1;
    private static final int TAKE_PHOTO = 2;
    private String activity_member_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right title button acts as next through rightTitleButtonClick, and the left one
        // closes the page through leftTitleButtonClick.
        setPageContentView(R.layout.organization_first_send_activity_layout);
        setPageTitle("社团发布活动");
        setRightText(R.string.the_next);
        setLeftBackground(R.drawable.zjt);
    }

    @Override
    public void initView() {
        activity_name = (EditText) findViewById(R.id.activity_name_edit);
        activity_sender = (EditText) findViewById(R.id.activity_sender_edit);
        sender_phone = (EditText) findViewById(R.id.activity_sender_phone_edit);
        activity_member = (EditText) findViewById(R.id.activity_member_edit);
        activity_xuefen = (EditText) findViewById(R.id.activity_xuefen_edit);
        activity_type = (TextView) findViewById(R.id.activity_type);
        activity_type.setOnClickListener(this);
        add_image = (ImageView) findViewById(R.id.add_image);
        add_image.setOnClickListener(this);
        is_need_aduit = (CheckBox) findViewById(R.id.is_need_aduit);
        sign_begin_time = (TextView) findViewById(R.id.sign_up_begintime);
        sign_begin_time.setOnClickListener(this);
        sign_end_time = (TextView) findViewById(R.id.sign_up_endtime);
        sign_end_time.setOnClickListener(this);
        activity_begin_time = (TextView) findViewById(R.id.activity_begin_time);
        activity_begin_time.setOnClickListener(this);
        activity_end_time = (TextView) findViewById(R.id.activity_end_time);
        activity_end_time.setOnClickListener(this);
        // The type list is requested as soon as the views are bound, so the sheet can only open
        // once this response has arrived.
        getStatus();

    }

    @Override
    public void initData() {
        // Editing passes an existing bean in; its numeric fields are shown through string
        // concatenation, so a member count of 0 appears as "0" rather than an empty field.
        bean = (ActivityBean) getIntent().getSerializableExtra("ActivityBean");
        if (null == bean) {
            bean = new ActivityBean();
        } else {
            activity_name.setText(bean.getRally_name());
            activity_sender.setText(bean.getCreate_user());
            sender_phone.setText(bean.getRally_phone());
            activity_member.setText(bean.getRally_num() + "");
            activity_xuefen.setText(bean.getCredit() + "");
            activity_type.setText(bean.getAnlaxy_rally_name());
            String index_pic = bean.getIndex_pic();
            if (!TextUtils.isEmpty(index_pic)) {
                setImageView(OrganizationActivitySendFirst.this, add_image, index_pic);
                index_image = index_pic;
            }
            // An audit flag of 1 checks the box; any other value leaves it unchecked.
            is_need_aduit.setChecked(bean.getIs_join_audit() == 1 ? true : false);
            sign_begin_time.setText(bean.getBegin_in_date());
            sign_end_time.setText(bean.getEnd_in_date());
            activity_begin_time.setText(bean.getBegin_date());
            activity_end_time.setText(bean.getEnd_date());
        }
    }

    private void getStatus() {
        RequestListener listener = new RequestListener() {

            @Override
            public void successBack(Object object) {
                // The response is cast to the type list; failBack does nothing, so after a failure
                // typelist keeps its previous value.
                typelist = (List<ActivityStatus>) object;
            }

            @Override
            public void failBack(Object object) {

            }
        };
        ActivityRallyTypeList request = new ActivityRallyTypeList(this, listener);
        request.startRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_type:
                // Builds one label per loaded status, e.g. three statuses give a three-entry array
                // for the wheel.
                if (typelist != null && typelist.size() > 0) {
                    String[] types = new String[typelist.size()];
                    for (int i = 0; i < typelist.size(); i++) {
                        types[i] = typelist.get(i).getType_status();
                    }

                    View view = View.inflate(this,
                            R.layout.layout_actionsheet_common, null);
                    final Dialog dialog = UIManager.getActionSpSheet(this, view,
                            Gravity.BOTTOM);
                    view.findViewById(R.id.action_sheet_done).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // select holds the index last reported by changedListener, or
                                    // the start index set by initWheel, so the label and the
                                    // bean's type id and name all come from the same list entry.
                                    activity_type.setText(types[select]);
                                    if (typelist != null) {
                                        String typename = typelist.get(select).getType_status();
                                        String typeid = typelist.get(select).getActivity_id();
                                        bean.setPk_rally_type(typeid);
                                        bean.setAnlaxy_rally_name(typename);
                                    }
                                    dialog.dismiss();
                                }
                            });
                    // select is passed as the starting item, so reopening the sheet shows the last
                    // choice; the cancel button is wired separately by dismissDateDialog.
                    initWheel(view, types, select);
                    dialog.show();
                    dismissDateDialog(view, dialog);
                }
                break;
            case R.id.sign_up_begintime:
                PickTimer.showTimeNewPicker(this,new TimePicker() {
                    @Override
                    public void pickTime(String time) {
                        if (null != time) {
                            // Sign-up start must be later than the current time; a rejected pick
                            // shows a toast and leaves the previous text.
                            Long begin_time = DateUtils.getMinLong(time);
                            Long today = System.currentTimeMillis();
                            if (begin_time > today) {
                                sign_begin_time.setText(time);
                            } else {
                                Tools.Toast(getString(R.string.beginin_time_mustbe_dayu_today),false);
                            }
                        }
                    }
                });
                break;
            case R.id.sign_up_endtime:
                PickTimer.showTimeNewPicker(this,new TimePicker() {
                    @Override
                    public void pickTime(String time) {
                        if (null != time) {
                            // Each later picker needs the field before it already filled and
                            // compares the two parsed times, e.g. with sign-up start at 10:00 a
                            // pick of 09:00 or 10:00 is rejected while 11:00 is accepted.
                            if (TextUtils.isEmpty(sign_begin_time.getText().toString())) {
                                Tools.Toast(getString(R.string.please_input_sign_begin_time),false);
                            } else {
                                long begin_intime = Tools.getDateStringToLong(sign_begin_time.getText().toString());
                                long end_intime = Tools.getDateStringToLong(time);
                                if (end_intime > begin_intime) {
                                    sign_end_time.setText(time);
                                } else {
                                    Tools.Toast(getString(R.string.sign_end_time_must_dayu_begin_time),false);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.activity_begin_time:
                PickTimer.showTimeNewPicker(this,new TimePicker() {
                    @Override
                    public void pickTime(String time) {
                        if (null != time) {
                            // Activity start is checked against sign-up end, not sign-up start, so
                            // sign-up must close before the activity begins.
                            if (TextUtils.isEmpty(sign_end_time.getText().toString())) {
                                Tools.Toast(getString(R.string.please_input_sign_end_time),false);
                            } else {
                                long end_intime = Tools.getDateStringToLong(sign_end_time.getText().toString());
                                long begin_time = Tools.getDateStringToLong(time);
                                if (begin_time > end_intime) {
                                    activity_begin_time.setText(time);
                                } else {
                                    Tools.Toast(getString(R.string.begin_time_mustbe_dayu_end_intime),false);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.activity_end_time:
                PickTimer.showTimeNewPicker(this,new TimePicker() {
                    @Override
                    public void pickTime(String time) {
                        if (null != time) {
                            // Activity end only has to be after activity start; changing an
                            // earlier field later does not re-check the fields after it.
                            if (TextUtils.isEmpty(activity_begin_time.getText().toString())) {
                                Tools.Toast(getString(R.string.please_input_activity_begin_time),false);
                            } else {
                                long begin_time = Tools.getDateStringToLong(activity_begin_time.getText().toString());
                                long end_time = Tools.getDateStringToLong(time);
                                if (end_time > begin_time) {
                                    activity_end_time.setText(time);
                                } else {
                                    Tools.Toast(getString(R.string.endtime_mustbe_dayu_begintime),false);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.add_image:
                Intent intent = new Intent();
                intent.setClass(this, TakePhotoActivity.class);
                // Asks the photo screen for one uncropped image; its path comes back in
                // onActivityResult under TAKE_PHOTO.
                intent.putExtra("need_crop", false);
                intent.putExtra("is_choose_many", false);
                startActivityForResult(intent, TAKE_PHOTO);
                break;

        }
    }

    /**
     * Wheel index shared by initWheel, changedListener and the done handler; it persists across
     * openings of the type sheet.
     */
    private int select;
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            select = newValue;
        }
    };
    private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(AbstractWheel wheel) {
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
        }
    };

    /**
     * Configures the sheet's wheel with the given labels, three visible rows and no wrap-around; a
     * start index of -1 becomes 0.
     */
    private void initWheel(View root, String[] types, int currItem) {
        if (-1 == currItem) {
            currItem = 0;
        }

        AbstractWheel wheel = (AbstractWheel) root.findViewById(R.id.wheel);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                types);
        adapter.setTextSize(19);
        adapter.setTextColor(getResources().getColor(R.color.color_2e2e2e));

        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        adapter.setTextTypeface(typeface);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(currItem);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setVisibleItems(3);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());

        // Resets select to the starting item, so confirming without scrolling picks the entry that
        // was shown.
        select = currItem;
    }

    /**
     * The sheet's cancel button only closes the dialog, leaving the type label and the bean
     * untouched.
     */
    private void dismissDateDialog(View view, final Dialog dateDialog) {
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as a cancelled photo pick or leaving the second page without
        // success, leave this page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The second page finished successfully, so this page passes OK back to its own
                // caller and closes.
                case SEND_OK:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case TAKE_PHOTO:
                    if (data != null) {
                        String photoPath = TakePhotoActivity.getsingleDataPath(data);
                        Tools.log("获取图片路径：" + photoPath);
                        uploadImg(photoPath);
                    }
                    break;
            }
        }
    }

    private void uploadImg(String photoPath) {
        // 压缩图片
        Bitmap bitmap = Tools.convertToBitmap(photoPath, Tools.getScreenWidth(), 350);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is decoded for screen width by 350, encoded in memory as JPEG at quality 80,
        // and the bytes are then double Base64-encoded for the request.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] byteArray = baos.toByteArray();
        RequestListener listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                // The upload response is the stored image path, which replaces index_image and is
                // shown in the image view; a failed upload keeps the old path.
                index_image = (String) object;
                setImageView(OrganizationActivitySendFirst.this, add_image, index_image);
            }

            @Override
            public void failBack(Object object) {

            }
        };

        UploadPictureRequest request = new UploadPictureRequest(this, listener);
        String fileData = Base64.getDoubleBase64(byteArray);
        request.setFileData(fileData);
        request.startRequest();
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {
        // Required fields are checked in a fixed order and only the first empty one is reported;
        // member count, credit and the cover image are optional.
        if (TextUtils.isEmpty(activity_name.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_activity_name),false);
        } else if (TextUtils.isEmpty(activity_type.getText().toString())) {
            Tools.Toast(getString(R.string.intput_activity_type),false);
        } else if (TextUtils.isEmpty(activity_sender.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_activity_sender),false);
        } else if (TextUtils.isEmpty(sender_phone.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_zhengque_number),false);
        } else if (TextUtils.isEmpty(sign_begin_time.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_sign_begin_time),false);
        } else if (TextUtils.isEmpty(sign_end_time.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_sign_end_time),false);
        } else if (TextUtils.isEmpty(activity_begin_time.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_activity_begin_time),false);
        } else if (TextUtils.isEmpty(activity_end_time.getText().toString())) {
            Tools.Toast(getString(R.string.please_input_activity_end_time),false);
        } else {
            String activity_member_number = activity_member.getText().toString();
            // An empty member count is sent as 0.
            if (TextUtils.isEmpty(activity_member_number)) {
                activity_member_number = "0";
            }
            bean.setIs_join_audit(is_need_aduit.isChecked() ? 1 : 0);
            bean.setRally_name(activity_name.getText().toString());
            bean.setCreate_user(activity_sender.getText().toString());
            bean.setRally_phone(sender_phone.getText().toString());
            bean.setBegin_in_date(sign_begin_time.getText().toString());
            bean.setEnd_in_date(sign_end_time.getText().toString());
            bean.setBegin_date(activity_begin_time.getText().toString());
            bean.setEnd_date(activity_end_time.getText().toString());
            bean.setIndex_pic(index_image);
            String xuefen = activity_xuefen.getText().toString();
            // An empty credit becomes 0, otherwise both numbers are parsed, e.g. credit "1.5" is
            // accepted while "abc" shows a toast.
            try {
                if (TextUtils.isEmpty(xuefen)) {
                    bean.setCredit(0);
                } else {
                    bean.setCredit(Double.parseDouble(xuefen));
                }
                bean.setRally_num(Integer.parseInt(activity_member_number));
            } catch (NumberFormatException e) {
                // A credit that is no number, or a member count too large, keeps the form open.
                Tools.Toast("请输入正确的数字", false);
                return;
            }
            // The bean goes out under "Activity_Bean", a different key from the "ActivityBean"
            // read in initData, and this page's is_update flag is passed through unchanged,
            // defaulting to false.
            startActivityForResult(new Intent(this, OrganizationActivitySendSecond.class).putExtra("is_update", getIntent().getBooleanExtra("is_update", false)).putExtra("Activity_Bean", bean), SEND_OK);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the app-wide floating view each time this page returns to the foreground.
        App.instance.removeFloatView();
    }
}
