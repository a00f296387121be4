/*
 * Loads the province, city and county list in the background and then opens an address picker.
 * execute(names) runs doInBackground, which stores the preselected names and parses the bundled
 * JSON with Gson. onPostExecute then runs on the main thread and builds the AddressPicker from the
 * hide flags, the selection and the callback. The hide setters and setCallback must be called
 * before execute.
 */
package com.garvedor.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.garvedor.callname.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * Loads the province/city/county data the app ships (res/raw/city.json) off the main thread, then
 * shows the address picker with the names given to execute() selected.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    /**
     * Used to read the raw resource and as the picker's parent window.
     */
    private final Activity activity;
    private Callback callback;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** params: the province, city and county selected when the picker opens. */
    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Missing names keep "", so execute("A", "B") sets only the province and the city.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        // try-with-resources closes the stream. Any failure, such as a missing resource or bad
        // JSON, yields an empty list instead of a crash.
        try (InputStream in = activity.getResources().openRawResource(R.raw.city)) {
            ArrayList<Province> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<ArrayList<Province>>() {
                    }.getType());
            // Gson returns null for empty input; that case is turned into an empty list too.
            return data == null ? new ArrayList<Province>() : data;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // Without a callback, or once the activity is finishing, no picker is shown and no failure
        // is reported.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        // An empty list covers both a failed load and an empty file.
        if (result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        // The hide flags and the selection are set before show so the picker opens with them in
        // place.
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        // Callback extends the picker's listener, so the same object receives the picked address.
        picker.setOnAddressPickListener(callback);
        picker.show();
    }

    /** The picked address, or a failure to load the data. */
    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();

        @Override
        void onAddressPicked(Province province, City city, County county);
    }
}
