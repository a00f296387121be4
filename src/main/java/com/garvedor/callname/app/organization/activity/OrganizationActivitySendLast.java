/*
 * Shows a read-only preview of an activity built on the earlier form pages and publishes it.
 * initData reads the ActivityBean and an is_update flag from the launching intent and fills the
 * views. The right title button opens OrganizationActivityChooseType, and its result supplies the
 * send group before SendRequest posts either a change request or an add request. On success the
 * page returns RESULT_OK and closes, which lets the form page that started it finish as well.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.request.OrganizationActivityRallyAddRequest;
import com.garvedor.mgr.DownLoadPic;
import com.garvedor.request.app.activity.ActivityRallyChange;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;

import java.util.List;
import java.util.Random;

public class OrganizationActivitySendLast extends BaseActivity {
	private ActivityBean bean;
	private ImageView activity_image;
	private TextView activity_name;
	private TextView activity_partment;
	private TextView activity_time;
	private TextView member_number;
	private TextView er_xuefen;
	private TextView activity_content;
	private TextView rally_phone;
	private TextView activity_adress;
	private LinearLayout ll_view;
	private TextView hd_none;
	private ImageView hd_non_pic;
	private boolean is_update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_detail_look_layout);
		setPageTitle("社团活动详情");
		setRightText(R.string.send);
		setLeftBackground(R.drawable.zjt);
	}
	@Override
	public void initView() {
		activity_image=(ImageView) findViewById(R.id.activity_image);
		activity_name=(TextView) findViewById(R.id.activity_name);
		activity_partment=(TextView) findViewById(R.id.activity_partment);
		activity_time=(TextView) findViewById(R.id.activity_time);
		member_number=(TextView) findViewById(R.id.member_number);
		er_xuefen=(TextView) findViewById(R.id.er_xuefen);
		activity_content=(TextView) findViewById(R.id.activity_content);
		rally_phone=(TextView) findViewById(R.id.rally_phone);
		activity_adress=(TextView) findViewById(R.id.activity_adress);
		ll_view=(LinearLayout) findViewById(R.id.image_view_ll);
		hd_none=(TextView) findViewById(R.id.hd_none);
		hd_non_pic=(ImageView) findViewById(R.id.hd_non_pic);
	}

	@Override
	public void initData() {
		// Both extras come from OrganizationActivitySendSecond, which passes the filled bean and
		// the update flag under these keys.
		bean=(ActivityBean) getIntent().getSerializableExtra("Activity_Bean");
		is_update=getIntent().getBooleanExtra("is_update", false);
		if (bean!=null) {
			String index_pic=bean.getIndex_pic();
			if (TextUtils.isEmpty(index_pic)) {
				// No cover picture: pick one of the built-in ones at random
				int index = new Random().nextInt(7);
	            String path=ActivityBean.getPisString(index);
	            bean.setIndex_pic(path);
				setImageView(this, activity_image, path);
			}else {
				setImageView(this, activity_image, index_pic);
			}
			activity_name.setText(bean.getRally_name());
			activity_partment.setText(bean.getAnlaxy_rally_name()+"/"+bean.getCreate_user());
			// Each date keeps its first 16 characters, so a value shaped yyyy-MM-dd HH:mm:ss shows
			// as yyyy-MM-dd HH:mm; both strings need at least 16 characters or substring throws.
			activity_time.setText(bean.getBegin_date().substring(0, 16)+"至"+bean.getEnd_date().substring(0, 16));
			String number;
			// A rally_num of 0 means no limit and shows "0/" plus the unlimited label, while 30
			// shows "0/30"; the joined count on this preview always starts at 0.
			if (bean.getRally_num()==0) {
				number="无限制";
			}else {
				number= bean.getRally_num()+"";
			}
			member_number.setText("0/"+number);
			er_xuefen.setText(bean.getCredit()+"学分");
			activity_content.setText(bean.getRally_info());
			rally_phone.setText(bean.getRally_phone());
			activity_adress.setText(bean.getAddr());
			hd_none.setText(bean.getNone());
			if (TextUtils.isEmpty(bean.getNone_pic())) {
				hd_non_pic.setVisibility(View.GONE);
			}else {
				setImageView(this, hd_non_pic, bean.getNone_pic());
			}
			setImageView(bean.getPic_list());
		}
	}
	/**
	 * Hands the picture URLs to DownLoadPic, which fills ll_view; a null or empty list skips both
	 * the loading and the dialog dismissal.
	 */
	private void setImageView(List<String> pic_str){
		Tools.log("图片地址："+pic_str);
		if (pic_str!=null&&pic_str.size()>0) {
			DownLoadPic downLoadPic=new DownLoadPic(this, pic_str, ll_view);
			downLoadPic.LoadPicture();
			UIUtil.dismissProgressDialog();
		}
	}
	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}
	/**
	 * Time in milliseconds of the last accepted send click; rejected clicks do not update it.
	 */
	long lastClick;
	@Override
	public void rightTitleButtonClick(View rightButton) {
		// A click within 1000 ms of the last accepted one only shows a toast: one 800 ms later is
		// dropped, one 1200 ms later opens the chooser.
		if(System.currentTimeMillis() - lastClick <= 1000){
			Tools.Toast("点那么快干什么!!!", false);
			return;
		}
		lastClick = System.currentTimeMillis();
		// Request code 0 is the one onActivityResult matches to read the chosen send group.
		startActivityForResult(new Intent(this, OrganizationActivityChooseType.class), 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (data!=null) {
					// The "type" extra becomes the bean's send group, which both request branches
					// send, so SendRequest runs only after a group has been chosen.
					String send_group=data.getStringExtra("type");
					Tools.log("send_group"+send_group);
					bean.setSend_group(send_group);
					SendRequest();
				}
				
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Builds one listener shared by both branches, then fills a request from the bean field by
	 * field. Both send control_type "1", an empty info_pic and class room and mny 0; only the
	 * change request carries pk_anlaxy_rally and only the add request carries pk_ansaction.
	 */
	private void SendRequest(){
		RequestListener listener=new RequestListener() {
			
			@Override
			public void successBack(Object object) {
				if (is_update) {
					Tools.Toast("修改成功", false);
				}else {
					Tools.Toast("发布成功", false);
				}
				
				// RESULT_OK is what OrganizationActivitySendSecond waits for under SEND_OK before
				// finishing itself.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void failBack(Object object) {
				// On failure the page stays open, so the user can press send again.
				UIUtil.dismissProgressDialog();
			}
		};
		if (is_update) {
			ActivityRallyChange request=new ActivityRallyChange(this, listener);
			request.setAddr(bean.getAddr());
			request.setBegin_date(bean.getBegin_date());
			request.setBegin_in_date(bean.getBegin_in_date());
			request.setCredit(bean.getCredit());
			request.setControl_type("1");
			request.setEnd_date(bean.getEnd_date());
			request.setEnd_in_date(bean.getEnd_in_date());
			request.setIndex_pic(bean.getIndex_pic());
			request.setIs_sign(bean.is_sign());
			request.setInfo_pic("");
			request.setLongitude(bean.getLongitude());
			request.setLatitude(bean.getLatitude());
			request.setMny(0);
			request.setNone_pic(bean.getNone_pic());
			request.setNone(bean.getNone());
			request.setPk_class_room("");
			request.setPic_list(bean.getPic_list());
			request.setPk_rally_type(bean.getPk_rally_type());
			request.setPk_anlaxy_rally(bean.getPk_anlaxy_rally());
			request.setRally_info(bean.getRally_info());
			request.setRally_name(bean.getRally_name());
			request.setRally_num(bean.getRally_num());
			request.setRally_phone(bean.getRally_phone());
			request.setScope(bean.getScope());
			request.setSend_group(bean.getSend_group());
			request.setIs_join_audit(bean.getIs_join_audit());
			request.startRequest();
		}else {
			OrganizationActivityRallyAddRequest request=new OrganizationActivityRallyAddRequest(this, listener);
			request.setAddr(bean.getAddr());
			request.setBegin_date(bean.getBegin_date());
			request.setBegin_in_date(bean.getBegin_in_date());
			request.setCredit(bean.getCredit());
			request.setControl_type("1");
			request.setEnd_date(bean.getEnd_date());
			request.setEnd_in_date(bean.getEnd_in_date());
			request.setIndex_pic(bean.getIndex_pic());
			request.setIs_sign(bean.is_sign());
			request.setInfo_pic("");
			request.setLongitude(bean.getLongitude());
			request.setLatitude(bean.getLatitude());
			request.setMny(0);
			request.setNone_pic(bean.getNone_pic());
			request.setNone(bean.getNone());
			request.setPk_class_room("");
			request.setPic_list(bean.getPic_list());
			request.setPk_rally_type(bean.getPk_rally_type());
			request.setRally_info(bean.getRally_info());
			request.setRally_name(bean.getRally_name());
			request.setRally_num(bean.getRally_num());
			request.setRally_phone(bean.getRally_phone());
			request.setScope(bean.getScope());
			request.setSend_group(bean.getSend_group());
			request.setIs_join_audit(bean.getIs_join_audit());
			// The association id is read from preferences under "associationIdItem", with an empty
			// string if none was stored.
			request.setPk_ansaction(ToolsPreferences.getPreferences("associationIdItem", ""));
			request.startRequest();
		}
	}
}
