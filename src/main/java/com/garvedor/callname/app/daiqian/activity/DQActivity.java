/*
 * Offers a proxy-sign screen with two buttons that each open another screen: one opens
 * SignInActivity and the other opens SignOutActivity. onCreate sets the layout and title, initView
 * registers this activity as the click listener for both buttons, and onClick routes each click by
 * view id.
 */
package com.garvedor.callname.app.daiqian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvedor.callname.R;
import com.yjlc.view.BaseActivity;

/**
 * 代签activity
 *
 */
public class DQActivity extends BaseActivity {
    private final static int TYPE_DQD =0;
    private final static int TYPE_DQT =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_dq);
        setPageTitle("代签");
        setLeftBackground(R.drawable.zjt);
    }

    @Override
    public void initView() {
        findViewById(R.id.qiandao).setOnClickListener(this);
        findViewById(R.id.qiantui).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        this.finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.qiandao:
                // The intents carry no extras, so the opened screens get no data from this one.
                Intent intent_qiandao = new Intent(this,SignInActivity.class);
                startActivity(intent_qiandao);
                break;
            case R.id.qiantui:
                Intent intent_qiantui = new Intent(this,SignOutActivity.class);
                startActivity(intent_qiantui);
                break;
        }
    }
}
