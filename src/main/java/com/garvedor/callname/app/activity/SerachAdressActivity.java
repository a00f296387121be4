/*
 * Lets the user pick an address from Baidu map suggestions and returns it to the calling screen.
 * On start it shows a progress dialog and asks for the device location, whose city then limits
 * later suggestion requests; until the location arrives the city is empty. Each edit of the search
 * box, and the keyboard search action, sends a suggestion request. Suggestions that carry a
 * coordinate become PoiInfo objects in poilist and are shown by AdressAdapter. Tapping one sets
 * RESULT_OK with that item under "PoiInfo" and finishes; the search button only calls finish.
 */
package com.garvedor.callname.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.adapter.AdressAdapter;
import com.garvedor.util.ToastUtil;
import com.yjlc.utils.GetLaLo;
import com.yjlc.utils.Tools;
import com.yjlc.view.BaseActivity;
import com.yjlc.view.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SerachAdressActivity extends BaseActivity {
    private EditText search_view;

    private TextView search_view_text,remind_text;

    SuggestionSearch mSuggestionSearch;
    private PoiSearch poiSearch;
    private PoiCitySearchOption poiCitySearchOption;

    private View search,remind_layout;

    private ListView list;

    private AdressAdapter mAdapter;

    /**
     * Shared by the adapter and the row click handler; suggestion results clear and refill it in
     * place, so a tapped position matches the row shown.
     */
    private List<PoiInfo> poilist = new ArrayList<>();
    /**
     * City sent with suggestion requests; getLocation fills it once a usable fix arrives.
     */
    private String city = "";

    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null suggestion list means nothing was found, so the list is emptied and a toast
            // is shown. Otherwise entries without a point are skipped, so every PoiInfo built here
            // has a location.
            if (suggestionResult.getAllSuggestions() != null) {
                poilist.clear();
                for (SuggestionResult.SuggestionInfo info : suggestionResult
                        .getAllSuggestions()) {
                    if (info.pt != null) {
                        poilist.add(getPoiInfo(info));
                    }

                }
                mAdapter.setList(poilist);
            }else{
                poilist.clear();
                mAdapter.notifyDataSetChanged();
                ToastUtil.show("未搜索到相关内容");
            }
        }
    };

    /**
     * Maps a suggestion to a PoiInfo: location from pt, address as district and key joined by "--"
     * (district X with key Y gives "X--Y"), and the suggestion's city stored in name.
     */
    private PoiInfo getPoiInfo(SuggestionResult.SuggestionInfo info){
        PoiInfo info1 =  new PoiInfo();
        info1.location = info.pt;
        info1.address = info.district+"--"+info.key;
        info1.name = info.city;
        return  info1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_search_adress_layout);
        initView();
        initData();
        // Requested after initView has created the search objects and views; the callback only
        // updates city.
        getLocation();
    }

    @Override
    public void initView() {
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        poiSearch =  PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);

        search_view = (EditText)findViewById(R.id.search_view);
        search_view_text = (TextView)findViewById(R.id.search_view_text);
        remind_layout = findViewById(R.id.remind_layout);
        remind_text = (TextView)findViewById(R.id.remind_text);

        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input on the keyboard search action shows a toast instead of sending a
                    // request.
                    if(TextUtils.isEmpty(search_view.getText().toString())){
                        Tools.Toast(getString(R.string.not_null),false);
                    }else{
                        begainSearch(search_view.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // GONE for empty input and INVISIBLE otherwise, so the text view takes up layout
                // space only while there is text.
                if(TextUtils.isEmpty(search_view.getText().toString())){
                    search_view_text.setVisibility(View.GONE);
                }else{
                    search_view_text.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change sends a new request, one per keystroke while typing; emptying the
                // box clears the list instead of searching.
                if(TextUtils.isEmpty(search_view.getText().toString())){
                    search_view_text.setVisibility(View.GONE);
                    poilist.clear();
                    mAdapter.notifyDataSetChanged();
                }else{
                    search_view_text.setVisibility(View.INVISIBLE);
                    begainSearch(search_view.getText().toString());
                }

            }
        });
        search =findViewById(R.id.search_btn);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        list = (ListView)findViewById(R.id.search_list);
        mAdapter = new AdressAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo pio =  poilist.get(position);
                // The tapped PoiInfo is passed whole as the result extra.
                setResult(RESULT_OK,new Intent().putExtra("PoiInfo",pio));
                finish();
            }
        });


    }

    /**
     * Suggestions are limited to city, which is still empty if no location has arrived yet.
     */
    private void begainSearch(String key){
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .city(city).keyword(key));
    }

    private OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // On an error it shows a toast and asks for the location again. Otherwise it keeps
            // only POIs that have both an address and a location.
            if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Tools.Toast("定位失败", false);
                getLocation();
            } else {
                poilist = poiResult.getAllPoi();
                // The kept entries are collected in a separate list first, because poilist is the
                // list being iterated and is cleared afterwards.
                List<PoiInfo> poilistFinal = new ArrayList<>();
                for (PoiInfo poiInfo : poilist) {
                    if (TextUtils.isEmpty(poiInfo.address) || poiInfo.location == null){
                        continue;
                    }
                    poilistFinal.add(poiInfo);
                }
                poilist.clear();
                poilist.addAll(poilistFinal);
                mAdapter.setList(poilist);

            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    public void getLocation() {
        UIUtil.showProgressDialog(this);
        // GetLaLo reports the fix to this observer, which closes the progress dialog opened above.
        new GetLaLo(this, new Observer() {

            @Override
            public void update(Observable observable, Object data) {
                BDLocation location = (BDLocation) data;
                UIUtil.dismissProgressDialog();
                // A fix with latitude or longitude at or below zero, including a failed 0,0 fix,
                // is ignored.
                if (!(location.getLatitude() <= 0) && !(location.getLongitude() <= 0)) {
                    LatLng llA = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    // Converts the fix from COMMON coordinates to Baidu coordinates; the converted
                    // values are only written to the log.
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.coord(llA);
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    LatLng convertLatLng = converter.convert();
                    double Latitude = convertLatLng.latitude;
                    double Longitude = convertLatLng.longitude;
                    Tools.log("经度"+Latitude+"\n"+Longitude+"\n"+location.getAddrStr());
                    // The city taken from the fix is used by every later suggestion request.
                    city = Tools.getCurrentCity(location);
                }

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        Tools.closeKeyBoard(this);
        // Releases the POI search on this path; the suggestion search is released in onDestroy.
        poiSearch.destroy();
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search created in initView.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
    }
}
