package com.garvedor.net.user;

import android.content.Context;

import com.garvedor.bean.user.CoinRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 积分记录: the logged-in user's coin records of the type (a List of CoinRecord); the API test
 * screen and the points history (IntergralDetailActivity) both send it.
 */
public class CoinRequest extends ResultRequest {

    private int type;//类型

    public CoinRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_Coin");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("type", type);
    }

    /**解析数据: the records under "info" as a List of CoinRecord when the code is 1, otherwise null.*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        JSONArray info = object.optJSONArray("info");
        return responseCode != 1 ? null : new Gson().fromJson(info == null ? "[]" : info.toString(),
                new TypeToken<List<CoinRecord>>() {
                }.getType());
    }

    public void setType(int type) {
        this.type = type;
    }
}
