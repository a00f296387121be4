/*
 * Builds and sends signed HTTP requests for a set of server operations, with one static method per
 * operation, each taking a payload string built by the caller and a loopj response handler. Each
 * method follows the same steps: it takes the shared client from HttpManager and starts from base
 * parameters built for the app context from inWatch. It then adds the payload, writes the same
 * payload into the shared HttpManager.sign, computes a signature over HttpManager.sign, logs the
 * parameters and sends the request. Twelve methods put the payload under "interfaces" and call a
 * path named after the method. The other ten use "interface", and nine of those share one
 * endpoint, so the payload alone tells the server which operation to run. Requests are
 * asynchronous, so results arrive only through the callback.
 */
package com.garvedor.cloud.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garvedor.cloud.inWatch;
import com.garvedor.cloud.net.HttpManager;

/**
 * Has no fields and only static methods, so callers invoke the helpers on the class itself and no
 * instance holds request state between calls.
 */
public class UserInfo {

    /**
     * Sends p_interface as "interfaces" in a GET to the E_Question_List path. For example,
     * E_Question_List("x", cb) sends the base parameters plus interfaces=x and sign set to the
     * signature of HttpManager.sign.
     */
    public static void E_Question_List( String p_interface, AsyncHttpResponseHandler callback) {
        // The client is taken from HttpManager, not created here, so its settings are shared with
        // every other caller of HttpManager.getHttpClientInstance.
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        // Parameters common to all requests come from HttpManager for the current app context;
        // this method only adds its own keys to them.
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        // The payload must go into HttpManager.sign before getSignString runs. Swapping these two
        // lines would sign whatever value an earlier call left under this key instead of this
        // call's payload.
        HttpManager.sign.put("interfaces", p_interface);
        // The signature is computed from the shared HttpManager.sign object, not from params, so
        // it covers only what has been put into that object, here including the payload under the
        // same key as in params.
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Question_List";
        // Writes the whole parameter set, sign included, to standard output before sending.
        System.out.println("自定义时间   params=" + params);
        // Returns at once. For a GET the loopj client encodes params into the query string and
        // later reports success or failure to callback.
        client.get(url, params, callback);
    }

    /**
     * Follows the same steps as E_Question_List, but sends a POST to a different host, outside the
     * /mobile path family.
     */
    public static void E_Question_Lis( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://ocrdiy.market.alicloudapi.com/api/predict/ocr_sdt";
        System.out.println("自定义时间   params=" + params);
        // With POST, loopj sends params as a form body rather than in the query string.
        client.post(url, params, callback);
    }

    /**
     * A GET to the MY_Question_Info path; it differs from E_Question_List only in that path.
     */
    public static void MY_Question_Info( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/MY_Question_Info";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }




    /**
     * A GET to the MY_Question_List path, with the same signing steps as the other "interfaces"
     * methods.
     */
    public static void MY_Question_List( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/MY_Question_List";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * A GET to the E_Question_Info path; the payload is both sent and signed under "interfaces".
     */
    public static void E_Question_Info(String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Question_Info";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * Although the path names a save, this sends a GET, so the payload travels in the query
     * string.
     */
    public static void E_Save_Comment_Info( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Save_Comment_Info";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }
    /**
     * A GET to the E_Question_Info_End path, with the same parameter and signing steps.
     */
    public static void E_Question_Info_End( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Question_Info_End";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * The first of the methods using the singular key "interface". The request goes to an endpoint
     * shared by nine methods, so the operation must be named inside p_interface.
     */
    public static void M_Electricity(String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        // This family writes "interface" while the /mobile family writes "interfaces", so the two
        // keys are separate entries in HttpManager.sign. Whether an entry from an earlier call of
        // the other family is still present when signing depends on HttpManager.
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * A GET to the E_Last_List_End path, with the payload under "interfaces".
     */
    public static void E_Last_List_End( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));

        String url = "http://203.0.113.10:9082/mobile/E_Last_List_End";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * A GET to the E_Last_List path; it differs from E_Last_List_End only in the path.
     */
    public static void E_Last_List( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Last_List";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * A GET to the MY_Last_List path, signed the same way as the other /mobile requests.
     */
    public static void MY_Last_List( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/MY_Last_List";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * A GET to the E_Attr_List path. For example, E_Attr_List("abc", cb) sends interfaces=abc plus
     * the signature and base parameters.
     */
    public static void E_Attr_List( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Attr_List";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }


    /**
     * A GET to the E_Comment_List path, with the same steps as the other "interfaces" methods.
     */
    public static void E_Comment_List( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interfaces", p_interface);
        HttpManager.sign.put("interfaces", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "http://203.0.113.10:9082/mobile/E_Comment_List";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    /**
     * Its code matches M_Electricity apart from the name, so only the content of p_interface makes
     * the server treat it differently.
     */
    public static void Member_Get_UserMedal( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }


    /**
     * A GET to the shared endpoint; the course and teacher selection must be carried in
     * p_interface, since no other argument is sent.
     */
    public static void RollCall_Analysis_Cours_List_For_Teacher(String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }
    /**
     * Its code matches RollCall_Target_Tree_Info; only the payload built by the caller
     * distinguishes the two requests.
     */
    public static void RollCall_Target_Tree_List( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }


    /**
     * Signs the payload under "interface" like the shared-endpoint family, but sends a POST to a
     * separate login path on the same host. The payload therefore goes in the form body, not in
     * the URL.
     */
    public static void userLogin( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/app/user/login";
        System.out.println("自定义时间   params=" + params);
        // The callback receives the login response; nothing here stores its result.
        client.post(url, params, callback);
    }
    /**
     * A GET to the shared endpoint, with the payload under "interface" and the signature over
     * HttpManager.sign.
     */
    public static void RollCall_Target_Tree_Info( String p_interface, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    //代签列表
    public static void D_SignLessonList( String p_interface, AsyncHttpResponseHandler callback) {
        // Follows the same steps and uses the same shared endpoint as M_Electricity; apart from
        // the name, only its log label differs from the next three methods.
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        // Uses its own log label, so its output can be told apart from the other requests in
        // standard output.
        System.out.println("代签到课程列表   params=" + params);
        client.get(url, params, callback);
    }

    //代签到课程中代签列表
    public static void D_SignUserList( String p_interface, AsyncHttpResponseHandler callback) {
        // The sign-in entries to list must be described in p_interface; this method adds nothing
        // but the payload and its signature.
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }

    //签到
    public static void D_Sign( String p_interface, AsyncHttpResponseHandler callback) {
        // Sent as a GET like the rest of this family, so the sign-in payload appears in the query
        // string.
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }
    //代签列表中的签到
    public static void D_Sign_T( String p_interface, AsyncHttpResponseHandler callback) {
        // Its code matches D_Sign; which sign-in is performed depends only on the payload the
        // caller builds.
        AsyncHttpClient client = HttpManager.getHttpClientInstance();
        RequestParams params = HttpManager.createBaseRequestParams(inWatch.getContext());
        params.put("interface", p_interface);
        HttpManager.sign.put("interface", p_interface);
        params.put("sign", HttpManager.getSignString(HttpManager.sign));
        String url = "https://service.example/SerApi/v02";
        System.out.println("自定义时间   params=" + params);
        client.get(url, params, callback);
    }
}
