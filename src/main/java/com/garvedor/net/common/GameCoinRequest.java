/*
 * Builds the "Common_GameCoin" request from a game id and a coin amount, both held as strings.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏积分: spends coins of the logged-in user on a game.
 */
public class GameCoinRequest extends ResultRequest {

    private String gameId;//游戏id
    private String coin;//积分

    public GameCoinRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_GameCoin");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("gameId", gameId);
        // coin is a String, so it goes out as a JSON string such as "10", not a number; either
        // field left null is dropped by JSONObject.put.
        param.put("coin", coin);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
