/*
 * Shows an association's published activities in two tabs. initView fills a ViewPager with a
 * waiting-approval fragment at index 0 and an approved fragment at index 1. Tab taps and swipes
 * both call changeTitle, so the highlighted tab follows the visible page. The right title button
 * opens OrganizationActivitySendFirst with request code 0, and a RESULT_OK return for that code
 * runs initView again, which builds a new fragment list and adapter for the pager. onCreate only
 * sets the layout, title and title-bar buttons through BaseActivity helpers.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.ActivityHaveAduitFragment;
import com.garvedor.callname.app.activity.ActivityWaitAduitFragment;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.FragmentAdapter;

import java.util.ArrayList;

public class OrganicationActivityAudit extends BaseActivity{
    private TextView wait_aduit;
    private TextView have_aduit;

    private View wait_aduit_view;
    private View have_aduit_view;

    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;
    private FragmentAdapter adapter;
    /**
     * Tracks the page last scrolled or selected; this class writes it but never reads it.
     */
    private android.support.v4.app.Fragment fragment;
    private Context context;

    /**
     * Page indexes that must match the order in which initView adds the fragments to fragmentList.
     */
    private final static int WAIT_ADUIT_FRAGMENT = 0; // 待审批
    private final static int HAVE_ADUIT_FRAGMENT = 1; // 已审批

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_audit_layout);
        setPageTitle("社团发布活动");
        setLeftBackground(R.drawable.zjt);
        setRightText(R.string.xinzeng);
        context=this;
    }

    @Override
    public void initView() {
        wait_aduit = (TextView) findViewById(R.id.wait_aduit);
        // This activity is the listener, so taps on either tab reach onClick below.
        wait_aduit.setOnClickListener(this);
        have_aduit = (TextView) findViewById(R.id.have_aduit);
        have_aduit.setOnClickListener(this);

        wait_aduit_view = findViewById(R.id.wait_aduit_view);
        have_aduit_view = findViewById(R.id.have_aduit_view);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        // Index 0 holds the waiting fragment and index 1 the approved fragment, matching the two
        // constants.
        fragmentList.add(ActivityWaitAduitFragment.getInstance());
        fragmentList.add(ActivityHaveAduitFragment.getInstance());
        adapter = new FragmentAdapter(
                getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the first page currently displayed, so fragment can
                // point at the page being left.
                if (adapter != null) {
                    fragment = adapter.getItem(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    fragment = adapter.getItem(position);
                }
                // Keeps the tab highlight in step with swipes; any other position leaves the tabs
                // as they were.
                switch (position) {
                    case WAIT_ADUIT_FRAGMENT:
                        changeTitle(WAIT_ADUIT_FRAGMENT);
                        break;
                    case HAVE_ADUIT_FRAGMENT:
                        changeTitle(HAVE_ADUIT_FRAGMENT);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own ids before the tab ids are checked.
        super.onClick(v);
        switch(v.getId()) {
            case R.id.wait_aduit:
                // When the page actually changes, setCurrentItem also fires onPageSelected, so
                // changeTitle may run twice and set the same state both times.
                viewpager.setCurrentItem(WAIT_ADUIT_FRAGMENT);
                changeTitle(WAIT_ADUIT_FRAGMENT);
                break;
            case R.id.have_aduit:
                viewpager.setCurrentItem(HAVE_ADUIT_FRAGMENT);
                changeTitle(HAVE_ADUIT_FRAGMENT);
                break;
            default :
                break;
        }
    }

     /**
	 * 改变title 
	 */
	private void changeTitle(int Fragment_type) {
		// The chosen tab gets color_00c921 and a visible underline; the other gets color_8b8b8b
		// and an INVISIBLE underline that still keeps its layout space.
		switch (Fragment_type) {
            case WAIT_ADUIT_FRAGMENT:
                wait_aduit.setTextColor(getResources().getColor(R.color.color_00c921));
                wait_aduit_view.setVisibility(View.VISIBLE);
                have_aduit.setTextColor(getResources().getColor(R.color.color_8b8b8b));
                have_aduit_view.setVisibility(View.INVISIBLE);
                break;
            case HAVE_ADUIT_FRAGMENT:
                wait_aduit.setTextColor(getResources().getColor(R.color.color_8b8b8b));
                wait_aduit_view.setVisibility(View.INVISIBLE);
                have_aduit.setTextColor(getResources().getColor(R.color.color_00c921));
                have_aduit_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {
        Intent intent = new Intent(OrganicationActivityAudit.this,OrganizationActivitySendFirst.class);
        // Request code 0 is the only code handled in onActivityResult.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return rebuilds the pager; a cancelled result leaves the current pages
        // in place.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 0:
                    // Reruns all of initView: listeners are set again and the pager gets a new
                    // adapter over the fragments returned by getInstance.
                    initView();
                    break;
                default:
                    break;
            }
        }
    }
}
