package com.garvedor.callname.app.organization.network;

/**
 * 联网请求的方法
 */

public class RequsetMethod {

    /**登录*/
    public static final String login = "/user/login";

}
