/*
 * Shows the user's courses for a chosen day and drives sign-in, sign-out and leave requests from a
 * pull-out drawer above the list. Course records loaded through UserOperateMgr.getSignSourceRecord
 * go into renewView, which starts a countdown timer per course, orders the list and decides
 * whether the drawer is shown; the drawer's actions then pick their course from that same shared
 * datas list. Sign-in checks location, device binding and a server permission, then branches to
 * face verification, fingerprint or a direct sign through SignOperateMgr, whose progress listener
 * reloads the list afterwards. Sign-out first obtains a time and any changed end time before
 * opening the sign-out screen, whose result comes back through onActivityResult. Beacon ranging
 * runs in the background and keeps the latest UUID-plus-battery strings, which M_Electricity
 * reports together with the room when the user holds at least one medal.
 */
package com.garvedor.callname.source;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cjh.authnumberviewlibrary.AuthNumberView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garvedor.App;
import com.garvedor.BoothBattery.iBeaconView;
import com.garvedor.bean.app.PowerMession;
import com.garvedor.bean.source.ChangeEndTimeBean;
import com.garvedor.bean.source.SignBean;
import com.garvedor.bean.source.SourceRealSign;
import com.garvedor.bean.user.JudgmentVerificationCodeBean;
import com.garvedor.bean.user.UserBean;
import com.garvedor.bean.user.VerificationSignBean;
import com.garvedor.bleutils.BlueToothAdmin;
import com.garvedor.callname.R;
import com.garvedor.callname.app.twiceclassroom.ClassDetailActivity;
import com.garvedor.callname.my.BindingEquipmentAvtivity;
import com.garvedor.callname.my.FaceVerificationActivity;
import com.garvedor.callname.source.adapter.SourceFragmentAdapter;
import com.garvedor.mgr.DataMgr;
import com.garvedor.mgr.SignOperateMgr;
import com.garvedor.mgr.UserOperateMgr;
import com.garvedor.mgr.UserOperateMgr.SignSourceListener;
import com.garvedor.network.CommonAPI;
import com.garvedor.request.app.GetPerMissionRequest;
import com.garvedor.request.source.GetChangeEndTimeRequest;
import com.garvedor.request.user.GetServerTimeRequest;
import com.garvedor.request.user.UserBoundPhoneRequest;
import com.garvedor.util.FingerprintUtils;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NoDoubleClickListener;
import com.garvedor.util.NoDoubleItemClickListener;
import com.garvedor.util.ShareCenterPopupDialog;
import com.garvedor.util.TimeUtils;
import com.garvedor.widget.canlendar.CalendarView;
import com.garvedor.widget.countdownview.CountdownView;
import com.garvedor.widget.countdownview.CustomCountDownTimer;
import com.garvedor.widget.slidingdraw.Drawer;
import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;
import com.skybeacon.sdk.decryption.DecryptProcess;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;
import com.skybeacon.sdk.locate.SKYRegion;
import com.skybeacon.sdk.utils.DataConvertUtils;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.yjlc.app.MobileApp;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.NetUtil;
import com.yjlc.utils.ResourceUtil;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.CircleImageView;
import com.yjlc.view.MyAlertDialog;
import com.yjlc.view.UIUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

import zwh.com.lib.FPerException;
import zwh.com.lib.RxFingerPrinter;

/**
 * 课程fragment
 *
 */
public class SourceFragment extends Fragment implements OnClickListener,CalendarView.TimeListener {
	
	/**
	 * Request code passed to the hosting activity's startActivityForResult when the location
	 * settings screen is opened, so the result goes to the activity rather than to this fragment.
	 */
	private static final int RQUEST_GPS = 34;

	private static String[] PERMISSIONS_LOCATION = {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	private View view;
	private Button mHeaderLeftButton;
	private Button mHeaderRightButton;
	private LinearLayout mCalendarLinearLayout;
	private CalendarView mCalendarView;
	private ListView mListView;
	private ImageView empty_img;
	private TextView empty_txt;
	private TextView mDataTextView;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private LinearLayout mEmptyListShow;
	// 滑动页面
	private Drawer drawer;
	private LinearLayout drawerBg;
	private LinearLayout drawerHandler;
	private TextView tvConfirm;



	private LinearLayout signOkLayout;
	private LinearLayout signNoLayout;
	private LinearLayout pleaseVacationLayout;
	ShareCenterPopupDialog shareBottomPopupDialog;
	private LinearLayout ll_total;
	/**
	 * Countdown timers keyed by each course's timeId; rebuilt by renewView, shrunk by
	 * MyCustomCountDownTimer.onFinish and emptied and set to null in onDestroyView.
	 */
	private Map<Long,MyCustomCountDownTimer> mCustomCountDownTimers;
	AuthNumberView auth1;


	private SourceFragmentAdapter mSourceFragmentAdapter;
	/**
	 * True while the calendar is hidden; showCanlendar sets it false and hideCanlendar sets it
	 * back, so the header click and the back key read it the inverted way.
	 */
	public boolean isOpen = true;
	/**
	 * Courses of the selected day, shared by the list adapter, the timers and every sign-in,
	 * sign-out and battery-report lookup.
	 */
	private ArrayList<SourceRealSign> datas = new ArrayList<SourceRealSign>();
	/**
	 * Day being shown, as a yyyy-MM-dd string; syncSource parses it with that pattern and
	 * refreshView does nothing while it is still null.
	 */
	private String curSelectDate = null;
	/**
	 * Header text saved when the calendar opens, so hideCanlendar can put back the day label after
	 * the header showed a month.
	 */
	private String tempDate = "";
	private CircleImageView circleImageView = null;
	RxFingerPrinter rxFingerPrinter;


	/**
	 * Reuses the inflated view across calls and detaches it from any previous parent before
	 * returning it, because a view can only have one parent. Beacon scanning and the medal request
	 * start on every call, while initview binds widgets only on the first pass.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.activity_source_fragment, container, false);
		}
		ll_total = (LinearLayout) view.findViewById(R.id.ll_total);
		
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}


		// Loads the medal count first; M_Electricity later reads medal_list_length to decide
		// whether a battery report is sent.
		Member_Get_UserMedal();

		// Beacon results are cached for 2000 ms and scans repeat every 1000 ms, so uuid_sring is
		// replaced about once a second while ranging runs.
		SKYBeaconManager.getInstance().init(getActivity());
		SKYBeaconManager.getInstance().setCacheTimeMillisecond(2000);
		SKYBeaconManager.getInstance().setScanTimerIntervalMillisecond(1000);
		startRanging();

		initview();
		initData();
		return view;
	}

	String user_pk="";
	String mode="";

	String codeString="";
	String codeState="";
	VerificationSignBean verificationSignBean;
	JudgmentVerificationCodeBean judgmentVerificationCodeBean;
	/**
	 * Builds a function-call JSON with CommType, Comm and a Param object, encodes it with
	 * Base64.getDoubleBase64 and sends it through CommonAPI; the answer is read in
	 * Member_Get_UserMedalHandler. Without a network only a toast is shown and medal_list_length
	 * stays unset.
	 */
	public void Member_Get_UserMedal(){
		if (NetUtil.isNetworkAvailable(getActivity())) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("CommType", "function");
				obj.put("Comm", "Member_Get_UserMedal");

				JSONObject param = new JSONObject();
				param.put("Source_PlatForm", 2);
				param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
				// user_pk is an empty string unless other code assigns it before this call.
				param.put("user_pk",user_pk);

				obj.put("Param", param);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String interfaces = Base64.getDoubleBase64(obj.toString());
			CommonAPI.Member_Get_UserMedal(interfaces,Member_Get_UserMedalHandler);
		} else {
			makeToast("网络异常，请检查网络设置");
		}
	}
	public void makeToast(String s){
		Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the scan service and, once it connects, ranges beacons with a null region list; each
	 * ranging pass rebuilds uuid_sring and bule_detail from the beacons it found.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void startRanging() {
		SKYBeaconManager.getInstance().startScanService(new ScanServiceStateCallback() {

			@Override
			public void onServiceDisconnected() {

			}

			@Override
			public void onServiceConnected() {
				// The raw null list is passed as-is to startRangingBeacons.
				List tmp = null;
				SKYBeaconManager.getInstance().startRangingBeacons(tmp);

			}
		});

		SKYBeaconManager.getInstance().setRangingBeaconsListener(new RangingBeaconsListener() {

			@Override
			public void onRangedNearbyBeacons(SKYRegion beaconRegion, List beaconList) {
			}

			@Override
			public void onRangedBeaconsMultiIDs(SKYRegion region, List skyBeaconLiveList) {
			}

			// Runs for every ranging pass; uuid_sring is replaced with a fresh list at the start,
			// so it only ever holds entries from the latest pass and is empty when no beacon was
			// seen.
			@SuppressWarnings("static-access")
			@Override
			public void onRangedBeacons(SKYRegion beaconRegion, List beaconList) {
				// One entry for each beacon of this pass.
				uuid_sring = new ArrayList<String>();
				for (int i = 0; i < beaconList.size(); i++) {
					beacon = new iBeaconView();
					byte[] major;
					byte[] minor;
					SKYBeacon beacon2 = (SKYBeacon) beaconList.get(i);
					beacon.mac=((SKYBeacon) beaconList.get(i)).getDeviceAddress();//获取Beacon的蓝牙Mac
					beacon.rssi=((SKYBeacon) beaconList.get(i)).getRssi();//获取蓝牙RSSI
					beacon.oadMode=((SKYBeacon) beaconList.get(i)).isOADMode();//获取Beacon是否处于OAD模式
					// Works on a copy so the decrypted major, minor and address are set on tmpTest
					// and not on the beacon object from the SDK list.
					SKYBeacon tmpTest = new SKYBeacon((SKYBeacon) beaconList.get(i));

					//对major、minor、mac进行3.0解密
					major = DataConvertUtils.intToByteArrayTwo(tmpTest.getMajor());
					minor = DataConvertUtils.intToByteArrayTwo(tmpTest.getMinor());
					byte[] mac = DataConvertUtils.macStringToBytes(tmpTest.getDeviceAddress());
					// The decrypted values are read back out of the same three arrays right after
					// this call and written into tmpTest.
					DecryptProcess.getMajorMinorMacV3(major, minor, mac);
					tmpTest.setMajor(DataConvertUtils.byte2ToInt(major));
					tmpTest.setMinor(DataConvertUtils.byte2ToInt(minor));
					tmpTest.setDeviceAddressDecrypt(DataConvertUtils.bytesToMacString(mac));
					//设置是否是多ID
					beacon.isMultiIDs =false;
					beacon.detailInfo=beacon.detailInfo+"Mac解密后"+tmpTest.getDeviceAddressDecrypt()+"\r\n";
					beacon.detailInfo=beacon.detailInfo+"设备型号："+tmpTest.getDeviceModel()+"\r\n";//获取设备型号

					// Adds the proximity UUID with the battery value appended, once per character
					// of the UUID text; M_Electricity matches configured UUIDs inside these
					// strings and reads the battery from their last characters.
					for(int m=0;m<tmpTest.getProximityUUID().length();m++){
						uuid_sring.add(tmpTest.getProximityUUID()+tmpTest.getBattery());
					}

					beacon.detailInfo=beacon.detailInfo+"蓝牙UUID:"+tmpTest.getProximityUUID()+"\r\nMajor: "+tmpTest.getMajor()+"\tMinir: "+tmpTest.getMinor()+"\r\n";//获取蓝牙UUID,Major,Minor
					beacon.detailInfo=beacon.detailInfo+"version: "+tmpTest.getHardwareVersion()+"."+tmpTest.getFirmwareVersionMajor()+"."+tmpTest.getFirmwareVersionMinor()+"\r\n";//获取硬件、固件版本
					if(tmpTest.getIsOAD()==1) {
						beacon.detailInfo=beacon.detailInfo+"是否支持OAD：是"+"\r\n";//获取beacon是否支持OAD
					}else {
						beacon.detailInfo=beacon.detailInfo+"是否支持OAD：否"+"\r\n";//获取beacon是否支持OAD
					}

					if(tmpTest.isOADMode()) {
						beacon.detailInfo=beacon.detailInfo+"是否处于OAD模式下：是"+"\r\n";
					}else {
						beacon.detailInfo=beacon.detailInfo+"是否处于OAD模式下：否"+"\r\n";
						// The beacon time line is added only when the beacon is not in OAD mode
						// and reports a date.
						if(tmpTest.getiBeaconDate()!=null){
							// 格式化显示日期数据
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String dateString = formatter.format(tmpTest.getiBeaconDate());
							beacon.detailInfo=beacon.detailInfo+"beacon时间："+dateString+"  毫秒时间戳："+tmpTest.getiBeaconMillisecond()+"\r\n";
						}

					}

					if(tmpTest.isEncrypted()==1) {
						beacon.detailInfo=beacon.detailInfo+"是否防蹭用：是"+"\r\n";
					}else {
						beacon.detailInfo=beacon.detailInfo+"是否防蹭用：否"+"\r\n";
					}

					if(tmpTest.isLocked()==1) {
						beacon.detailInfo=beacon.detailInfo+"是否防篡改：是"+"\r\n";
					}else {
						beacon.detailInfo=beacon.detailInfo+"是否防篡改：否"+"\r\n";
					}
					beacon.detailInfo=beacon.detailInfo+"电量："+tmpTest.getBattery()+"\r\n";
					beacon.detailInfo=beacon.detailInfo+"距离："+tmpTest.getDistance()+"\r\n";

					// Each iteration replaces bule_detail with a new one-entry list, so after the
					// pass it holds only the text of the last beacon handled.
					for(int w=0;w<beacon.detailInfo.length();w++){
						 bule_detail = new ArrayList<String>();
						bule_detail.add(beacon.detailInfo);
					}
				}

					for(int n=0;uuid_sring!=null&&n<uuid_sring.size();n++){
					}
				for(int f=0;bule_detail!=null&&f<bule_detail.size();f++){
				}
			}
		});
	}
	/**
	 * Binds widgets and listeners only while MobileApp.index is 0; index is then incremented here
	 * and reset to 0 in onDestroy, so a second onCreateView in the same life keeps the earlier
	 * bindings.
	 */
	private void initview() {
		if (MobileApp.index == 0) {
			mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
			mSwipeRefreshWidget.setColorSchemeResources(
					android.R.color.holo_blue_bright, android.R.color.holo_green_light,
					android.R.color.holo_orange_light, android.R.color.holo_red_light);

			mListView = (ListView) view.findViewById(R.id.pull_refresh_list);
			// Clicks are filtered by NoDoubleItemClickListener; an open drawer is closed first,
			// then lesson type 0 opens CourseDetailNewActivity with the whole record and any other
			// type opens ClassDetailActivity with only the source key.
			mListView.setOnItemClickListener(new NoDoubleItemClickListener() {
				@Override
				public void  NoDoubleItemClickListener(AdapterView<?> parent, View v, int position, long id) {
					if (drawer != null && drawer.isOpen()) {
						drawer.closeDrawerHandler();
					}
					MobclickAgent.onEvent(getActivity(), "view_the_course_details");

					SourceRealSign sourceRealSign = (SourceRealSign) mSourceFragmentAdapter.getItem(position);
					if (sourceRealSign.getSource().getLesson_type() == 0) {
						startActivity(new Intent(getActivity(),CourseDetailNewActivity.class)
								.putExtra("SOURCE_REAL_TAG", sourceRealSign));
					} else {
						startActivity(new Intent(getActivity(), ClassDetailActivity.class)
								.putExtra("lesson_item_pk", sourceRealSign.getSource().getSourcePk()));
					}
				}
			});
			mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshView();
				}
			});
			// 日历
			mCalendarView = (CalendarView) view.findViewById(R.id.canleandar_view);
			mCalendarView.setTimeListener(this);// 日历选中时间

			mSourceFragmentAdapter = new SourceFragmentAdapter(getActivity());

			mCalendarLinearLayout = (LinearLayout) view.findViewById(R.id.calendar_view_layout); // 日历界面布局

			// Consuming every touch keeps gestures on the calendar from reaching the list below
			// it.
			mCalendarLinearLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;// 日历滑动的时候防止穿透
				}
			});

			mHeaderLeftButton = (Button) view.findViewById(R.id.left_btn);
			mHeaderLeftButton.setOnClickListener(this);
			mHeaderRightButton = (Button) view.findViewById(R.id.right_btn);
			mHeaderRightButton.setOnClickListener(this);

			empty_img = (ImageView) view.findViewById(R.id.empty_img);
			empty_txt = (TextView) view.findViewById(R.id.empty_txt);

			mDataTextView = (TextView) view.findViewById(R.id.date_time);
			mDataTextView.setText("" + getCurrentDate());// 初始化当前时间

			// Toggles the calendar; isOpen true means it is currently hidden, so it is shown.
			view.findViewById(R.id.calendar_click_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isOpen) {
						showCanlendar();
					} else {
						hideCanlendar();
					}
				}
			});
			mEmptyListShow = (LinearLayout) view.findViewById(R.id.empty_list_show);

			initDrawerView();
		}
		MobileApp.index++;
		// Both touch and click on the blank area close an open calendar; the touch handler returns
		// false so the click still fires.
		view.findViewById(R.id.space_area).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mCalendarLinearLayout.getVisibility() == View.VISIBLE) {
					hideCanlendar();
				}
				return false;
			}
		});
		
		view.findViewById(R.id.space_area).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCalendarLinearLayout.getVisibility() == View.VISIBLE) {
					hideCanlendar();
				}
			}
		});
	}

	/**
	 * Maps a day-of-week number to its label in brackets: 1 to 6 give the first six labels, 0 or 7
	 * give the last, anything else an empty string. Date.getDay returns 0 for Sunday, so getDay on
	 * a Monday gives 1 and the first label.
	 */
	private String getWeek(int week) {
		String[] weekRray = new String[] { "(一)", "(二)", "(三)", "(四)", "(五)", "(六)", "(日)" };
		String s;
		switch (week) {
		case 1:
			s = weekRray[0];
			break;
		case 2:
			s = weekRray[1];
			break;
		case 3:
			s = weekRray[2];
			break;
		case 4:
			s = weekRray[3];
			break;
		case 5:
			s = weekRray[4];
			break;
		case 6:
			s = weekRray[5];
			break;
		case 7:
		case 0:
			s = weekRray[6];
			break;
		default:
			s = "";
			break;
		}
		return s;
	}

	/**
	 * 关掉侧滑状态，并上报校园宝电量。
	 */
	@SuppressWarnings("deprecation")
	public void closeDrawerHandler(boolean is) {
		// Closes the drawer if it is open and then sends the battery report; any exception thrown
		// by M_Electricity is caught and printed here, so callers always continue. The argument is
		// not read.
		try {
			if (drawer != null && drawer.isOpen()) {
				drawer.closeDrawerHandler();
			}
			M_Electricity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定返回事件，如果日历是展开的，就收起日历
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only hides an open calendar; returning false leaves the key unconsumed, so the host
		// still handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isOpen) {
				hideCanlendar();
			}
		}
		return false;
	}

	/**
	 * 显示日历
	 */
	private void showCanlendar() {
		// The month navigation buttons are visible only while the calendar is shown.
		mHeaderLeftButton.setVisibility(View.VISIBLE);
		mHeaderRightButton.setVisibility(View.VISIBLE);
		mCalendarLinearLayout.setVisibility(View.VISIBLE);
		isOpen = false;
		// Saves the day label before the header is switched to the month label.
		tempDate = mDataTextView.getText().toString();
		shownCalendarMonth();
	}

	/**
	 * Writes "year/monthName" into the header, taking the name from the month_name_cn array at the
	 * calendar's month index; an index past the array gives an empty name, and nothing happens
	 * when the fragment is not attached.
	 */
	private void shownCalendarMonth() {
		int year = mCalendarView.getYear();
		int index = mCalendarView.getMonth();
		if (isAdded()) {
			String[] month = getActivity().getResources().getStringArray(R.array.month_name_cn);
			String temp = year + "/" + (index < month.length ? month[index] : "");
			if (mDataTextView != null) {
				mDataTextView.setText("" + temp);
			}
		}
	}

	/**
	 * 隐藏日历
	 */
	private void hideCanlendar() {
		// Reverses showCanlendar and restores the day label saved in tempDate.
		mHeaderLeftButton.setVisibility(View.GONE);
		mHeaderRightButton.setVisibility(View.GONE);
		mCalendarLinearLayout.setVisibility(View.GONE);
		isOpen = true;
		if (mDataTextView != null) {
			mDataTextView.setText("" + tempDate);
		}
	}

	/**
	 * 初始化
	 */
	private void initDrawerView() {
		// Looks up the drawer, its handle with the avatar, its content area and the three action
		// rows, then wires their events.
		drawer = (Drawer) view.findViewById(R.id.drawer2);
		drawerHandler = (LinearLayout) view.findViewById(R.id.drawerHandle);
		circleImageView = (CircleImageView) view.findViewById(R.id.drawerHandle_img);
		drawerBg = (LinearLayout) view.findViewById(R.id.drawerContent);

		signOkLayout = (LinearLayout) view.findViewById(R.id.sign_ok_layout);
		signNoLayout = (LinearLayout) view.findViewById(R.id.sign_no_layout);
		pleaseVacationLayout = (LinearLayout) view.findViewById(R.id.please_vacation_layout);

		initDrawerEnvents();
	}

	/**
	 * Loads the stored avatar URL with Picasso, showing the default avatar while loading and on
	 * error; with no stored URL an image is made from the stored user name instead.
	 */
	private void setDrawerHeadIcon() {
		String url = ToolsPreferences.getPreferences("user_picture");
		String name = ToolsPreferences.getPreferences("user_name");
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(getActivity()).load(url)
					.placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar)
					.into(circleImageView);
			circleImageView.invalidate();
		} else {
			BaseActivity.setImageByName(getActivity(), circleImageView, name);
		}
	}

	/**
	 * 绑定拉出部分的事件
	 */
	private void initDrawerEnvents() {
		signOkLayout.setOnClickListener(this);
		signNoLayout.setOnClickListener(this);
		pleaseVacationLayout.setOnClickListener(this);
		// Opening swaps in the open background and hides the handle; closing restores the colour
		// background and shows the handle. Both skip the work when the fragment is not attached.
		drawer.setOnOpenSateListener(new Drawer.OnOpenSateListener() {
			@Override
			public void openDrawer() {
				if (isAdded()) {
					drawerBg.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.corders_bg_draw));
					drawerHandler.setVisibility(View.GONE);
				}
			}

			@Override
			public void closeDrawer() {
				if (isAdded()) {
					drawerBg.setBackgroundDrawable(getResources().getDrawable(R.color.color_cc000000));
					drawerHandler.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}

	/**
	 * Dispatches clicks from the drawer rows, the code popup's confirm button and the month
	 * arrows, all of which register this fragment as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sign_ok_layout:
				// On API 23 and above coarse location must be granted before sign-in starts; if it
				// is not, only the permission request is made in this call.
				if (Build.VERSION.SDK_INT >= 23) {
					int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
					if (permission != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION);
					} else {
						isBindEquipment(true);
						closeDrawerHandler(false);
					}
				} else {
					isBindEquipment(true);
					closeDrawerHandler(false);
				}

				break;
			case R.id.sign_no_layout:
				if (Build.VERSION.SDK_INT >= 23) {
					int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
					if (permission != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION_NO);
					} else {
						isBindEquipment(false);
						closeDrawerHandler(false);
					}

				} else {
					isBindEquipment(false);
					closeDrawerHandler(false);
				}
				break;
			case R.id.please_vacation_layout:
				askForLeave();
				closeDrawerHandler(false);
				break;

			// The popup's AuthNumberView fills codeString; a code is sent for checking only when
			// it has exactly 6 characters.
			case R.id.tv_confirm:
				if (codeString.length()==6){
					judgmentVerificationCode();
				}else {
					Toast.makeText(getActivity(),"请输入6位验证码",Toast.LENGTH_SHORT).show();
				}
				break;
			// Moves the calendar one month and refreshes the month label in the header.
			case R.id.left_btn:
				mCalendarView.previousMonth();
				shownCalendarMonth();
				break;
			case R.id.right_btn:
				mCalendarView.nextMonth();
				shownCalendarMonth();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows today's label and loads today's courses into the list.
	 */
	private void initData() { 
		// 初始化时间
		if (mDataTextView != null) {
			mDataTextView.setText("" + getCurrentDate());
		}
		// Must be set before the load so later syncs, refreshes and sign-outs use the same day.
		curSelectDate = Tools.getCurrentDate(); 
		System.out.println("获取当前日期 curSelectDate="+curSelectDate);
		// Uses the application context and passes false, while syncSourceInfo passes true for the
		// same day.
		UserOperateMgr.getSignSourceRecord(App.applicationContext, false, curSelectDate, new SignSourceListener() {
			
			@Override
			public void backInfo(boolean issuccess,ArrayList<SourceRealSign> signSource,String info) {
				if(issuccess){
					renewView(signSource, info);
				}else{
					renewView(null, info);
				}
			}
		});
	}
	
	

	/**
	 * 同步课程数据，先获取服务器时间，只能同步当天或以前的数据
	 */
	public void syncSource(){
		// Fetches the server time first and compares it with the start of the selected day: a day
		// that has not started on the server, such as tomorrow, is refused with a toast; today or
		// earlier goes on to syncSourceInfo.
		UIUtil.showProgressDialog(getActivity());
		RequestListener listener = new RequestListener() {
			@Override
			public void successBack(Object object) {
				// The listener receives the server time as a Long in milliseconds.
				long time = (Long) object;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date = sdf.parse(curSelectDate);
					LogUtils.log("date.getTime() ...  "+date.getTime());
					LogUtils.log("server_time ...  "+time);
					// curSelectDate parses to midnight of that day, so any server time on the same
					// day is not less and is allowed.
					if (time < date.getTime()) {
						Tools.Toast("只能对当天或以前的数据进行同步", false);
						UIUtil.dismissProgressDialog();
					}else{
						syncSourceInfo();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failBack(Object object) {
				UIUtil.dismissProgressDialog();
			}
		};			
		GetServerTimeRequest request = new GetServerTimeRequest(getActivity(), listener);
		request.startRequest();
			
	}
	
	/**
	 * Reloads the day with the flag set to true and renders the result through renewView.
	 */
	private void syncSourceInfo(){
		UserOperateMgr.getSignSourceRecord(getActivity(), true, curSelectDate, new SignSourceListener() {
			
			@Override
			public void backInfo(boolean issuccess,ArrayList<SourceRealSign> signSource,String info) {
				if(issuccess){
					renewView(signSource, info);
				}else{
					renewView(null, info);
				}
			}
		});	
		// The confirmation dialog is built right after the request is issued, not in its callback.
		final MyAlertDialog ad = new MyAlertDialog(getActivity());
		ad.setMessage("同步成功");
		ad.setMiddleButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
	}

	/**
	 * 是否绑定了设备
	 * 
	 * @param issignIn
	 */
	private void isBindEquipment(final boolean issignIn) {


		// Decides whether a sign-in or sign-out may start: location must be on for API 23 and
		// above, the user must have a bound device, and, when the server enables face recognition,
		// a face record must exist. issignIn picks signIn or signOut.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Tools.isGpsEnable(getActivity())) {
				Tools.Toast("为了准确性，请先打开校园宝", false);
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Opens location settings and stops here; the user has to start the action again
				// after turning location on.
				getActivity().startActivityForResult(intent, RQUEST_GPS);
				return;
			}
		}



		// With no logged-in user nothing happens.
		UserBean bean = DataMgr.getInstance().getLoginUser();
		if (bean != null) {
			String clientid = bean.getClientId();
			// An empty client id means no device is bound yet, so the bind prompt is shown
			// instead.
			if (TextUtils.isEmpty(clientid)) {
				showDialog(getString(R.string.isbindequipment));
			} else {
				final String faceid = bean.getFaceid();
				// The permission reply decides whether a face record is needed; a failed request
				// does nothing.
				RequestListener listener = new RequestListener() {
					@Override
					public void successBack(Object object) {
						PowerMession bean = (PowerMession) object;
						// 是否开启人脸识别
						if (bean.isEnable_face()) {

							// Face recognition is on but this user has no face record, so a prompt
							// to collect one is shown.
							if (TextUtils.isEmpty(faceid)) {
								showDialog(getString(R.string.isnotcaiji));
							} else {
								if (issignIn) {
									signIn();
								} else {
									signOut();
								}
							}

						} else {
							if (issignIn) {
								signIn();
							} else {
								signOut();
							}
						}
					}

					@Override
					public void failBack(Object object) {

					}
				};
				GetPerMissionRequest request = new GetPerMissionRequest(getActivity(), listener);
				// The permission request is made for this device's IMEI.
				request.setDeviceId(Tools.getIMEI());
				request.startRequest();
			}

		}
	}

	/**
	 * Shows a two-button dialog with the given message; the right button opens the device binding
	 * screen.
	 */
	private void showDialog(String str) {
		final MyAlertDialog ad = new MyAlertDialog(getActivity());
		ad.setMessage(str);
		ad.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		ad.setRightButton(getString(R.string.tobind), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				startActivity(new Intent(getActivity(), BindingEquipmentAvtivity.class));

			}
		});
	}

	/**
	 * Renders a loaded course list. A null list only empties datas; otherwise the list replaces
	 * datas, timers and ordering are set up on the UI thread, and the drawer is shown or hidden
	 * depending on whether any course can still be operated today. The progress dialog is
	 * dismissed in both cases.
	 */
	private void renewView(final ArrayList<SourceRealSign> sourList, final String info) {
		if (sourList == null) {
			datas.clear();
		} else {
			// The incoming list object becomes datas itself, so later sorting and countdown
			// changes happen on that list.
			datas = sourList;
			// Without an attached activity the view is left untouched and the progress dialog is
			// not dismissed.
			if (getActivity() == null) {
				return;
			}
			// Widgets and adapter may only be touched on the UI thread, and the load callback may
			// not run there.
			getActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					if(datas!=null){
						// timeId numbering for the countdown rows starts from 1 and is incremented
						// before use.
						long id=1;
						mCustomCountDownTimers=new HashMap<>();
						for (SourceRealSign sourceRealSign : datas) {
							long currentTime = System.currentTimeMillis();//当前时间
							// Milliseconds until the course starts; negative once it has begun.
							long diffTime = sourceRealSign.getSourceStartTime()- currentTime;//上课时间-当前时间
							// Length of the window before the start in which sign-in is open.
							// Example: start at 10:00 and sign-in open from 9:50 gives 600000 ms.
							long startSigntime = sourceRealSign.getSourceStartTime() - sourceRealSign.getStartSignTime();

							// A course counts down only inside that window: at 9:55 diffTime is
							// 300000, which is above 0 and at most 600000, so the countdown is
							// 300000. Outside the window the countdown is 0 and id drops to 0, so
							// later counting rows restart from 1.
							if (diffTime > 0 && diffTime<=startSigntime) {
								sourceRealSign.setCountdown(diffTime);
								id++;
							}else {
								sourceRealSign.setCountdown(0);
								id=0;
							}
							sourceRealSign.setTimeId(id);
						}
						// Starts one timer per course with a 16 ms tick, including courses whose
						// countdown is 0.
						for(SourceRealSign itemInfo:datas){
							long curID = itemInfo.getTimeId();
							long countdown = itemInfo.getCountdown();
							MyCustomCountDownTimer myCustomCountDownTimer=new MyCustomCountDownTimer(countdown,  16, itemInfo);
							myCustomCountDownTimer.start();
							// Rows outside the window all have timeId 0, so for them only the last
							// timer put stays in the map.
							mCustomCountDownTimers.put(curID,myCustomCountDownTimer);
						}
						//对所有课程的时间排序
						Collections.sort(datas,new RealSignSort());
						// After the comparator sort, sortList moves courses that are over or
						// already signed out to the end.
						datas=sortList(datas);
						// The empty view is shown for an empty day; the timers are handed to the
						// adapter only when there are rows.
						if (datas.size() == 0) {
							mEmptyListShow.setVisibility(View.VISIBLE);
						} else {
							mEmptyListShow.setVisibility(View.GONE);
							mSourceFragmentAdapter.setmCustomCountDownTimers(mCustomCountDownTimers);

						}
					}

					mSourceFragmentAdapter.setmList(datas);
					mListView.setAdapter(mSourceFragmentAdapter);
					mSourceFragmentAdapter.notifyDataSetChanged();
					
				}
			});
			// The drawer is hidden only when no course can be operated and all of today's courses
			// are over, according to SignOperateMgr.
			SourceRealSign sign = SignOperateMgr.getOperateSource(datas);
			boolean isOver = SignOperateMgr.isTodaySourceOver(datas);
			
			if (sign == null && isOver) {
				defaultDrawer = false;
				drawer.setVisibility(View.GONE);
			} else {
				drawer.setVisibility(View.VISIBLE);
				defaultDrawer = true;
			}
			// changeDrawer acts only when defaultDrawer is true, so here it re-shows the drawer
			// and loads the avatar; the hidden case was already handled above.
			changeDrawer(defaultDrawer);
		}
		UIUtil.dismissProgressDialog();
	}

	/**
	 * 排序
	 * @param source
	 * @return
	 */
	private ArrayList<SourceRealSign> sortList(ArrayList<SourceRealSign> source){
		// Splits the courses into still-running and finished, keeps the order inside each group
		// and puts the finished group last.
		ArrayList<SourceRealSign> list =new ArrayList<SourceRealSign>();
		ArrayList<SourceRealSign> beforelist =new ArrayList<SourceRealSign>();
		long curTime=System.currentTimeMillis();
		for(int i=0;i<source.size();i++){
			// 如果当前时间大于课程的下课时间，或者已经签退了
			SourceRealSign s1 = source.get(i);
			SignBean s = s1.getOnlySign();
			boolean isSignOut =false;
			// A non-empty sign-out time on the single sign record counts as finished.
			if(s!=null&&(s.getSignoutTime()!=null&& !"".equals(s.getSignoutTime()))){
				isSignOut =true;
			}
			// The end time is the sign-out end time, or the course end time when that is 0.
			long timeTemp = s1.getSourceSignOutEndTime();
			if (timeTemp == 0) {
				timeTemp = s1.getSourceEndTime();
			}
			// Example: a course ending an hour ago, with no sign-out, still goes to the finished
			// group because its end time is before the current time.
			if(timeTemp<curTime||isSignOut){
				beforelist.add(s1);
			}else{
				list.add(s1);
			}
		}
		for(int i=0;i<beforelist.size();i++){
			SourceRealSign s1 = beforelist.get(i);
			list.add(s1);
		}
		return list;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Resetting the index lets the next onCreateView bind the widgets again.
        MobileApp.index = 0;
		// Drops the fingerprint subscription that signInFinger registered under this fragment.
		if (rxFingerPrinter != null) {
			rxFingerPrinter.unSubscribe(this);
		}
	}
	
	@Override
	public void timeChange(String time, boolean isChange) {
	}

	/**
	 * 选中时间
	 */
	@Override
	public void timeChose(String time) { 
		// Handles a day picked in the calendar: closes it, shows the new label, empties the list
		// and loads that day's courses.
		hideCanlendar();
		Date date=new Date();
		// The picked yyyy-MM-dd text is turned into a Date only to get its day of week for the
		// label.
		date.setTime(Tools.getDateTimeStringToLong(time));
		String[] times = time.split("-");
		if (times.length == 3) {
			if(mDataTextView != null){
				// Drops the year: a picked text with parts yyyy, MM and dd shows as "MM-dd" with
				// the week label.
				mDataTextView.setText(times[1] + "-" + times[2] + getWeek(date.getDay()));
			}
				
		}
		// The old rows are cleared before the request so the empty view shows while the new day
		// loads.
		datas.clear();
		if (datas.size() == 0) {
			mEmptyListShow.setVisibility(View.VISIBLE);
		} else {
			mEmptyListShow.setVisibility(View.GONE);
			mSourceFragmentAdapter.setmList(datas);
			mListView.setAdapter(mSourceFragmentAdapter);
			mSourceFragmentAdapter.notifyDataSetChanged();
		} 
		// Set before the request so refresh, sync and sign-out use the picked day.
		curSelectDate = time;
		 
		UIUtil.showProgressDialog(getActivity());
		
		UserOperateMgr.getSignSourceRecord(getActivity(), false, curSelectDate, new SignSourceListener() {
			
			@Override
			public void backInfo(boolean issuccess,ArrayList<SourceRealSign> signSource,String info) {
				if(issuccess){
					renewView(signSource, info);
				}else{
					renewView(null, info);
				}
			}
		});
	}
	
	/**
	 * Pull-to-refresh and post-sign reload of the selected day; the spinner is stopped whether the
	 * load worked or not.
	 */
	private void refreshView(){
		if(curSelectDate != null){
			UserOperateMgr.getSignSourceRecord(getActivity(), false, curSelectDate, new SignSourceListener() {
				
				@Override
				public void backInfo(boolean issuccess,ArrayList<SourceRealSign> signSource,String info) {
					if(issuccess){
						renewView(signSource, info);
						if(mSwipeRefreshWidget != null){
							mSwipeRefreshWidget.setRefreshing(false);
						} 
					}else{
						renewView(null, info);
						if(mSwipeRefreshWidget != null){
							mSwipeRefreshWidget.setRefreshing(false);
						} 
					}
				}
			});
		}
			
	}
	
	/**
	 * 签到
	 */
	private void signIn() {
		// Sign-in for the course that SignOperateMgr finds open at the current device time. It
		// stops with a toast when no course is open, the course is already signed in, no user is
		// logged in or no device is bound; a different device leads to a rebind prompt, and
		// otherwise face, fingerprint or direct sign-in follows.
		long curTime=System.currentTimeMillis();
		// 查找可以签到的课程
		final SourceRealSign s = SignOperateMgr.getSignInSource(datas, curTime);
		if (s == null) {
			Toast.makeText(getActivity(),
					getString(ResourceUtil.getStringId(getActivity(), "sign_no_source")), Toast.LENGTH_LONG).show();
		} else {
			final SignBean ss = s.getOnlySign();
			
			// A non-empty sign-in time means this course is already signed in.
			if( ss.getSigninTime()!= null&& !"".equals(ss.getSigninTime())){
				Toast.makeText(getActivity(),
						getString(ResourceUtil.getStringId(getActivity(), "sign_no_source_in")), Toast.LENGTH_LONG).show();
			}else{
				final UserBean user = DataMgr.getInstance().getLoginUser();
				if(user==null){
					Toast.makeText(getActivity(),
							ResourceUtil.getStringId(getActivity(), "sign_error_no_bound_device"), Toast.LENGTH_LONG).show();
				}else{
					String clientid = user.getClientId().toLowerCase();
					String imei = Tools.getIMEI().toLowerCase();

					// Device binding is checked before comparing the bound client id with this
					// phone.
					if(!DataMgr.getInstance().isBoundDevice()){ // 没有绑定设备
						Toast.makeText(getActivity(),
								ResourceUtil.getStringId(getActivity(), "sign_error_no_bound_device"), Toast.LENGTH_LONG).show();
					}else if(!Tools.isSameEquip(clientid)){
						final MyAlertDialog ad = new MyAlertDialog(getActivity()); // 提示是否重新绑定
						ad.setMessage(getActivity().getString(R.string.cishoujiyibangding));
						ad.setLeftButton("否", new OnClickListener() {
							@Override
							public void onClick(View v) {
								ad.dismiss();
							}
						});
						ad.setRightButton("是", new OnClickListener() {
							@Override
							public void onClick(View v) {
								UserBoundPhoneRequest request = new UserBoundPhoneRequest(getActivity(), new RequestListener() {
									@Override
									public void successBack(Object object) {
										// The stored client id becomes the lowercase IMEI and
										// Bluetooth address joined by a comma.
										DataMgr.getInstance().getLoginUser().setClientId(Tools.getIMEI().toLowerCase()+","+Tools.getBlueMac().toLowerCase());
										Tools.Toast("设备重新绑定成功，请再次进行签到操作", false);
										ad.dismiss();
									}

									@Override
									public void failBack(Object object) {
										ad.dismiss();
									}
								});
								request.startRequest();
							}
						});
					}else{
						// With face recognition on, Bluetooth must start on KitKat and above
						// before any verification begins.
						if(DataMgr.getInstance().isFaceMessionOpen()){ // 面部识别
							System.out.println("课程的PK="+s.getPkAnlaxySyllabus());
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							BlueToothAdmin blue = new BlueToothAdmin(getActivity());
							boolean isblueInited = blue.initBlueTooth();
							if(!isblueInited){
								Toast.makeText(getActivity(), R.string.bluetooth_device_inited_failed, Toast.LENGTH_LONG).show();
								return;
							}}
							
							// isFive is set for 60 seconds after a fingerprint error, so during
							// that time face verification is used without offering the choice.
							if(isFive){
								signInFace(ss);
							}else{
								// When the fingerprint check is available the user picks face or
								// fingerprint in a dialog; otherwise face verification is used.
								if (FingerprintUtils.isOk()) {
									LinearLayout layout = (LinearLayout) LayoutInflater
										.from(getActivity())
										.inflate(R.layout.alert_dialog_choose, null);
									final Dialog dialog = new AlertDialog.Builder(getActivity())
									.create();
									dialog.show();
									dialog.getWindow().setContentView(layout);
									TextView hintTv = (TextView) layout.findViewById(R.id.choose_cancel);
									View renlian = layout
											.findViewById(R.id.choose_lianbu_layout);
									View finger = layout
											.findViewById(R.id.choose_finger_layout);
									hintTv.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											
										}
									});
									renlian.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											signInFace(ss);
										}
									});
									finger.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											signInFinger();
										}
									});
								}else{
									signInFace(ss);
								}
							}
						}else{ // 非面部识别
							
							// Without face recognition the sign goes through directly.
							toSignIn(true);
						}
					}
				}				
			}
		}
	}
	/**
	 * Battery text found for the matched beacon, set by M_Electricity.
	 */
	String battery;
	/**
	 * The configured UUID that matched a scanned beacon in the last M_Electricity call.
	 */
	String in_uuid;
	List<String> uuid_sring;
	List<String> bule_detail;
	List<String> list;
	/**
	 * Number of medals from the last medal response, as text; stays null until that response
	 * arrives with state "1".
	 */
	String medal_list_length;
	iBeaconView beacon;

	/**
	 * On state "1" stores the length of medal_list; any other state leaves the count unchanged.
	 */
	JsonHttpResponseHandler Member_Get_UserMedalHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

			try {
				String state = response.getString("state");
				if (state.equals("1")) {
					JSONArray medal_list = new JSONObject(response.toString()).getJSONArray("medal_list");
					medal_list_length = String.valueOf(medal_list.length());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * Only prints the reply of the battery report.
	 */
	JsonHttpResponseHandler M_ElectricityHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			
			try {
				String msg = response.getString("info");
				String state = response.getString("state");
				System.out.println("msg="+msg);
				System.out.println("state="+state);
				state.equals("1");
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}

	};

	/**
	 * Matches the beacons seen in the last scan against the comma-separated UUIDs set on the open
	 * course's sign record, takes the battery digits from the matching scan entry and, when the
	 * user has at least one medal, reports room, UUID and battery.
	 */
	public void M_Electricity() {

		SourceRealSign s = SignOperateMgr.getSignInSource(datas, System.currentTimeMillis());
		SignBean ss = s.getOnlySign();
		String bule = ss.getDeviceUUID(); //预先设定uuid
		String pk_class_room=ss.getPk_class_room();//教室pk

		// Each configured UUID is checked against every scanned entry; a later match overwrites
		// in_uuid and battery, so the last match wins.
		String[] uuids= bule.split(",");
		list = Arrays.asList(uuids);
		for(int z=0;z<list.size();z++){
			for (int f=0;f<uuid_sring.size();f++){
				if(uuid_sring.get(f).contains(list.get(z))){
					in_uuid=list.get(z);
					// The entry is the UUID with the battery appended, so its length tells how
					// many battery digits there are. With a 36-character UUID text, battery 100
					// gives 39 characters and "100", battery 85 gives 38 and "85", and battery 7
					// gives the last character "7".
					if(uuid_sring.get(f).length()==39){
						battery = uuid_sring.get(f).substring(uuid_sring.get(f).length() - 3, uuid_sring.get(f).length());
					}else if(uuid_sring.get(f).length()==38){
						battery = uuid_sring.get(f).substring(uuid_sring.get(f).length() - 2, uuid_sring.get(f).length());
					}else{
						battery = uuid_sring.get(f).substring(uuid_sring.get(f).length() - 1, uuid_sring.get(f).length());
					}
				}
			}
		}

		// The report is sent only when the stored medal count is 1 or more.
		if(Integer.valueOf(medal_list_length)>= 1){//有奖牌时上报电量
			JSONObject obj = new JSONObject();
			try {
				obj.put("CommType", "function");
				obj.put("Comm", "M_Electricity");

				JSONObject param = new JSONObject();
				param.put("Source_PlatForm", 2);
				param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
				param.put("pk_room", pk_class_room);//教室id
				param.put("uuid",in_uuid);//uuid
				param.put("electricity", battery);//电量
				obj.put("Param", param);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String interfaces = Base64.getDoubleBase64(obj.toString());
			CommonAPI.M_Electricity(interfaces,M_ElectricityHandler);
		}
		
	}
	
	
	/**
	 * Opens face verification for the course and its sign record; the result comes back under
	 * REQUEST_FACE and is passed to toSignIn.
	 */
	private void signInFace(SignBean ss) {
		Intent intent1 = new Intent(getActivity(), FaceVerificationActivity.class);
		intent1.putExtra("bound", false);
		intent1.putExtra("pk_anlaxy_syllabus", ss.getSourcePk());
		Tools.log("pk_anlaxy_syllabus" + ss.getSourcePk());
		intent1.putExtra("pk_anlaxy_syllabus_user", ss.getSignPk());
		Tools.log("考勤记录id" + ss.getSignPk());
		startActivityForResult(intent1, REQUEST_FACE);
		
	}

	/**
	 * Shows a non-cancelable fingerprint dialog and listens to the RxFingerPrinter stream: true
	 * signs in, false shakes the hint and waits for another try, and an error closes the dialog
	 * and switches to face-only for one minute.
	 */
	private void signInFinger() {
		try {
			LinearLayout layout = (LinearLayout) LayoutInflater
					.from(getActivity())
					.inflate(R.layout.alert_dialog_finger, null);
			final Dialog dialog = new AlertDialog.Builder(getActivity())
					.create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			final TextView hintTv = (TextView) layout.findViewById(R.id.finger_tv);
			TextView cancelTv = (TextView) layout.findViewById(R.id.finger_cancel);

			final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

			// A new printer is created for each attempt and stored in the field so onDestroy can
			// unsubscribe it.
			rxFingerPrinter = new RxFingerPrinter(getActivity());

			Subscription subscription = rxFingerPrinter.begin().subscribe(new Subscriber<Boolean>() {
				@Override
				public void onCompleted() {
					dialog.dismiss();
				}

				@Override
				public void onError(Throwable e) {
					dialog.dismiss();
					isFive = true;
					// The drawer view is used only as a handler for the delayed reset; after 60000
					// ms the choice dialog is offered again.
					drawer.postDelayed(new Runnable() {
						@Override
						public void run() {
							isFive = false;
						}
					}, 60000);

					if (e instanceof FPerException) {
						Tools.Toast(((FPerException) e).getDisplayMessage(), true);
					} else {
						Tools.Toast("指纹认证失败", true);
					}
				}

				@Override
				public void onNext(Boolean aBoolean) {
					if (aBoolean) {
						dialog.dismiss();
						toSignIn(true);
					} else {
						hintTv.setText("指纹识别失败,请重试");
						hintTv.startAnimation(shake);
					}
				}
			});
			// Registers the subscription under this fragment so unSubscribe(this) in onDestroy can
			// end it.
			rxFingerPrinter.addSubscription(this, subscription);

			cancelTv.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View v) {
					dialog.dismiss();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs the sign-in through SignOperateMgr when is is true; false shows the face-failure toast.
	 * On KitKat and above Bluetooth must start first, and a successful path also clears isFive and
	 * closes the drawer.
	 */
	private void toSignIn(final boolean is){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (is) {
				MobclickAgent.onEvent(getActivity(), "sign_in_success");
				SignOperateMgr sign = new SignOperateMgr(getActivity(), datas, SourceFragment.this.listener);
				sign.toSignIn();
				closeDrawerHandler(false);
			} else {
				Tools.Toast(ResourceUtil.getStringValue(getActivity(), "sign_start_face_error"), false);
			}
		} else {
			BlueToothAdmin blue = new BlueToothAdmin(getActivity());
			boolean isblueInited = blue.initBlueTooth();
			if(!isblueInited){
				Toast.makeText(getActivity(), R.string.bluetooth_device_inited_failed, Toast.LENGTH_LONG).show();
			}else{

				if (is) {
					isFive = false;
					MobclickAgent.onEvent(getActivity(), "sign_in_success");
					SignOperateMgr sign = new SignOperateMgr(getActivity(), datas, SourceFragment.this.listener);
					sign.toSignIn();
					closeDrawerHandler(false);
				} else {
					Tools.Toast(ResourceUtil.getStringValue(getActivity(), "sign_start_face_error"), false);

				}

			}
		}
	}

	/**
	 * Signs in after an accepted verification code; unlike toSignIn it does not start Bluetooth
	 * and ignores its argument.
	 */
	private void toSignInCode(final boolean is){


				isFive = false;
				MobclickAgent.onEvent(getActivity(), "sign_in_success");
				SignOperateMgr sign = new SignOperateMgr(getActivity(), datas, SourceFragment.this.listener);
				sign.toSignIn();
				closeDrawerHandler(false);

	}

	
	/**
	 * Shared progress listener for every SignOperateMgr created here; it shows and hides the wait
	 * dialog and reloads the list when an operation ends.
	 */
	private SignOperateMgr.OperateProgressListener listener = new SignOperateMgr.OperateProgressListener() {
		
		@Override
		public void progressStart() {
			SignOperateMgr.showProgressDialog(getActivity(), "请稍后...");	
		}
		
		@Override
		public void progressFinish(boolean isLocalSign,boolean isSignIn, String reason) {
			SignOperateMgr.dismissProgressDialog();
			// The list is reloaded right away so the signed state shows.
			refreshView();
			try {
				// Bluetooth is turned off after every sign operation when it is on; any failure
				// doing so is only printed.
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.disable();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// A local sign shows the manager's reason; a server sign-in shows the success toast
			// and a reminder dialog, and a server sign-out shows the reason.
			if(isLocalSign){
				Tools.Toast(reason, false);
			}else{
				if(isSignIn){
					Tools.Toast(ResourceUtil.getStringValue(getActivity(), "sign_over_in"), false);

					final MyAlertDialog ad = new MyAlertDialog(getActivity());
					ad.setMessage(getString(R.string.qiantuits));

					ad.setMiddleButton("知道了", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ad.dismiss();
						}
					});

				}else{
					Tools.Toast(reason, false);
				}
			}
		}
		
		@Override
		public void progressException(int error, String reason) {
			SignOperateMgr.dismissProgressDialog();	
		}
	};
	/**
	 * Course chosen by requestChangeEndTime; toSignOut, askForSignOut and onActivityResult read it
	 * later, so it must stay set until the sign-out screen returns.
	 */
	private SourceRealSign signItem = null;
	/**
	 * Time used for the sign-out check, set in toSignOut and passed to SignOperateMgr.toSignOut
	 * once the sign-out screen returns.
	 */
	private long curServerTime = 0;
	/**
	 * Sign-out checks the user, the bound device and that this phone is the bound one, then gets a
	 * reference time: device time in local test mode, otherwise server time with device time as
	 * fallback.
	 */
	private void signOut() {
		UserBean user = DataMgr.getInstance().getLoginUser();
		if(user==null){
			Toast.makeText(getActivity(),
					"获取不到用户信息，请重新登录再试。", Toast.LENGTH_LONG).show();
		}else{
			String clientid = user.getClientId().toLowerCase();
			String imei = Tools.getIMEI().toLowerCase();
			// Here a missing binding shows the bind dialog, where signIn only shows a toast.
			if(!DataMgr.getInstance().isBoundDevice()){ // 没有绑定设备
				showDialog(getString(R.string.isbindequipment));
            }else if(!Tools.isSameEquip(clientid)){
				final MyAlertDialog ad = new MyAlertDialog(getActivity()); // 提示是否重新绑定
				ad.setMessage(getActivity().getString(R.string.cishoujiyibangding));
				ad.setLeftButton("否", new OnClickListener() {
					@Override
					public void onClick(View v) {
						ad.dismiss();
					}
				});
				ad.setRightButton("是", new OnClickListener() {
					@Override
					public void onClick(View v) {
						UserBoundPhoneRequest request = new UserBoundPhoneRequest(getActivity(), new RequestListener() {
							@Override
							public void successBack(Object object) {
								DataMgr.getInstance().getLoginUser().setClientId(Tools.getIMEI().toLowerCase()+","+Tools.getBlueMac().toLowerCase());
								Tools.Toast("设备重新绑定成功，请再次进行签退操作", false);
								ad.dismiss();
							}

							@Override
							public void failBack(Object object) {
								ad.dismiss();
							}
						});
						request.startRequest();
					}
				});
			}else{
				if(SignOperateMgr.userLocalTest){
					requestChangeEndTime(System.currentTimeMillis());
				}else{
					// 获取服务器时间
					RequestListener listener = new RequestListener() {						
						@Override
						public void successBack(Object object) {
							// This local shadows the field of the same name; the field is set
							// later in toSignOut.
							long curServerTime = (Long) object;
							requestChangeEndTime(curServerTime);
						}
						
						@Override
						public void failBack(Object object) {
							// 失败时使用本地时间
							requestChangeEndTime(System.currentTimeMillis());
						}
					};	 		
					
					GetServerTimeRequest request = new GetServerTimeRequest(getActivity(), listener);
					request.startRequest();
				}
			}
		}
	}
	
	/**
	 * Picks the course that can be signed out at curTime and asks the server for a changed end
	 * time for it. Every reply, including a failure, ends in toSignOut, with an empty end time
	 * when none was given.
	 */
	private void requestChangeEndTime(final long curTime){
		signItem = SignOperateMgr.getSignOutSource(datas, curTime);
		if (signItem == null) {
			Toast.makeText(getActivity(),
					getString(ResourceUtil.getStringId(getActivity(), "sign_no_source_out")), Toast.LENGTH_LONG).show();
		} else {
			RequestListener requestListener = new RequestListener() {
				@Override
				public void successBack(Object object) {
					ChangeEndTimeBean bean = (ChangeEndTimeBean) object;
					String time = bean.getEnd_time();
					if(TextUtils.isEmpty(time)){
						toSignOut(curTime,"");
					}else{
						toSignOut(curTime,time);
					}
				}

				@Override
				public void failBack(Object object) {
					toSignOut(curTime,"");
				}
			};

			GetChangeEndTimeRequest request = new GetChangeEndTimeRequest(getActivity(),requestListener);
			request.setLesson_pk(signItem.getSource().getSourcePk());
			request.startRequest();
		}
	}
	
	/**
	 * Decides whether sign-out may proceed: already signed out shows a toast, too early shows a
	 * warning, not signed in asks to confirm a late mark, and otherwise asks for sign-out
	 * directly.
	 */
	private void toSignOut(long curTime,String endTime){
		curServerTime= curTime;
		final SignBean s = signItem.getOnlySign();
		// Builds the sign-out start from the course date and its HH:mm start, adding seconds: a
		// start of "11:40" becomes "date 11:40:00".
		long signOutStartTime = Tools.getDateStringToLong(s.getSourceDate()+" "+ s.getSignoutStart() +":00");
		int length = 0;
		// length is the wait in milliseconds until sign-out opens, and stays 0 once it has opened:
		// 10 minutes early gives 600000, which leads to the warning below.
		if(signOutStartTime > curServerTime){
			length =  (int) (signOutStartTime - curServerTime);
		}
		// 跟老师修改的签退时间有关
		if(!TextUtils.isEmpty(endTime)){
			// A changed end time replaces that wait with TimeUtils.getTimeValue from curServerTime
			// to the new end time.
			length = (int) TimeUtils.getTimeValue(curServerTime, endTime);
		}

		// The already-signed-out check comes first, so an early time is never reported for a
		// signed-out course.
		if (s.getSignoutTime() != null&& !"".equals(s.getSignoutTime())) {
			Toast.makeText(getActivity(),
					  getString(ResourceUtil.getStringId(getActivity(), "sign_no_source_out")), Toast.LENGTH_LONG).show();
		} else if (length > 0) {
			final MyAlertDialog conflictBuilder = new MyAlertDialog(getActivity());
			conflictBuilder.setTitle(ResourceUtil.getStringValue(getActivity(), "qiantui"));
			conflictBuilder.setMessage("上课时间要认真听课,请下课后再进行签退");
			conflictBuilder.setMiddleButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					conflictBuilder.dismiss();
				}
			});
		} else if(TextUtils.isEmpty(s.getSigninTime())){
			final MyAlertDialog ad = new MyAlertDialog(getActivity());
			ad.setMessage("本节课您没签到，成功签退后，本节课将记为迟到");
			ad.setLeftButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
			ad.setRightButton("确认", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.dismiss();
					askForSignOut();
				}
			});
		}else {
			askForSignOut();
		}
	}


	/**
	 * Opens the sign-out screen with the chosen course under REQUEST_SIGNO; on KitKat and above
	 * Bluetooth must start first, otherwise only a toast is shown.
	 */
	private void askForSignOut(){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent1 = new Intent(getActivity(), SignOutActivity.class);
			intent1.putExtra("sign", signItem);
			startActivityForResult(intent1, REQUEST_SIGNO);
			closeDrawerHandler(false);
		}else{
			BlueToothAdmin blue = new BlueToothAdmin(getActivity());
			boolean isblueInited = blue.initBlueTooth();
			if(!isblueInited){
				Toast.makeText(getActivity(), R.string.bluetooth_device_inited_failed, Toast.LENGTH_LONG).show();
			}else{
				Intent intent1 = new Intent(getActivity(), SignOutActivity.class);
				intent1.putExtra("sign", signItem);
				startActivityForResult(intent1, REQUEST_SIGNO);
				closeDrawerHandler(false);
			}
		}
	}

	/**
	 * Opens the leave request screen and closes the drawer.
	 */
	private void askForLeave(){
		Intent intent2 = new Intent(getActivity(), AskForLeaveActivity.class);
		startActivity(intent2);
		closeDrawerHandler(false);
	}

	/**
	 * 倒计时类
	 *
	 */
	public class MyCustomCountDownTimer extends CustomCountDownTimer {
		/**
		 * Row view bound through refView; it can be null until a row binds it.
		 */
		private CountdownView mCountdownView;
		private SourceRealSign mItemInfo;


		/**
		 * Counts down from the course's remaining milliseconds, ticking every countDownInterval
		 * ms, and writes each value back into the course.
		 */
		public MyCustomCountDownTimer(long millisInFuture, long countDownInterval, SourceRealSign itemInfo) {
			super(millisInFuture, countDownInterval);
			mItemInfo = itemInfo;
		}

		public void refView(CountdownView countdownView) {
			mCountdownView = countdownView;
		}

		@Override
		public void onTick(long l) {
			// Negative remaining time is clamped to 0 before it is stored or shown.
			if (l < 0) {
				l = 0;
			}
			mItemInfo.setCountdown(l);
			// The bound view is updated only while its tag, read as a long, equals this course's
			// timeId, so a view now showing another row is left alone.
			if (mCountdownView != null&&Long.valueOf(mCountdownView.getTag().toString()) == mItemInfo.getTimeId()) {
				mCountdownView.updateShow(l);
			}
		}

		/**
		 * Sets the course's countdown to 0, removes this timer from the map by timeId and redraws
		 * the list; any exception is printed.
		 */
		@Override
		public void onFinish() {
			try {
				mItemInfo.setCountdown(0);
				if (mCountdownView != null&&Long.valueOf(mCountdownView.getTag().toString()) == mItemInfo.getTimeId()) {
					mCountdownView.updateShow(0);
				}
				if(mCustomCountDownTimers!=null&&mItemInfo!=null){
					mCustomCountDownTimers.remove(mItemInfo.getTimeId());
				}

				mSourceFragmentAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Stops every timer and drops the map so none keeps updating rows after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mCustomCountDownTimers!=null&&mCustomCountDownTimers.size()>0){
			for (Map.Entry<Long,MyCustomCountDownTimer> ccd : mCustomCountDownTimers.entrySet()) {
				// Each timer is stopped before its entry is set to null and the map cleared.
				ccd.getValue().stop();
				ccd.setValue(null);
			}
			mCustomCountDownTimers.clear();
			mCustomCountDownTimers = null;
		}

	}

	//课程排序
	class RealSignSort implements Comparator<SourceRealSign> {
		/**
		 * Both constants are the only values compare returns; it never returns 0.
		 */
		private final static int DOWM = -1;
		private final static int UP = 1;
		/**
		 * Returns UP only when lhs cannot be operated and starts later than rhs; in every other
		 * case, including any operable lhs, it returns DOWM.
		 */
		@Override
		public int compare(SourceRealSign lhs, SourceRealSign rhs) {
			return !lhs.isCanOperate() && lhs.getSourceStartTime() > rhs.getSourceStartTime() ? UP : DOWM;
		}
	}

	/**
	 * Request codes: the first two go with the location permission request for sign-in and
	 * sign-out, REQUEST_SIGNO with the sign-out screen and REQUEST_FACE with face verification.
	 */
	private static final int REQUEST_COARSE_LOCATION = 2;
	private static final int REQUEST_COARSE_LOCATION_NO = 3;
	private static final int REQUEST_SIGNO = 100;
	private static final int REQUEST_FACE = 17;
	
	/**
	 * Finishes the two flows that went through another screen: face verification passes its
	 * success flag to toSignIn, and the sign-out screen passes score and description to
	 * SignOperateMgr.toSignOut.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FACE:
			// Results without extras are ignored, so backing out of either screen does nothing
			// here.
			if (data != null && data.getExtras() != null) {
				boolean is = data.getBooleanExtra("success", false);
				toSignIn(is);
			}
			break;
		case REQUEST_SIGNO:
			if (data != null && data.getExtras() != null) {
				int score = data.getExtras().getInt("score");
				String desc = data.getExtras().getString("desc");
				Tools.log("sign out : score = " + score + " , desc = " + desc);
				SignOperateMgr sign = new SignOperateMgr(getActivity(), datas, SourceFragment.this.listener);
				MobclickAgent.onEvent(getActivity(), "sign_out_success");
				// Uses signItem and curServerTime as set by toSignOut before the sign-out screen
				// was opened.
				sign.toSignOut(score, desc, signItem, curServerTime);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Formats today as two-digit month and day plus the week label: month 3 and day 5 give "03-05"
	 * followed by the label for getDay.
	 */
	private String getCurrentDate() {
		Date date = new Date();
		int month = date.getMonth() + 1;
		int day = date.getDate();
		int week = date.getDay();
		// A month below 10 gets a leading zero, and the nested check pads the day the same way.
		if (month / 10 == 0) {
			return (day / 10 == 0) ? "0" + month + "-0" + day + getWeek(week) : "0" + month + "-" + day + getWeek(week);
		} else {
			return (day / 10 == 0) ? month + "-0" + day + getWeek(week) : month + "-" + day + getWeek(week);
		}
	}

	/**
	 * True when renewView decided the drawer should be shown for the current list.
	 */
	private boolean defaultDrawer;
	/**
	 * Has no effect unless defaultDrawer is true; then true shows the drawer and loads the avatar,
	 * and false hides it.
	 */
	public void changeDrawer(boolean is) {
		if (drawer != null && defaultDrawer) {
			if (is) {
				drawer.setVisibility(View.VISIBLE);
				setDrawerHeadIcon();
			} else {
				drawer.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Set for one minute after a fingerprint error so signIn goes straight to face verification;
	 * cleared again by a successful toSignIn or toSignInCode.
	 */
	private boolean isFive=false;
	
	/**
	 * Handles the Verification_Sign reply: state "1" with mode "1" runs the normal sign-in, any
	 * other mode opens the code popup, and any other state shows a data error toast. Errors are
	 * ignored.
	 */
	public class verificationSignMyStringCallback extends StringCallback{

		@Override
		public void onError(Request request, Exception e) {

		}

		@Override
		public void onResponse(String response) {


			Gson gson =new Gson();
			Type type= new TypeToken<VerificationSignBean>(){
			}.getType();
			verificationSignBean=gson.fromJson(response.toString(),type);
			if(verificationSignBean.getState().equals("1")){
				UIUtil.dismissProgressDialog();
				mode=verificationSignBean.getData().getMode();
				if(mode.equals("1")){
					signNormal();
				}else {
					UserBean bean = DataMgr.getInstance().getLoginUser();
					if (bean != null) {
						String clientid = bean.getClientId();
						// A missing client id shows the bind prompt, but the code popup still
						// opens after it.
						if (TextUtils.isEmpty(clientid)) {
							showDialog(getString(R.string.isbindequipment));
						}

						signCode();

					}
				}
			}else {
				UIUtil.dismissProgressDialog();
				Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Handles the Judgment_Verification_Code reply: state "1" with codeState "0" accepts the code,
	 * closes the popup, signs in and closes the drawer; another codeState shows a wrong code
	 * toast.
	 */
	public class judgmentVerificationCodeMyStringCallback extends StringCallback{

		@Override
		public void onError(Request request, Exception e) {

		}

		@Override

		public void onResponse(String response) {

			Gson gson =new Gson();
			Type type= new TypeToken<JudgmentVerificationCodeBean>(){
			}.getType();
			judgmentVerificationCodeBean=gson.fromJson(response.toString(),type);
			if(judgmentVerificationCodeBean.getState().equals("1")){
				UIUtil.dismissProgressDialog();
				codeState=judgmentVerificationCodeBean.getData().getCodeState();
				if(codeState.equals("0")){
					shareBottomPopupDialog.dismiss();
					signInCode();
					closeDrawerHandler(false);
				}else {
					Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_SHORT).show();

				}

			}else {
				UIUtil.dismissProgressDialog();
				Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Course key sent in both verification requests; it stays an empty string unless other code
	 * assigns it.
	 */
	String pk_anlaxy_syllabus="";
	/**
	 * Sends a GET to the Verification_Sign path with the double Base64 JSON in the "interface"
	 * parameter; the reply decides between normal and code sign-in.
	 */
	public void verificationSign(){

		JSONObject obj=new JSONObject();
		try{
			obj.put("CommType","function");
			obj.put("Comm","Verification_Sign");

			JSONObject param=new JSONObject();
			param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
			param.put("Source_PlatForm",2);
			param.put("pk_anlaxy_syllabus",pk_anlaxy_syllabus);


			obj.put("Param",param);
		}catch (Exception e){
			e.printStackTrace();
		}
		String interfaces= Base64.getDoubleBase64(obj.toString());
		OkHttpUtils
				.get()
				.url(AppConstant.ANLAXY_ROLLCALL+"/Verification_Sign")
				.addParams("interface", interfaces)
				.build()
				.execute(new verificationSignMyStringCallback());
	}

	/**
	 * Sends the six-character codeString for the current course in the same GET format; the reply
	 * goes to judgmentVerificationCodeMyStringCallback.
	 */
	public void judgmentVerificationCode(){

		JSONObject obj=new JSONObject();
		try{
			obj.put("CommType","function");
			obj.put("Comm","Judgment_Verification_Code");

			JSONObject param=new JSONObject();
			param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
			param.put("Source_PlatForm",2);
			param.put("pk_anlaxy_syllabus",pk_anlaxy_syllabus);
			param.put("verificationCode",codeString);


			obj.put("Param",param);
		}catch (Exception e){
			e.printStackTrace();
		}
		String interfaces= Base64.getDoubleBase64(obj.toString());
		OkHttpUtils
				.get()
				.url(AppConstant.ANLAXY_ROLLCALL+"/Judgment_Verification_Code")
				.addParams("interface", interfaces)
				.build()
				.execute(new judgmentVerificationCodeMyStringCallback());
	}
	/**
	 * Same permission check and sign-in start as the sign_ok_layout row in onClick.
	 */
	public void signNormal(){//正常签到
		if (Build.VERSION.SDK_INT >= 23) {
			int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION);
			} else {
				isBindEquipment(true);
				closeDrawerHandler(false);
			}
		} else {
			isBindEquipment(true);
			closeDrawerHandler(false);
		}

	}
	public void signCode(){//输入验证码
		showCodeDialog();
	}

	/**
	 * Sign-in after an accepted code, using the course open at the device time. Checks are in this
	 * order: open course, already signed in, same device, logged-in user, bound device; then
	 * toSignInCode signs.
	 */
	public void signInCode(){//验证码签到

		// 查找可以签到的课程
		final SourceRealSign s = SignOperateMgr.getSignInSource(datas, System.currentTimeMillis());
		if (s == null) {
			Toast.makeText(getActivity(),
					getString(ResourceUtil.getStringId(getActivity(), "sign_no_source")), Toast.LENGTH_LONG).show();
		} else {
			SignBean ss = s.getOnlySign();

			if( ss.getSigninTime()!= null&& !"".equals(ss.getSigninTime())){
				Toast.makeText(getActivity(),
						getString(ResourceUtil.getStringId(getActivity(), "sign_no_source_in")), Toast.LENGTH_LONG).show();
			}else{
				final UserBean user = DataMgr.getInstance().getLoginUser();

				String clientid = user.getClientId().toLowerCase();

				// A different device leads to the rebind prompt; the user has to sign in again
				// after rebinding.
				if(!Tools.isSameEquip(clientid)){
					final MyAlertDialog ad = new MyAlertDialog(getActivity()); // 提示是否重新绑定
					ad.setMessage(getActivity().getString(R.string.cishoujiyibangding));
					ad.setLeftButton("否", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ad.dismiss();
						}
					});
					ad.setRightButton("是", new OnClickListener() {
						@Override
						public void onClick(View v) {
							UserBoundPhoneRequest request = new UserBoundPhoneRequest(getActivity(), new RequestListener() {
								@Override
								public void successBack(Object object) {
									DataMgr.getInstance().getLoginUser().setClientId(Tools.getIMEI().toLowerCase()+","+Tools.getBlueMac().toLowerCase());
									Tools.Toast("设备重新绑定成功，请再次进行签到操作", false);
									ad.dismiss();
								}

								@Override
								public void failBack(Object object) {
									ad.dismiss();
								}
							});
							request.startRequest();
						}
					});
				}else {
					if(user==null){
						Toast.makeText(getActivity(),
								ResourceUtil.getStringId(getActivity(), "sign_error_no_bound_device"), Toast.LENGTH_LONG).show();
					}else{

						if(!DataMgr.getInstance().isBoundDevice()){ // 没有绑定设备
							Toast.makeText(getActivity(),
									ResourceUtil.getStringId(getActivity(), "sign_error_no_bound_device"), Toast.LENGTH_LONG).show();
						}else{
							toSignInCode(true);
						}
					}
				}


			}
		}
	}
	/**
	 * Shows the code popup anchored on the root layout; entering a complete code stores it in
	 * codeString and the confirm button is handled by this fragment's onClick.
	 */
	public void showCodeDialog(){
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.source_fragment_dialog, null);
		shareBottomPopupDialog = new ShareCenterPopupDialog(getActivity(),dialogView);
		shareBottomPopupDialog.showPopup(ll_total);
		auth1 = (AuthNumberView)dialogView.findViewById(R.id.auth1);
		auth1.addCodeFinishListene(new AuthNumberView.CodeFinishListener() {
			@Override
			public void addCodeFinishListener(String code) {
				codeString= code;

			}

		});
		tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(this);
	}
}
