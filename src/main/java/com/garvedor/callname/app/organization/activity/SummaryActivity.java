/*
 * Shows an association activity summary page in a WebView. onCreate reads the activityId extra,
 * and initView builds the page address from the stored summaryUrl preference, sets up the WebView,
 * loads the page and keeps later navigations inside the same view. The back key steps back through
 * the WebView history before it leaves the screen, while the left title button closes the screen
 * directly.
 */
package com.garvedor.callname.app.organization.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvedor.callname.R;
import com.garvedor.util.LogUtils;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.view.SolomoBaseActivity;

/**
 *社团活动总结
 */
public class SummaryActivity extends SolomoBaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_middle_text)
    TextView tvMiddleText;
    @BindView(R.id.iv_mid_edit)
    ImageView ivMidEdit;
    @BindView(R.id.rl_mid_text)
    RelativeLayout rlMidText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.webView)
    WebView webView;
    String url = "";
    String activityId = "";
    String summaryUrl = "";  //社团活动总结H5接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        ButterKnife.bind(this);
        activityId = getIntent().getStringExtra("activityId");
        initView();
    }

    //初始化视图

    public void initView() {
        tvMiddleText.setText("社团活动总结");
        // For a stored value "X" and activityId "42" the address becomes "X?ActivityId=42"; an
        // empty preference leaves only the query part.
        summaryUrl = ToolsPreferences.getPreferences("summaryUrl", "") + "?ActivityId=" + activityId;
        LogUtils.net("summaryUrl=" + summaryUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // File access is allowed for the WebView itself, while pages loaded from file URLs may not
        // read other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);
        // These three named JavaScript interfaces are removed so that loaded pages cannot reach
        // them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // 本地文件不启用JS
        if (summaryUrl.startsWith("file://")) {
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setJavaScriptEnabled(true);
        }
        webView.loadUrl(summaryUrl);
        // 复写WebViewClient类的shouldOverrideUrlLoading方法
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer systems call this overload. It keeps the requested address inside this
                // WebView too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    view.loadUrl(url);
                    return true;
                }
                // Below Lollipop, returning false leaves the navigation to the WebView's default
                // handling.
                return false;
            }
        });

    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @OnClick({R.id.rl_left, R.id.iv_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Closes the screen with the slide animation, whatever history the WebView has.
                finish();
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.iv_right:
                showShare();
                break;
            default:
                break;
        }
    }

    private void showShare() {
    }

    //设置可以用返回键控制 返回webView的上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the WebView has history to go back to; otherwise the
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //设置在返回上一页时重新加载
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
