/*
 * Shows one notice, fetched by the key that the list screen passes as the "pk_anlaxy_notice"
 * extra. initView binds the views. initData reads the key and, only when it is non-empty,
 * requestData sends PTongZhiViewRequest behind a progress dialog. On success, handleData fills the
 * header, the body text and the attachment row. The attachment button downloads the file, or opens
 * it when SpUtils already holds a file name under its URL, with a re-download dialog built as the
 * fallback.
 */
package com.garvedor.callname.app.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvedor.bean.app.notice.PNoticeBean;
import com.garvedor.callname.R;
import com.garvedor.request.app.notice.PTongZhiViewRequest;
import com.garvedor.util.FileUtils;
import com.garvedor.util.NoDoubleClickListener;
import com.garvedor.util.SpUtils;
import com.yjlc.net.RequestListener;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.CircleImageView;
import com.yjlc.view.MyAlertDialog;
import com.yjlc.view.UIUtil;

/**
 * 公告详情
 */
public class PNoticeDetailActivity extends BaseActivity {

    /**
     * Header and body views are bound once in initView and written by handleData, so initView has
     * to run before a response arrives.
     */
    private CircleImageView p_notice_detail_icon;
    private TextView p_notice_detail_title;
    private TextView p_notice_detail_name;
    private TextView p_notice_detail_time;
    private TextView p_notice_detail_content;

    /**附件相关控件*/
    private View sfd_file_layout;
    private TextView sfd_file_down;
    private TextView sfd_file_name, sfd_file_size;
    private ImageView sfd_file_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_p_notice_detail_layout);
        setPageTitle("公告详情");
        setLeftBackground(R.drawable.zjt);
    }

    @Override
    public void initView() {
        p_notice_detail_icon = (CircleImageView) findViewById(R.id.p_notice_detail_icon);
        p_notice_detail_title = (TextView) findViewById(R.id.p_notice_detail_title);
        p_notice_detail_name = (TextView) findViewById(R.id.p_notice_detail_name);
        p_notice_detail_time = (TextView) findViewById(R.id.p_notice_detail_time);
        p_notice_detail_content = (TextView) findViewById(R.id.p_notice_detail_content);
        sfd_file_layout = findViewById(R.id.sfd_file_layout);
        sfd_file_down = (TextView) findViewById(R.id.sfd_file_down);
        sfd_file_name = (TextView) findViewById(R.id.sfd_file_name);
        sfd_file_size = (TextView) findViewById(R.id.sfd_file_size);
        sfd_file_icon = (ImageView) findViewById(R.id.sfd_file_icon);
    }

    @Override
    public void initData() {
        // An absent or empty extra means no request is sent, and the page keeps its layout
        // defaults.
        String pk_anlaxy_notice = getIntent().getStringExtra("pk_anlaxy_notice");
        if (!TextUtils.isEmpty(pk_anlaxy_notice)){
            requestData(pk_anlaxy_notice);
        }
    }

    private void requestData(String pk_anlaxy_notice) {
        // Both the success and failure callbacks dismiss this dialog, so each finished request
        // closes it again.
        UIUtil.showProgressDialog(this);
        RequestListener requestListener = new RequestListener() {
            @Override
            public void successBack(Object data) {
                // The listener hands back an untyped Object, and for this request the success
                // payload is cast to PNoticeBean.
                PNoticeBean bean = (PNoticeBean) data;
                // The views are filled before the dialog is dismissed, so the dialog stays up
                // until the page shows content.
                handleData(bean);
                UIUtil.dismissProgressDialog();
            }

            @Override
            public void failBack(Object data) {
                UIUtil.dismissProgressDialog();
            }
        };
        PTongZhiViewRequest request = new PTongZhiViewRequest(this,requestListener);
        request.setPk_anlaxy_notice(pk_anlaxy_notice);
        request.startRequest();
    }

    private void handleData(PNoticeBean bean) {
        String url = bean.getUser_pic();
        // With no picture URL, the avatar is drawn from the user name instead; for example, an
        // empty user_pic with user_name set goes through setImageByName.
        if (TextUtils.isEmpty(url)){
            BaseActivity.setImageByName(this,p_notice_detail_icon,bean.getUser_name());
        }else {
            BaseActivity.setImageView(this,p_notice_detail_icon,bean.getUser_pic());
        }
        p_notice_detail_title.setText(bean.getTitle());
        p_notice_detail_name.setText(bean.getUser_name());
        p_notice_detail_time.setText(bean.getTs());
        p_notice_detail_content.setText(bean.getNote());

        // The attachment row depends only on file_url. If it is empty, the row is hidden;
        // otherwise the icon resource comes from FileUtils.getFileType applied to file_name.
        if (TextUtils.isEmpty(bean.getFile_url())){
            sfd_file_layout.setVisibility(View.GONE);
        }else {
            sfd_file_layout.setVisibility(View.VISIBLE);
            sfd_file_icon.setBackgroundResource(FileUtils.getFileType(bean.getFile_name()));
            sfd_file_name.setText(bean.getFile_name());
            sfd_file_size.setText(bean.getFile_size());
            sfd_file_down.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The URL is read from the bean at click time and checked again, so a click
                    // does nothing when it is empty.
                    final String fileUrl = bean.getFile_url();
                    if (!TextUtils.isEmpty(fileUrl)){
                        // A non-empty string stored under the remote URL is taken as the local
                        // name of an earlier download. An empty string means none is recorded, so
                        // the file is downloaded with the bean's file name.
                        String fileName = SpUtils.getString(fileUrl,"");
                        if (TextUtils.isEmpty(fileName)){
                            FileUtils.downLoadFile(PNoticeDetailActivity.this, fileUrl, bean.getFile_name());
                        }else {
                            boolean isOpen = FileUtils.openFile(fileUrl, fileName);
                            // When openFile returns false, a confirm/cancel dialog is built whose
                            // confirm button downloads again from the same URL and name.
                            if (!isOpen){
                                final MyAlertDialog ad = new MyAlertDialog(PNoticeDetailActivity.this);
                                ad.setMessage("打开失败,是否重新下载?");
                                ad.setRightButton(getString(R.string.sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is dismissed before the download starts;
                                        // cancel only dismisses it.
                                        ad.dismiss();
                                        FileUtils.downLoadFile(PNoticeDetailActivity.this, fileUrl, bean.getFile_name());
                                    }
                                });
                                ad.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ad.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        // The back title button just finishes the activity and returns no result.
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }
}
