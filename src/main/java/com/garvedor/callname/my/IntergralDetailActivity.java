/*
 * Shows the user's points balance and a list of coin records. The balance comes from the launching
 * intent's "integral" extra and is animated on a CountView. The records are fetched by a
 * CoinRequest of type 1, and its success callback builds an adapter and binds it to the list.
 * loadData relies on the views that initViews looks up.
 */
package com.garvedor.callname.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvedor.bean.user.CoinRecord;
import com.garvedor.callname.R;
import com.garvedor.callname.my.adapter.IntegralAdapter;
import com.garvedor.net.user.CoinRequest;
import com.yjlc.callback.ResultCallback;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.CountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 积分明细 <p/>
 */
public class IntergralDetailActivity extends BaseActivity {
    private ListView listView;
    private IntegralAdapter adapter;
    private List<CoinRecord> coinRecords;
    private CountView integralView;

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.pull_refresh_list);
        integralView = (CountView) findViewById(R.id.integral);
    }

    @Override
    public void loadData() {
        // The balance falls back to 0 when the intent carries no "integral" extra.
        int balance = getIntent().getIntExtra("integral", 0);
        integralView.showNumberWithAnimation(balance);

        // The list stays empty and unbound until the request succeeds.
        coinRecords = new ArrayList<>();

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

                // This is an unchecked cast, so a result that is not a List throws
                // ClassCastException here.
                coinRecords = (List<CoinRecord>) o;
                adapter = new IntegralAdapter(IntergralDetailActivity.this, coinRecords);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Object o) {

            }
        };

        CoinRequest request = new CoinRequest(this, callback);
        request.setType(1);
        request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_intergral_layout);
        setTitleText(R.string.my_integral);
        setLeftButtonImage(R.drawable.zjt);
    }


    @Override
    public void rightTitleButtonClick(View view) {

    }

    @Override
    public void leftTitleButtonClick(View view) {
        // The left title button closes this screen.
        finish();
    }
}
