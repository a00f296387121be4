/*
 * Second form page for publishing or editing a club activity: it collects the address, sign-in
 * requirement and distance, introduction, remark text with one remark picture, and a grid of
 * activity photos. The remark picture is uploaded as soon as it is taken, while grid photos stay
 * local until the right title button is pressed. Submission validates the inputs, writes them into
 * the ActivityBean received from the previous page, then runs uploadImg() as a chain that handles
 * one grid tile per step and collects URLs in mImgPath. When the chain ends it opens
 * OrganizationActivitySendLast, and a RESULT_OK from that page under SEND_OK closes this page with
 * RESULT_OK.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.SerachAdressActivity;
import com.garvedor.callname.photomanager.IPhoto;
import com.garvedor.callname.photomanager.Photo;
import com.garvedor.callname.photomanager.PhotoGridAdapter;
import com.garvedor.callname.photomanager.PhotoViewActivity;
import com.garvedor.callname.photomanager.TakePhotoActivity;
import com.garvedor.request.user.UploadPictureRequest;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Base64;
import com.yjlc.utils.PhotoUtil;
import com.yjlc.utils.Tools;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class OrganizationActivitySendSecond extends BaseActivity {
	/**
	 * Request codes matched in onActivityResult; SEND_OK is the one used for the preview page.
	 */
	public static final int SEARCH_ADRESS=0;
	public static final int REQUEST_PHOTO=1;
	private static final int TAKE_PHOTO = 2;
	public static final int SEND_OK=3;
	private TextView hd_adress;
	private CheckBox is_need_sign;
	private EditText distance_edit;
	private EditText activity_introduce_edit;
	private EditText activity_beizhu;
	private ActivityBean bean;
	private boolean is_update;
	private ImageView add_image_1;
	private GridView mGridView;
	private PhotoGridAdapter mPhotoGridAdapter;
	/**
	 * URL of the uploaded remark picture, empty until one is uploaded or loaded from an edited
	 * bean; copied into the bean on submit.
	 */
	private String none_pic="";
	/**
	 * Collects the final picture URLs in grid order during the upload chain; cleared when the
	 * chain starts at index 0.
	 */
	private List<String> mImgPath = new ArrayList<String>();
	private List<String> piclist=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.second_send_activity_layout);
		setPageTitle("社团发布活动");
		setLeftBackground(R.drawable.zjt);
		setRightText(R.string.yulan);
	}

	@Override
	public void initView() {
		findViewById(R.id.hddd_rl).setOnClickListener(this);
		hd_adress=(TextView) findViewById(R.id.hd_adress);
		is_need_sign=(CheckBox) findViewById(R.id.is_need_aduit);
		distance_edit=(EditText) findViewById(R.id.activity_sign_distance_edit);
		activity_introduce_edit=(EditText) findViewById(R.id.activity_introduce_edit);
		activity_beizhu=(EditText) findViewById(R.id.activity_beizhu);
		add_image_1=(ImageView) findViewById(R.id.add_image_1);
		add_image_1.setOnClickListener(this);
		mGridView=(GridView) findViewById(R.id.add_icon_gridView);
		mPhotoGridAdapter = new PhotoGridAdapter(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hddd_rl:
			startActivityForResult(new Intent(this, SerachAdressActivity.class), SEARCH_ADRESS);
			break;
		case R.id.add_image_1:
			Intent intent = new Intent();
			intent.setClass(this, TakePhotoActivity.class);
			intent.putExtra("need_crop", false);
			intent.putExtra("is_choose_many", false);
			startActivityForResult(intent, TAKE_PHOTO);
			break;

		default:
			break;
		}
	}
	private PoiInfo poiInfo;
	@Override
	public void initData() {
		// The second size argument is four times the h_8dp dimension in pixels.
		float dp_8=getResources().getDimension(R.dimen.h_8dp);
		mPhotoGridAdapter.setPhotoSize(3, (int)(dp_8*4));
		mPhotoGridAdapter.setShowMinus(true);
		// After a removal the grid must end with the add tile when it has room: with three photos
		// and no add tile, removing one leaves two photos whose last has a path, so the add tile
		// is appended.
		mPhotoGridAdapter.setOnMinusClickListener(new PhotoGridAdapter.OnPhotoMunisClickListener() {
			@Override
			public void onItemClick(IPhoto item, int position) {
				mPhotoGridAdapter.remove(position);
				int count = mPhotoGridAdapter.getCount();
				if (count > 0) {
					IPhoto photo = mPhotoGridAdapter
							.getItem(count - 1);
					// Put the "add" tile back if the last tile is a real photo
					if (!TextUtils.isEmpty(photo.getPhotoPath())) {
						mPhotoGridAdapter
								.add(new Photo(null, R.drawable.my_add));
					}
				}
			}
		});
		// The grid starts with only the add tile, a Photo with a null path; an empty path is how
		// every handler tells it from a real photo.
		mPhotoGridAdapter.add(new Photo(null, R.drawable.my_add));
		mPhotoGridAdapter
		.setOnPhotoClickListener(new PhotoGridAdapter.OnPhotoClickListener() {

			@Override
			public void onItemClick(IPhoto item, int position) {
				// A real photo opens the viewer on a copy of the list without the trailing add
				// tile, so positions match the photos; the add tile opens the multi-picker
				// instead.
				if (!TextUtils.isEmpty(item.getPhotoPath())) {
					List<IPhoto> imgs = new ArrayList<IPhoto>(
							mPhotoGridAdapter.getList());
					if (imgs != null && imgs.size() > 0) {
						IPhoto phoho = imgs.get(imgs.size() - 1);
						if (TextUtils.isEmpty(phoho.getPhotoPath())) {
							imgs.remove(imgs.size() - 1);
						}
						PhotoViewActivity.startActivity(
								OrganizationActivitySendSecond.this,
								position, imgs);
					}
				} else {
					Intent intent = new Intent(
							getBaseContext(),
							TakePhotoActivity.class);
					intent.putExtra("is_choose_many", true);
					intent.putExtra("need_crop", false);
					// The extra is the tile count plus 5: with one photo and the add tile, 7 is
					// passed.
					intent.putExtra(
							"choose_many_current_count",
							(mPhotoGridAdapter.getCount() + 5));
					startActivityForResult(intent,
							REQUEST_PHOTO);
				}
			}
		});
		mGridView.setAdapter(mPhotoGridAdapter);
		bean=(ActivityBean) getIntent().getSerializableExtra("Activity_Bean");
		is_update=getIntent().getBooleanExtra("is_update", false);
		// Only in update mode are the fields prefilled from the bean, which must then be present.
		if (is_update) {
			hd_adress.setText(bean.getAddr());
			is_need_sign.setChecked(bean.is_sign());
			distance_edit.setText(bean.getScope()+"");
			activity_introduce_edit.setText(bean.getRally_info());
			activity_beizhu.setText(bean.getNone());
			if (!TextUtils.isEmpty(bean.getNone_pic())) {
				setImageView(this, add_image_1, bean.getNone_pic());
				none_pic=bean.getNone_pic();
			}
			// Existing URLs replace the initial add tile; with two URLs the add tile is put back
			// because the count is below 3, with three it is not.
			piclist=bean.getPic_list();
			if (piclist!=null&&piclist.size()>0) {
				int count = mPhotoGridAdapter.getCount();
				mPhotoGridAdapter.remove(count - 1);
				for (String path : piclist) {
					mPhotoGridAdapter.add(new Photo(path, 0));
				}
				if (mPhotoGridAdapter.getCount() < 3) {
					mPhotoGridAdapter.add(new Photo(null, R.drawable.my_add));
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case SEARCH_ADRESS:
				if (data!=null) {
					// The picked PoiInfo is kept for submit, where its address and coordinates
					// overwrite the bean's.
					poiInfo=data.getParcelableExtra("PoiInfo");
					hd_adress.setText(poiInfo.address);
				}
				
				break;
			case REQUEST_PHOTO:
			{
				if (data != null) {
					String dataPath=TakePhotoActivity.getDataPath(data);
					System.out
					.println("dataPath.length="
							+ mImgPath.size());
					if (!TextUtils.isEmpty(dataPath)) {
						mImgPath.add(dataPath);
						System.out
						.println("mImgPath.length="
								+ mImgPath.size());
						for (int i = 0; i < mImgPath.size(); i++) {
							System.out
							.println("mImgPath="
									+ mImgPath.get(i));
						}
					}
					// The last tile, the add tile, is swapped for the new photo, and the add tile
					// returns only if the count before the swap was below 3: from one photo plus
					// add tile (2) the grid becomes two photos plus add tile, from two photos plus
					// add tile (3) it becomes three photos.
					if (dataPath != null) {
						int count = mPhotoGridAdapter.getCount();
						mPhotoGridAdapter.remove(count - 1);
						mPhotoGridAdapter.add(new Photo(dataPath,
								0));
						if (count < 3) {
							mPhotoGridAdapter
							.add(new Photo(null, R.drawable.my_add));
						}
					}
				}
				// Multi-pick results follow the same rule: the add tile is removed, each path is
				// appended, and the add tile is restored while fewer than 3 tiles exist.
				ArrayList<String> patharr=TakePhotoActivity.getDataPathArr(data);
				if (patharr != null && patharr.size() > 0) {
					int count = mPhotoGridAdapter.getCount();
					mPhotoGridAdapter.remove(count - 1);
					for (String path : patharr) {
						mPhotoGridAdapter.add(new Photo(
								path, 0));
					}
					if (mPhotoGridAdapter.getCount() < 3) {
						mPhotoGridAdapter.add(new Photo(null,
								R.drawable.my_add));
					}
				}
			}
			
			break;
		case TAKE_PHOTO:
			// This result is the single remark picture from add_image_1, uploaded right away
			// rather than at submit.
			if (data != null) {
				//1、获取图片路径
				String photoPath = TakePhotoActivity.getsingleDataPath(data);
				Tools.log("获取图片路径："+photoPath);
				//2、上传图片
				uploadImg(photoPath);
			}
			break;
		case SEND_OK:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		}
		
	}

	/**
	 * Scales the picture with bounds 320 by 480, compresses it to JPEG at quality 90, encodes it
	 * with Base64.getDoubleBase64 and uploads it; the returned string is stored as none_pic and
	 * shown in add_image_1.
	 */
	private void uploadImg(String photoPath) {

		Bitmap bitmap = Tools.convertToBitmap(photoPath, 320,480);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] byteArray = baos.toByteArray();
		RequestListener listener=new RequestListener() {
			
			@Override
			public void successBack(Object object) {
				none_pic=(String) object;
				setImageView(OrganizationActivitySendSecond.this, add_image_1, none_pic);
			}
			
			@Override
			public void failBack(Object object) {
				UIUtil.dismissProgressDialog();
			}
		};
		UploadPictureRequest request=new UploadPictureRequest(this, listener);
		String str=Base64.getDoubleBase64(byteArray);
		request.setFileData(str);
		request.startRequest();
	}
	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}
	/**
	 * Index of the grid tile the upload chain handles next; each finished step advances it by one.
	 */
	private int currentUploadPost=0;
	// Uploads the grid's local photos one at a time, then opens the preview page
	private void uploadImg() {
		// Each step handles one tile and calls itself again only after that tile is done, so
		// uploads run one at a time and mImgPath keeps grid order.
		if (currentUploadPost==0) {
			if (mImgPath!=null) {
				mImgPath.clear();
			}
		}
		int count = mPhotoGridAdapter.getCount();
		if (currentUploadPost < count) {
			IPhoto photo = mPhotoGridAdapter.getItem(currentUploadPost);
			if (!TextUtils.isEmpty(photo.getPhotoPath())) {
				String url=photo.getPhotoPath();
				// Paths under /storage/ are local files and get uploaded; any other non-empty path
				// is taken as an already uploaded URL, such as those loaded from an edited bean,
				// and added as is.
				if (url.startsWith("/storage/")) {
					RequestListener listener=new RequestListener() {
						
						@Override
						public void successBack(Object object) {
							String str=(String) object;
							mImgPath.add(str);
							currentUploadPost++;
							uploadImg();
						}
						
						@Override
						public void failBack(Object object) {
							// A failed upload stops the chain at this tile; the next submit
							// restarts it from index 0.
							UIUtil.dismissProgressDialog();
						}
					};
					UploadPictureRequest request=new UploadPictureRequest(this, listener);
					Bitmap bitmap;
					try {
						bitmap = PhotoUtil.getPathBitmap(this, Uri.fromFile(new File(photo
								.getPhotoPath())), 640,960);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
						byte[] byteArray = baos.toByteArray();
						String str=Base64.getDoubleBase64(byteArray);
						request.setFileData(str);
						request.startRequest();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}else {
					mImgPath.add(url);
					currentUploadPost++;
					uploadImg();
				}
				
			} else {
				// The add tile, kept at the end of the grid, ends the chain: the collected URLs
				// become the bean's pic_list and the preview page opens.
				bean.setPic_list(mImgPath);
				UIUtil.dismissProgressDialog();
				startActivityForResult(new Intent(this, OrganizationActivitySendLast.class).putExtra("is_update", is_update).putExtra("Activity_Bean", bean), SEND_OK);
			}
		}else {
			// With no add tile, as when three photos fill the grid, the chain ends after the last
			// index instead.
			bean.setPic_list(mImgPath);
			UIUtil.dismissProgressDialog();
			startActivityForResult(new Intent(this, OrganizationActivitySendLast.class).putExtra("is_update", is_update).putExtra("Activity_Bean", bean), SEND_OK);
		}
	
	}
	@Override
	public void rightTitleButtonClick(View rightButton) {
		if (TextUtils.isEmpty(hd_adress.getText().toString())) {
			Tools.Toast(getString(R.string.qingxiancoose_adress), false);
			return;
		}
		// A distance is required only when sign-in is checked; unchecked, the scope is set to 0
		// below.
		if (is_need_sign.isChecked()&&TextUtils.isEmpty(distance_edit.getText().toString())) {
			Tools.Toast(getString(R.string.please_input_distance), false);
			return;
		}
		if (TextUtils.isEmpty(activity_introduce_edit.getText().toString())) {
			Tools.Toast(getString(R.string.input_activity_introduce), false);
			return;
		}
		UIUtil.showProgressDialog(this);
		bean.setRally_info(activity_introduce_edit.getText().toString());
		bean.setIs_sign(is_need_sign.isChecked());
		if (is_need_sign.isChecked()) {
			// The distance text is parsed as an integer to become the sign-in scope.
			bean.setScope(Integer.parseInt(distance_edit.getText().toString()));
		}else {
			bean.setScope(0);
		}
		// A picked address replaces the bean's; with none picked, an update keeps the loaded one.
		if (poiInfo!=null) {
			bean.setAddr(poiInfo.address);
			bean.setLatitude(poiInfo.location.latitude);
			bean.setLongitude(poiInfo.location.longitude);
		}
		bean.setNone(activity_beizhu.getText().toString());
		bean.setNone_pic(none_pic);
		// Starts the upload chain at the first tile. The preview page opens when the chain ends.
		currentUploadPost=0;
		uploadImg();
	}
}
