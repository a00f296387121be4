/*
 * Builds a test screen where each button either sends one backend request with fixed arguments or
 * writes and reads local database rows for sources, signs and the records that link them. onCreate
 * inflates the layout, wires every button to onClick and initializes the database layer. onClick
 * then dispatches on the clicked view id. All network requests share one ResultCallback that shows
 * a pass or fail toast, and after a success it also logs into the Easemob chat service when the
 * last click was the login button. The three database-writing buttons share state through the
 * source, sign and signSourceRecord fields, so a link record refers to whatever the earlier add
 * buttons last created.
 */
package com.garvedor.callname;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.garvedor.session.AppSession;
import com.garvedor.bean.source.SignBean;
import com.garvedor.bean.source.SignSourceRecord;
import com.garvedor.bean.source.Source;
import com.garvedor.bean.user.ClassBean;
import com.garvedor.db.AppInitializer;
import com.garvedor.db.SignAddTask;
import com.garvedor.db.SignSourceRecordDao;
import com.garvedor.db.SourceAddTask;
import com.garvedor.net.common.AppAddDelRequest;
import com.garvedor.net.common.AppListRequest;
import com.garvedor.net.common.DirectRequest;
import com.garvedor.net.common.GameCoinRequest;
import com.garvedor.net.common.GoodHeadRequest;
import com.garvedor.net.common.MyMediaRequest;
import com.garvedor.net.common.NoticeDetailRequest;
import com.garvedor.net.common.NoticeListRequest;
import com.garvedor.net.common.PowerRequest;
import com.garvedor.net.common.SendHeadRequest;
import com.garvedor.net.common.SendNoticeRequest;
import com.garvedor.net.common.VersionCheckRequest;
import com.garvedor.net.attendance.AllSourceRequest;
import com.garvedor.net.attendance.ClassDetailRequest;
import com.garvedor.net.attendance.DaySourceRequest;
import com.garvedor.net.attendance.ExplainApplyAgainRequest;
import com.garvedor.net.attendance.ExplainApplyRequest;
import com.garvedor.net.attendance.ExplainDealRecordRequest;
import com.garvedor.net.attendance.ExplainDealRequest;
import com.garvedor.net.attendance.ExplainRecordRequest;
import com.garvedor.net.attendance.LeaveApplyRequest;
import com.garvedor.net.attendance.LeaveDealRequest;
import com.garvedor.net.attendance.LeaveRecordRequest;
import com.garvedor.net.attendance.PersonDetailRequest;
import com.garvedor.net.attendance.PersonTotalRequest;
import com.garvedor.net.attendance.ScoreRequest;
import com.garvedor.net.attendance.SignInRequest;
import com.garvedor.net.attendance.SignOutRequest;
import com.garvedor.net.attendance.SignRecordRequest;
import com.garvedor.net.attendance.SourceDetailListRequest;
import com.garvedor.net.attendance.SourceDetailRequest;
import com.garvedor.net.attendance.SourceTotalRequest;
import com.garvedor.net.attendance.WeekSourceRequest;
import com.garvedor.net.user.AddDelUserRequest;
import com.garvedor.net.user.BoundPhoneRequest;
import com.garvedor.net.user.CheckCodeRequest;
import com.garvedor.net.user.ClassListRequest;
import com.garvedor.net.user.CoinRequest;
import com.garvedor.net.user.ContactsRequest;
import com.garvedor.net.user.FaceGetRequest;
import com.garvedor.net.user.FaceUpRequest;
import com.garvedor.net.user.ForgotPwdRequest;
import com.garvedor.net.user.HeadUpdateRequest;
import com.garvedor.net.user.ImageUpRequest;
import com.garvedor.net.user.LoginRequest;
import com.garvedor.net.user.LogoutRequest;
import com.garvedor.net.user.MoodGetRequest;
import com.garvedor.net.user.MoodUpRequest;
import com.garvedor.net.user.RegisterRequest;
import com.garvedor.net.user.SearchUserRequest;
import com.garvedor.net.user.ServerTimeRequest;
import com.garvedor.net.user.SmsCodeRequest;
import com.garvedor.net.user.SmsGetRequest;
import com.garvedor.net.user.UpdatePwdRequest;
import com.garvedor.net.user.UserCheckRequest;
import com.garvedor.net.user.UserDetailRequest;
import com.garvedor.net.user.UserUpdateRequest;
import com.yjlc.callback.ResultCallback;
import com.yjlc.app.MobileApp;
import com.yjlc.utils.AppUtils;
import com.yjlc.utils.ByteUtils;
import com.yjlc.utils.PasswordHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 网络请求测试用Activity
 * 
 */
public class NetDataTestActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Set by onClick before each dispatch: true only when the clicked view is the login button.
	 * The shared callback reads it when a response arrives, so it reflects the most recent click
	 * rather than the request that finished. A success that arrives after another button was
	 * pressed therefore skips the chat login.
	 */
	private boolean loginRequested = false;
	/**
	 * Last Source built by the add-source button. It is null until that button is pressed, and
	 * btn_addSourceSign links whatever value it holds at that moment.
	 */
	private Source source;
	/**
	 * Last SignBean built by the add-sign button. It is null until that button is pressed, and
	 * btn_addSourceSign links whatever value it holds at that moment.
	 */
	private SignBean sign;
	/**
	 * Last link record built by btn_addSourceSign. The btn_getDbInfo case declares a local of the
	 * same name, so its loop never touches this field.
	 */
	private SignSourceRecord signSourceRecord;
	/**
	 * One callback instance is passed to every network request in onClick, so its toasts cannot
	 * tell which request passed or failed. The tester has to know which button was pressed last.
	 */
	private ResultCallback resultCallback = new ResultCallback() {

		@Override
		public void onSuccess(Object models) {
			// Every success shows the same pass toast whatever the request was; the models
			// argument is not inspected.
			Toast.makeText(NetDataTestActivity.this, "测试通过", Toast.LENGTH_LONG).show();
			// The chat login runs only when login was the last button clicked. It uses the current
			// user's key from AppSession as both the user name and the password, so the session
			// must already hold the logged-in user when this success arrives.
			if(loginRequested == true){
				/* 环信登录 */
				EMChatManager.getInstance().login(
						AppSession.getInstance().getCurrentUser().getUserKey(),
						AppSession.getInstance().getCurrentUser().getUserKey(),
						new EMCallBack() {
							// Chat login results go only to the log through AppUtils; the screen
							// shows nothing for them.
							public void onSuccess() {
								AppUtils.log("环信登陆成功");
							}
							public void onProgress(int progress, String status) {
							}
							// The error code and message are dropped, and only a fixed line is
							// logged.
							public void onError(final int code,
									final String message) {
								AppUtils.log("环信登陆异常 ");
							}
						});
			}
		}

		@Override
		public void onFailure(Object models) {
			// Every failure shows the same generic toast; the models argument is ignored.
			Toast.makeText(NetDataTestActivity.this, "测试异常", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Registers this activity as the click listener for each test button in activity_net_test, and
	 * every id registered here has a matching case in onClick. It must run after setContentView,
	 * because findViewById returns null for an id not found in the current layout and the chained
	 * call would then throw NullPointerException. Adding a button needs both a line here and a
	 * case in onClick.
	 */
	public void setClickListeners()
	{
		// 设置按钮事件监听
		findViewById(R.id.btn_class_detail).setOnClickListener(this);
		findViewById(R.id.btn_source_detail).setOnClickListener(this);
		findViewById(R.id.btn_source_total).setOnClickListener(this);
		findViewById(R.id.btn_person_detail).setOnClickListener(this);
		findViewById(R.id.btn_person_total).setOnClickListener(this);
		findViewById(R.id.btn_all_source).setOnClickListener(this);
		findViewById(R.id.btn_getsms).setOnClickListener(this);
		findViewById(R.id.btn_coin).setOnClickListener(this);
		findViewById(R.id.btn_good_head).setOnClickListener(this);
		findViewById(R.id.btn_score).setOnClickListener(this);
		findViewById(R.id.btn_direct).setOnClickListener(this);
		findViewById(R.id.btn_upImage).setOnClickListener(this);
		findViewById(R.id.btn_explain_apply_again).setOnClickListener(this);
		findViewById(R.id.btn_explain_deal_record).setOnClickListener(this);
		findViewById(R.id.version).setOnClickListener(this);
		findViewById(R.id.smscode).setOnClickListener(this);
		findViewById(R.id.checkcode).setOnClickListener(this);
		findViewById(R.id.servertime).setOnClickListener(this);
		findViewById(R.id.btn_forgotpwd).setOnClickListener(this);
		findViewById(R.id.btn_class).setOnClickListener(this);
		findViewById(R.id.btn_reg).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_user_check).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		findViewById(R.id.btn_updatepwd).setOnClickListener(this);
		findViewById(R.id.btn_updatehead).setOnClickListener(this);
		findViewById(R.id.btn_contacts).setOnClickListener(this);
		findViewById(R.id.btn_searchuser).setOnClickListener(this);
		findViewById(R.id.btn_detail).setOnClickListener(this);
		findViewById(R.id.btn_boundphone).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_add_del_user).setOnClickListener(this);
		findViewById(R.id.btn_upmood).setOnClickListener(this);
		findViewById(R.id.btn_getmood).setOnClickListener(this);
		findViewById(R.id.btn_upface).setOnClickListener(this);
		findViewById(R.id.btn_getface).setOnClickListener(this);
		findViewById(R.id.btn_daysource).setOnClickListener(this);
		findViewById(R.id.btn_weeksource).setOnClickListener(this);
		findViewById(R.id.btn_sourcedetail).setOnClickListener(this);
		findViewById(R.id.btn_signin).setOnClickListener(this);
		findViewById(R.id.btn_signout).setOnClickListener(this);
		findViewById(R.id.btn_leave_apply).setOnClickListener(this);
		findViewById(R.id.btn_leave_record).setOnClickListener(this);
		findViewById(R.id.btn_leave_deal).setOnClickListener(this);
		findViewById(R.id.btn_sign_record).setOnClickListener(this);
		findViewById(R.id.btn_explain_apply).setOnClickListener(this);
		findViewById(R.id.btn_explain_record).setOnClickListener(this);
		findViewById(R.id.btn_explain_deal).setOnClickListener(this);
		findViewById(R.id.btn_game_coin).setOnClickListener(this);
		findViewById(R.id.btn_app).setOnClickListener(this);
		findViewById(R.id.btn_notice_list).setOnClickListener(this);
		findViewById(R.id.btn_notice_detail).setOnClickListener(this);
		findViewById(R.id.btn_send_notice).setOnClickListener(this);
		findViewById(R.id.btn_my_media).setOnClickListener(this);
		findViewById(R.id.btn_app_add_del).setOnClickListener(this);
		findViewById(R.id.btn_power).setOnClickListener(this);
		findViewById(R.id.btn_send_head).setOnClickListener(this);
		findViewById(R.id.btn_addsource).setOnClickListener(this);
		findViewById(R.id.btn_addsign).setOnClickListener(this);
		findViewById(R.id.btn_addSourceSign).setOnClickListener(this);
		findViewById(R.id.btn_getDbInfo).setOnClickListener(this);
	}

	public void leftTitleButtonClick(View v) {

	}

	public void rightTitleButtonClick(View v) {

	}

	/**
	 * Each network case builds a new request bound to this activity and resultCallback, sets its
	 * fields and calls execute, so results arrive only through the callback. The database cases
	 * write or read locally and report nothing through the callback.
	 */
	@Override
	public void onClick(View v) {
		// The flag is updated before the switch, so it is already true when the login request is
		// executed. Any other id clears it.
		if(v.getId() == R.id.btn_login){
			loginRequested = true;
		}else{
			loginRequested = false;
		}
		switch (v.getId()) {
		case R.id.version:
			new VersionCheckRequest(this, resultCallback).execute();
			break;

		// Keys append Math.random(), a double in [0,1), as text, for example "source0.4271…".
		// Repeated clicks are very likely, but not certain, to get distinct keys.
		case R.id.btn_addsource:
			source = new Source();
			source.setSourcePk("source"+Math.random());
			source.setSourceName("SourceName" + Math.abs(Math.random()));
			source.setSourceDate(AppUtils.getToday());
			// The new Source stays in the field after the insert, so a later btn_addSourceSign
			// click can link it.
			new SourceAddTask(this).insert(source);
			break;
		case R.id.btn_addsign:
			sign = new SignBean();
			sign.setSignPk("sign" + Math.random());
			sign.setSourceDate(AppUtils.getToday());
			// The new SignBean stays in the field after the insert, so a later btn_addSourceSign
			// click can link it.
			new SignAddTask(this).insert(sign);
			break;
		case R.id.btn_addSourceSign:
			// Links the most recently created sign and source. If either add button has not been
			// pressed since the activity was created, that field is still null and the record is
			// inserted with a null reference.
			signSourceRecord = new SignSourceRecord();
			signSourceRecord.setId("id" + Math.random());
			// Stores today's value from AppUtils, which is the same value btn_getDbInfo passes to
			// queryByDate.
			signSourceRecord.setDateTime(AppUtils.getToday());
			signSourceRecord.setSign(sign);
			signSourceRecord.setSource(source);
			new SignSourceRecordDao(this).insert(signSourceRecord);
			break;
		case R.id.btn_getDbInfo:
			// Reads the link records for today and for the current user's code in AppSession, then
			// writes one log line per record. Nothing is shown on screen, and an empty list logs
			// nothing.
			SignSourceRecordDao signSourceRecordDao = new SignSourceRecordDao(this);
			List<SignSourceRecord> signSourceRecords = signSourceRecordDao.queryByDate(AppUtils.getToday(), AppSession.getInstance().getCurrentUser().getUserCode());
			for (int i = 0; i < signSourceRecords.size(); i++) {
				// These locals shadow the fields of the same names, so the loop leaves the stored
				// source, sign and link record unchanged.
				SignSourceRecord signSourceRecord = signSourceRecords.get(i);
				SignBean signBean = signSourceRecord.getSign();
				Source source = signSourceRecord.getSource();
				// The sign or source of a record can be null, because btn_addSourceSign may store
				// a record before both exist. Each is therefore printed as the text "null" instead
				// of being dereferenced.
				AppUtils.log(" id :" + signSourceRecord.getId() + ", dateTime :"
						+ signSourceRecord.getDateTime() + " ,sign :"
						+ (signBean != null ? signBean.getSignPk() : "null")
						+ " ,source :"
						+ (source != null ? source.getSourcePk() : "null"));
			}

			
			break;
		case R.id.btn_login:
			// Building the request is wrapped in try. If anything throws before execute, the stack
			// trace is printed and nothing is sent, so no toast appears and loginRequested stays
			// true until the next click.
			try {
				LoginRequest loginRequest = new LoginRequest(this, resultCallback);
				loginRequest.setDeviceId(AppUtils.getDeviceId());
			    loginRequest.setPassword(PasswordHelper.encrypt("YOUR_PASSWORD"));
			    loginRequest.setUserCode("xs0001");
				loginRequest.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.smscode:
			SmsCodeRequest smsCodeReq = new SmsCodeRequest(this, resultCallback);
			smsCodeReq.setPhone("13800000001");
			smsCodeReq.setType("0002");
			smsCodeReq.execute();
			break;
		case R.id.checkcode:
			CheckCodeRequest checkCodeReq = new CheckCodeRequest(this,resultCallback);
			checkCodeReq.setPhone("13800000001");
			checkCodeReq.setCode("301881");
			checkCodeReq.setType("0001");
			checkCodeReq.execute();
			break;
		case R.id.servertime:
			// Sends the request exactly as constructed, with no fields set.
			new ServerTimeRequest(this, resultCallback).execute();
			break;
		case R.id.btn_reg:
			try {
				// Uses the same try pattern as login: an exception while building the request
				// prints the trace and sends nothing.
				RegisterRequest reg_request = new RegisterRequest(
						this, resultCallback);
				reg_request.setBirthday("1985-10-08");
				reg_request.setSex("男");
				reg_request.setCheckCode("336494");
				reg_request.setName("张三");
				reg_request.setPhone("13800000002");
				reg_request.setPassword(PasswordHelper
						.encrypt("YOUR_PASSWORD"));
				reg_request.setRole(2);
				reg_request.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_class:
			new ClassListRequest(this, resultCallback).execute();
			break;
		case R.id.btn_user_check:
			UserCheckRequest ucReq = new UserCheckRequest(this, resultCallback);
			ucReq.setPhone("13800000001");
			ucReq.execute();
			break;
		case R.id.btn_logout:
			LogoutRequest logoutReq = new LogoutRequest(this, resultCallback);
			logoutReq.setDeviceId(AppUtils.getDeviceId());
			logoutReq.setPhone("13800000002");
			// The int from AppUtils.getVersionCode() is turned into a String by concatenating it
			// with "" before it is passed to the setter.
			logoutReq.setVersionCode(AppUtils.getVersionCode()+"");
			logoutReq.execute();
			break;
		case R.id.btn_updatepwd:
			// Both the old and the new password pass through PasswordHelper.encrypt, and either
			// call failing skips execute.
			try {
				UpdatePwdRequest updatePwdReq = new UpdatePwdRequest(this,
						resultCallback);
				updatePwdReq.setOldPassword(PasswordHelper.encrypt("YOUR_PASSWORD"));
				updatePwdReq.setNewPassword(PasswordHelper.encrypt("YOUR_PASSWORD"));
				updatePwdReq.setCheckCode("336494");
				updatePwdReq.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_forgotpwd:
			try {
				ForgotPwdRequest forgotPwdReq = new ForgotPwdRequest(this, resultCallback);
				forgotPwdReq.setPhone("13800000001");
				// Reads the user code from AppSession, so this case relies on a user already being
				// in the session, as after a successful login click.
				forgotPwdReq.setUserCode(AppSession.getInstance().getCurrentUser().getUserCode());
				forgotPwdReq.setPassword(PasswordHelper.encrypt("YOUR_PASSWORD"));
				forgotPwdReq.setCheckCode("405929");
				forgotPwdReq.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_updatehead:
			HeadUpdateRequest headUpdateRequest = new HeadUpdateRequest(this, resultCallback);
			headUpdateRequest.setHeadUrl("http://203.0.113.10:8992/xiaobao/app_icon.png");
			headUpdateRequest.execute();
			break;
		case R.id.btn_upImage:
			ImageUpRequest imageUpReq = new ImageUpRequest(this, resultCallback);
			// Loads the app icon resource and casts it to BitmapDrawable. The cast throws
			// ClassCastException if the resource decodes to another drawable type, such as a shape
			// or vector.
			Drawable drawable = getResources().getDrawable(R.drawable.app_icon);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// Compression happens in memory: JPEG at quality 70 on a 0 to 100 scale, where lower
			// values give smaller, lossier output.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 将bitmap压缩，JPEG是有损压缩，PNG是无损压缩
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			// The whole compressed image is held as one byte array and passed through
			// ByteUtils.encode before being set on the request, so memory use grows with the image
			// size.
			byte[] byteArray = baos.toByteArray();
			imageUpReq.setImageData(ByteUtils.encode(byteArray));
			imageUpReq.execute();
			break;
		case R.id.btn_contacts:
			ContactsRequest contactsReq = new ContactsRequest(this, resultCallback);
			contactsReq.setPageIndex(-1);
			contactsReq.setPageSize(10);
			contactsReq.execute();
			break;
		case R.id.btn_searchuser:
			SearchUserRequest searchUserRequest = new SearchUserRequest(this, resultCallback);
			searchUserRequest.setPageIndex(1);
			searchUserRequest.setPageSize(10);
			searchUserRequest.setKeyword("李");
			searchUserRequest.execute();
			break;
		case R.id.btn_detail:
			UserDetailRequest userDetailRequest = new UserDetailRequest(this, resultCallback);
			// Takes the user key from AppSession's current user, so this case needs a user in the
			// session first.
			userDetailRequest.setUserPk(AppSession.getInstance().getCurrentUser().getUserPk());
			userDetailRequest.execute();
			break;
		case R.id.btn_boundphone:
			BoundPhoneRequest boundPhoneRequest = new BoundPhoneRequest(this, resultCallback);
			// Sends this device's id from AppUtils together with a fixed check code; no phone is
			// set on this request.
			boundPhoneRequest.setDeviceId(AppUtils.getDeviceId());
			boundPhoneRequest.setCheckCode("123456");
			boundPhoneRequest.execute();
			break;
		case R.id.btn_update:
			UserUpdateRequest userUpdateRequest = new UserUpdateRequest(this, resultCallback);
			userUpdateRequest.setBirthday("1985-10-08");
			userUpdateRequest.setSex("男");
			userUpdateRequest.setSignature("我的签名");
			userUpdateRequest.setEmail("aaa@mail.example");
			userUpdateRequest.setPhone("13800000002");
			userUpdateRequest.execute();
			break;
		case R.id.btn_add_del_user:
			AddDelUserRequest addDelUserRequest = new AddDelUserRequest(this, resultCallback);
			addDelUserRequest.setFriendPk("1f84777209c7499019712ec27487adda");
			addDelUserRequest.setPhone("13800000001");
			addDelUserRequest.setOperateType(0);
			addDelUserRequest.execute();
			break;
		case R.id.btn_upmood:
			MoodUpRequest moodUpRequest = new MoodUpRequest(this, resultCallback);
			moodUpRequest.setPhone("13800000002");
			moodUpRequest.setMood(50);
			moodUpRequest.setName("张三");
			moodUpRequest.execute();
			break;
		case R.id.btn_getmood:
			MoodGetRequest moodGetRequest = new MoodGetRequest(this, resultCallback);
			// Uses the current user's code from AppSession, so this case also depends on a user
			// being present in the session.
			moodGetRequest.setUserCode(AppSession.getInstance().getCurrentUser().getUserCode());
			moodGetRequest.execute();
			break;
		case R.id.btn_upface:
			FaceUpRequest faceUpRequest = new FaceUpRequest(this, resultCallback);
			faceUpRequest.setFaceData("dddakjk123456");
			faceUpRequest.execute();
			break;
		case R.id.btn_getface:
			FaceGetRequest faceGetRequest = new FaceGetRequest(this, resultCallback);
			faceGetRequest.setDeviceId(AppUtils.getDeviceId());
			faceGetRequest.execute();
			break;
		case R.id.btn_weeksource:
			WeekSourceRequest weekSourceRequest = new WeekSourceRequest(this, resultCallback);
			// Sends today's date from AppUtils, so what comes back depends on the day the button
			// is pressed.
			weekSourceRequest.setDate(AppUtils.getToday());
			weekSourceRequest.execute();
			break;
		case R.id.btn_daysource:
			DaySourceRequest daySourceRequest = new DaySourceRequest(this, resultCallback);
			// Like the week case, it is keyed on today's date from AppUtils.
			daySourceRequest.setDate(AppUtils.getToday());
			daySourceRequest.execute();
			break;
		case R.id.btn_score:
			ScoreRequest scoreRequest = new ScoreRequest(this, resultCallback);
			scoreRequest.setSourcePk("EEAE7CD0B5D5BD342CC75CF2447C414A");
			scoreRequest.setUserPk("3FC8ADB8837B417912E293AD586A430E");
			scoreRequest.execute();
			break;
		case R.id.btn_sourcedetail:
			SourceDetailListRequest sourceDetailListRequest = new SourceDetailListRequest(this, resultCallback);
			sourceDetailListRequest.execute();
			break;
		case R.id.btn_signin:
			SignInRequest signInRequest = new SignInRequest(this, resultCallback);
			signInRequest.setSourcePk("0135C99F1D06B5D998E07D5B94E72920");
			signInRequest.setSignType(2);
			signInRequest.setLocationValid(false);
			signInRequest.setSignMode(0);
			signInRequest.setWifiValid(false);
			signInRequest.setSignTime("2016-04-18 08:15:00");
			// The start and end times are set as long values of 0L, while the sign time is a
			// formatted text timestamp. The setters take different types for these fields.
			signInRequest.setEndTime(0L);
			signInRequest.setStartTime(0L);
			signInRequest.execute();
			break;
		case R.id.btn_signout:
			SignOutRequest signOutRequest = new SignOutRequest(this, resultCallback);
			signOutRequest.setSourcePk("0135C99F1D06B5D998E07D5B94E72920");
			signOutRequest.setSignType(2);
			signOutRequest.setSignMode(0);
			signOutRequest.setLocationValid(false);
			signOutRequest.setWifiValid(false);
			signOutRequest.setSignTime("2016-04-18 09:45:00");
			// Follows the same pattern as sign-in: long zero start and end times and a fixed text
			// sign time.
			signOutRequest.setEndTime(0L);
			signOutRequest.setStartTime(0L);
			signOutRequest.execute();
			break;
		case R.id.btn_leave_apply:
			LeaveApplyRequest leaveApplyRequest = new LeaveApplyRequest(this, resultCallback);
			// The leave range is given as two formatted text timestamps, with the end set one day
			// after the start.
			leaveApplyRequest.setEndTime("2016-04-21 08:00:00");
			leaveApplyRequest.setStartTime("2016-04-20 08:00:00");
			leaveApplyRequest.setLeaveType(0);
			leaveApplyRequest.setReason("请假");
			leaveApplyRequest.execute();
			break;
		case R.id.btn_leave_record:
			LeaveRecordRequest leaveRecordRequest = new LeaveRecordRequest(this, resultCallback);
			// Queries leave records for today's date on page 1.
			leaveRecordRequest.setDate(AppUtils.getToday());
			leaveRecordRequest.setPageIndex(1);
			leaveRecordRequest.execute();
			break;
		case R.id.btn_leave_deal:
			LeaveDealRequest leaveDealRequest = new LeaveDealRequest(this, resultCallback);
			leaveDealRequest.setLeavePk("214C84D694FAF698C062E6661FEC622E");
			leaveDealRequest.setDealType(4);
			leaveDealRequest.setRemark("提前销假");
			leaveDealRequest.execute();
			break;
		case R.id.btn_sign_record:
			SignRecordRequest signRecordRequest = new SignRecordRequest(this, resultCallback);
			signRecordRequest.setDate("2016-04-15");
			signRecordRequest.execute();
			break;
		case R.id.btn_explain_apply:
			ExplainApplyRequest explainApplyRequest = new ExplainApplyRequest(this, resultCallback);
			explainApplyRequest.setSignPk("32BDF5F9A829FFF39F986797C581F98C");
			explainApplyRequest.setUserPk("3FC8ADB8837B417912E293AD586A430E");
			explainApplyRequest.setSourcePk("2C37A36BACDB892150F8E52263F8CA6E");
			explainApplyRequest.setReason("忘记请假");
			explainApplyRequest.execute();
			break;
		case R.id.btn_explain_record:
			ExplainRecordRequest explainRecordRequest = new ExplainRecordRequest(this, resultCallback);
			// Sends the current time from AppUtils, not today's date, unlike the other record
			// queries here.
			explainRecordRequest.setTime(AppUtils.getCurrentTime());
			explainRecordRequest.execute();
			break;
		case R.id.btn_explain_deal:
			ExplainDealRequest explainDealRequest = new ExplainDealRequest(this, resultCallback);
			explainDealRequest.setDealType(3);
			explainDealRequest.setExplainPk("9089ABE35EE4FEA1BB04154D8A4208F0");
			explainDealRequest.execute();
			break;
		case R.id.btn_explain_deal_record:
			ExplainDealRecordRequest explainDealRecordRequest = new ExplainDealRecordRequest(this, resultCallback);
			explainDealRecordRequest.setSignPk("32BDF5F9A829FFF39F986797C581F98C");
			explainDealRecordRequest.execute();
			break;
		case R.id.btn_explain_apply_again:
			ExplainApplyAgainRequest explainApplyAgainRequest = new ExplainApplyAgainRequest(this, resultCallback);
			explainApplyAgainRequest.setExplainPk("628ACF7E0DC763688D9FA5948AB6F10F");
			explainApplyAgainRequest.execute();
			break;
		case R.id.btn_game_coin:
			GameCoinRequest gameCoinRequest = new GameCoinRequest(this, resultCallback);
			gameCoinRequest.setGameId("1");
			gameCoinRequest.setCoin("1");
			gameCoinRequest.execute();
			break;
		case R.id.btn_app:
			AppListRequest appListRequest = new AppListRequest(this, resultCallback);
			appListRequest.execute();
			break;
		case R.id.btn_notice_list:
			NoticeListRequest noticeListRequest = new NoticeListRequest(this, resultCallback);
			noticeListRequest.setPageIndex(0);
			noticeListRequest.execute();
			break;
		case R.id.btn_notice_detail:
			NoticeDetailRequest noticeDetailRequest = new NoticeDetailRequest(this, resultCallback);
			noticeDetailRequest.setNoticePk("40121F26741F1055EC834225EAE7CA5A");
			noticeDetailRequest.execute();
			break;
		case R.id.btn_send_notice:
			SendNoticeRequest sendNoticeRequest = new SendNoticeRequest(this, resultCallback);
			sendNoticeRequest.setNoticeType(1);
			sendNoticeRequest.setTitle("测试通知");
			sendNoticeRequest.setUrl("http://www.baidu.com");
			sendNoticeRequest.setContent("通知内容");
			// Copies each class id from the session's class list into an array of the same length
			// and order. An empty list sends an empty array.
			ArrayList<ClassBean> classList = AppSession.getInstance().getClassList();
			String[] classIds = new String[classList.size()];
			for (int i = 0; i < classIds.length; i++) {
				classIds[i] = classList.get(i).getClassId();
			}
			sendNoticeRequest.setClassIds(classIds);
			sendNoticeRequest.execute();
			break;
		case R.id.btn_my_media:
			MyMediaRequest myMediaRequest = new MyMediaRequest(this, resultCallback);
			myMediaRequest.execute();
			break;
		case R.id.btn_app_add_del:
			AppAddDelRequest appAddDelRequest = new AppAddDelRequest(this, resultCallback);
			appAddDelRequest.setAppPk("58B2A1A77464D8BE4B9E6378123ACF2D");
			appAddDelRequest.setOperateType(1);
			appAddDelRequest.execute();
			break;
		case R.id.btn_power:
			PowerRequest powerRequest = new PowerRequest(this, resultCallback);
			powerRequest.setDeviceId(AppUtils.getDeviceId());
			powerRequest.execute();
			break;
		case R.id.btn_send_head:
			SendHeadRequest sendHeadRequest = new SendHeadRequest(this, resultCallback);
			sendHeadRequest.setContent("测试头条信息");
			sendHeadRequest.execute();
			break;
		case R.id.btn_good_head:
			GoodHeadRequest goodHeadRequest = new GoodHeadRequest(this, resultCallback);
			goodHeadRequest.setHeadPk("A5800D53B6C0E7C4189EE1960CE785C9");
			goodHeadRequest.execute();
			break;
		case R.id.btn_direct:
			DirectRequest directRequest = new DirectRequest(this, resultCallback);
			directRequest.execute();
			break;
		case R.id.btn_coin:
			CoinRequest coinRequest = new CoinRequest(this, resultCallback);
			coinRequest.setType(1);
			coinRequest.execute();
			break;
		case R.id.btn_getsms:
			SmsGetRequest smsGetRequest = new SmsGetRequest(this, resultCallback);
			smsGetRequest.setPhone("13800000001");
			smsGetRequest.execute();
			break;
		case R.id.btn_all_source:
			AllSourceRequest allSourceRequest = new AllSourceRequest(this, resultCallback);
			// The query code comes from AppSession, so the result depends on what the session
			// currently holds.
			allSourceRequest.setQueryCode(AppSession.getInstance().getQueryCode());
			allSourceRequest.execute();
			break;
        case R.id.btn_person_total:
			PersonTotalRequest personTotalReq = new PersonTotalRequest(this, resultCallback);
			// The range runs from a fixed start date to today's date from AppUtils, so it grows by
			// one day for each day the test is run later.
			personTotalReq.setStartDate("2016-04-01");
			personTotalReq.setEndDate(AppUtils.getToday());
			personTotalReq.setQueryCode(AppSession.getInstance().getQueryCode());
			personTotalReq.setUserPk("3FC8ADB8837B417912E293AD586A430E");
			personTotalReq.execute();			
			break;
		case R.id.btn_person_detail:
			PersonDetailRequest personDetailReq = new PersonDetailRequest(
					this, resultCallback);
			personDetailReq.setKeyword("");
			personDetailReq.setEndDate(AppUtils.getToday());
			personDetailReq.setUserPk("3FC8ADB8837B417912E293AD586A430E");
			// The range again runs from a fixed start date to today's date, with the same session
			// query code as the total request.
			personDetailReq.setStartDate("2016-04-01");
			personDetailReq.setQueryCode(AppSession.getInstance().getQueryCode());
			personDetailReq.execute();
			break;
		case R.id.btn_source_total:
			SourceTotalRequest sourceTotalRequest = new SourceTotalRequest(this, resultCallback);
			sourceTotalRequest.setSourcePk("1EF773D5CAF9C29EFA30C6D1955E3B87");
			sourceTotalRequest.execute();
			break;
		case R.id.btn_source_detail:
			SourceDetailRequest sourceDetailRequest = new SourceDetailRequest(this, resultCallback);
			sourceDetailRequest.setSourcePk("1EF773D5CAF9C29EFA30C6D1955E3B87");
			sourceDetailRequest.execute();
			break;
		case R.id.btn_class_detail:
			ClassDetailRequest classDetailRequest = new ClassDetailRequest(this, resultCallback);
			// Takes the first class in the session's class list. If that list is empty, get(0)
			// throws IndexOutOfBoundsException before the request is built.
			classDetailRequest.setClassId(AppSession.getInstance().getClassList().get(0).getClassId());
			classDetailRequest.setStartDate("2016-04-01");
			classDetailRequest.setEndDate(AppUtils.getToday());
			classDetailRequest.execute();
			break;
		}
	}

	/**
	 * Order matters here. The layout must be inflated before setClickListeners looks up its
	 * buttons. AppInitializer.init then runs with MobileApp's application instance before any
	 * button can be used, since clicks are delivered on the main thread only after onCreate
	 * returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_test);
		setTitle("接口测试");
		setClickListeners();
		AppInitializer.init(MobileApp.instance);
	}
}
