/*
 * Shows a screen with three tabs (sign-up, sent, collected) above a ViewPager holding one fragment
 * per tab. Tab clicks move the pager, and page selection drives changeTitle, which recolours the
 * tab labels and toggles their underline views so just one tab looks active. The *_FRAGMENT
 * constants double as pager positions, so they must stay in step with the order in which initView
 * adds the fragments. The left title button closes the screen.
 */
package com.garvedor.callname.app.clubactivityprocess.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.ActivityMyCollectFragment;
import com.garvedor.callname.app.activity.ActivityMySendFragment;
import com.garvedor.callname.app.activity.ActivityMySignFragment;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.FragmentAdapter;

import java.util.ArrayList;

public class MyActivityClub extends BaseActivity{
    private TextView my_sign_up;
    private TextView my_send;
    private TextView my_collected;
    private View sign_up_view;
    private View my_send_view;
    private View my_collected_view;
    private ViewPager viewpager;
    /**
     * Pages in pager order: index 0 sign-up, 1 sent, 2 collected, matching the *_FRAGMENT
     * constants.
     */
    private ArrayList<Fragment> fragmentList;
    private FragmentAdapter adapter;
    private final static int SIGN_UP_FRAGMENT=0;
    private final static int SEND_FRAGMENT=1;
    private final static int COLLECTED_FRAGMENT=2;
    /**
     * Fragment at the position most recently reported by the page-change listener.
     */
    private Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.my_activity_layout);
        setPageTitle(R.string.wodehuodong);
        setLeftBackground(R.drawable.zjt);
    }

    /**
     * No tab is highlighted here, so until a page is selected or a tab is clicked, label colours
     * and underline visibility are whatever the layout declares.
     */
    @Override
    public void initView() {
        my_sign_up = (TextView) findViewById(R.id.my_sign_up);
        my_sign_up.setOnClickListener(this);
        my_send = (TextView) findViewById(R.id.my_send);
        my_send.setOnClickListener(this);
        my_collected = (TextView) findViewById(R.id.my_collected);
        my_collected.setOnClickListener(this);
        sign_up_view = findViewById(R.id.sign_up_view);
        my_send_view = findViewById(R.id.my_send_view);
        my_collected_view = findViewById(R.id.my_collected_view);
        viewpager=(ViewPager)findViewById(R.id.viewpager);
        // The order of these adds fixes each page's position; reordering them without changing the
        // constants would highlight the wrong tab for a page.
        fragmentList=new ArrayList<Fragment>();
        fragmentList.add(ActivityMySignFragment.getInstance());
        fragmentList.add(ActivityMySendFragment.getInstance());
        fragmentList.add(ActivityMyCollectFragment.getInstance());
        adapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList);
        viewpager.setAdapter(adapter);
        // Swipes reach the tab strip only through this listener; without it, swiping would change
        // the page while the highlight stayed on the old tab.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (adapter!=null){
                    fragment=adapter.getItem(i);
                }

            }

            @Override
            public void onPageSelected(int i) {
                if (adapter!=null){
                    fragment=adapter.getItem(i);
                }

                // Example: swiping from the first page to the second calls onPageSelected(1),
                // which equals SEND_FRAGMENT, so the sent label gets color_00c921 and its
                // underline shows.
                switch (i){
                    case SIGN_UP_FRAGMENT:
                        changeTitle(SIGN_UP_FRAGMENT);
                        break;
                    case SEND_FRAGMENT:
                        changeTitle(SEND_FRAGMENT);
                        break;
                    case COLLECTED_FRAGMENT:
                        changeTitle(COLLECTED_FRAGMENT);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.my_sign_up:
                // Each tab selects the page of its *_FRAGMENT constant. When the
                // page really changes, onPageSelected also calls changeTitle with the same value,
                // so the direct call only repeats that state.
                viewpager.setCurrentItem(SIGN_UP_FRAGMENT);
                changeTitle(SIGN_UP_FRAGMENT);
                break;
            case R.id.my_send:
                viewpager.setCurrentItem(SEND_FRAGMENT);
                changeTitle(SEND_FRAGMENT);
                break;
            case R.id.my_collected:
                viewpager.setCurrentItem(COLLECTED_FRAGMENT);
                changeTitle(COLLECTED_FRAGMENT);
                break;
        }
    }
    /**
     * Gives the tab for Fragment_type the highlight colour and a visible underline, and gives the
     * other two tabs color_333333 and an INVISIBLE underline, which keeps its space so the labels
     * do not shift. A value outside 0 to 2 matches no case and leaves all three tabs unchanged.
     */
    private void changeTitle(int Fragment_type) {
        switch (Fragment_type) {
            case SIGN_UP_FRAGMENT:
                my_sign_up.setTextColor(getResources().getColor(R.color.color_00c921));
                sign_up_view.setVisibility(View.VISIBLE);
                my_send.setTextColor(getResources().getColor(R.color.color_333333));
                my_send_view.setVisibility(View.INVISIBLE);
                my_collected.setTextColor(getResources().getColor(R.color.color_333333));
                my_collected_view.setVisibility(View.INVISIBLE);
                break;
            case SEND_FRAGMENT:
                my_sign_up.setTextColor(getResources().getColor(R.color.color_333333));
                sign_up_view.setVisibility(View.INVISIBLE);
                my_send.setTextColor(getResources().getColor(R.color.color_00c921));
                my_send_view.setVisibility(View.VISIBLE);
                my_collected.setTextColor(getResources().getColor(R.color.color_333333));
                my_collected_view.setVisibility(View.INVISIBLE);
                break;
            case COLLECTED_FRAGMENT:
                my_sign_up.setTextColor(getResources().getColor(R.color.color_333333));
                sign_up_view.setVisibility(View.INVISIBLE);
                my_send.setTextColor(getResources().getColor(R.color.color_333333));
                my_send_view.setVisibility(View.INVISIBLE);
                my_collected.setTextColor(getResources().getColor(R.color.color_00c921));
                my_collected_view.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void leftTitleButtonClick(View leftButton) {
        // The back arrow in the title bar ends this screen.
        this.finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }
}
