/*
 * Shows a ranking page inside a WebView. On creation the activity checks connectivity, shows a
 * loading dialog and sends a GET request whose single "interface" parameter is a JSON command
 * encoded by Base64.getDoubleBase64. The asynchronous callback parses the reply with Gson and
 * closes the dialog in each outcome. On state "1" it builds rankUrl from the returned address plus
 * the stored userKey with line breaks stripped. dealData then configures the WebView, registers
 * the "android" bridge and loads that URL, and page script can call goBack to close the activity.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetRankingListrulBean;
import com.garvedor.util.LogUtils;
import com.garvedor.util.NetUtil;
import com.squareup.okhttp.Request;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.Base64;
import com.yjlc.utils.ToolsPreferences;
import com.yjlc.utils.WeiboDialogUtils;
import com.yjlc.view.SolomoBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 排名
 */
public class RankActivity extends SolomoBaseActivity implements View.OnClickListener {

    RelativeLayout rlLeft;
    TextView tvMidText;
    WebView webView;
    /**
     * Loading dialog created in getData and closed by MyStringCallback in onError and in both
     * branches of onResponse; it stays null when the network check fails, because no request is
     * sent then.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        initView();
        // initView must run before getData, since dealData later uses webView, which initView
        // looks up.
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void initView() {
        rlLeft = (RelativeLayout) findViewById(R.id.rl_left);
        webView = (WebView) findViewById(R.id.webView);
        tvMidText = (TextView) findViewById(R.id.tv_middle_text);
        tvMidText.setText("社团排名");

        rlLeft.setOnClickListener(this);
    }

    @Override
    protected void onClickLeftBtn() {

    }

    @Override
    protected void onClickRigthBtn() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            default:
                break;
        }
    }

    public void getData() {
        if (NetUtil.isNetworkAvailable(this)) {
            // The dialog is created before the request is sent, so it already exists when the
            // callback closes it.
            dialog = WeiboDialogUtils.createLoadingDialog(this, "正在加载");
            GetRankingListrul();
        } else {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取社团排名页地址
     */
    public void GetRankingListrul() {
        JSONObject obj = new JSONObject();
        try {
            // Command envelope: CommType and Comm name the server function, and Param carries the
            // stored user key and Source_PlatForm 2. A failed put is only printed, so the request
            // still goes out with whatever was built.
            obj.put("CommType", "function");
            obj.put("Comm", "Get_Ranking_List_rul");
            JSONObject param = new JSONObject();
            param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            param.put("Source_PlatForm", 2);
            obj.put("Param", param);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The whole JSON text is double-encoded and sent as the interface query parameter of a GET
        // to the same endpoint path that is logged.
        String interfaces = Base64.getDoubleBase64(obj.toString());
        LogUtils.net(AppConstant.ANLAXY_ROLLCALL + "/Get_Ranking_List_rul");
        OkHttpUtils
                .get()
                .url(AppConstant.ANLAXY_ROLLCALL + "/Get_Ranking_List_rul")
                .addParams("interface",interfaces)
                .build()
                .execute(new MyStringCallback());
    }

    GetRankingListrulBean getRankingListrulBean;
    /**
     * Starts empty and is set only when the reply's state equals "1", so dealData always receives
     * an address from the server.
     */
    String rankUrl="";
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            WeiboDialogUtils.closeDialog(dialog);
            Toast.makeText(RankActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            Type type = new TypeToken<GetRankingListrulBean>() {
            }.getType();
            // Calling toString on a String returns the same text, and the whole body is mapped
            // onto GetRankingListrulBean.
            getRankingListrulBean = gson.fromJson(response.toString(), type);
            if (getRankingListrulBean.getState().equals("1")) {
                WeiboDialogUtils.closeDialog(dialog);
                // The regex removes CR, LF and CRLF sequences from the stored key before appending
                // it as a query string; for example, a key "ab\n" gives a rankUrl ending in
                // "?userKey=ab".
                rankUrl=getRankingListrulBean.getData().getRankUrl()+"?userKey="+ToolsPreferences.getPreferences("userKey", "").replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");

                dealData();
            }else{
                WeiboDialogUtils.closeDialog(dialog);
                Toast.makeText(RankActivity.this,"-1",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void dealData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);
        // Removes three bridge names that some older system WebViews inject before adding the
        // single "android" bridge that exposes goBack.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
        // local files get no JavaScript
        if (rankUrl.startsWith("file://")) {
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setJavaScriptEnabled(true);
        }

        // The page is loaded before setWebViewClient runs, and the client set below handles later
        // navigations started from the page.
        webView.loadUrl(rankUrl);


        webView.setWebViewClient(new WebViewClient() {


            // Returning true means that you need to handel what to do with the url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older String overload: every requested link is loaded again in this same
                // WebView, and returning true stops the default handling.
                view.loadUrl(url);

                return true;  // Means the url is handel by you
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = "";
                boolean flag = false;
                // On API 21 and above the requested address opens inside this WebView. Below that,
                // false lets the WebView load the request itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                    view.loadUrl(url);
                    flag = true;

                }

                return flag;  // Means the url is handel by you
            }
        });

    }

    private class DemoJavaScriptInterface {
        @JavascriptInterface
        public void goBack(String type) {

        finish();
        }
    }
}
