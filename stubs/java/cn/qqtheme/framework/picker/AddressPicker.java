// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.AddressPicker: a dialog with a wheel
// (NumberPicker) each for province, city and county over the given data. Called members only.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Province-city-county picker: the confirmed choice goes to the listener (county null when the
 * county wheel is hidden or the city has none).
 */
public class AddressPicker {
    /** The confirmed address. */
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private String[] selected = {"", "", ""};
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** The names selected when the picker opens. */
    public void setSelectedItem(String province, String city, String county) {
        selected = new String[]{province, city, county};
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the province, city and county wheels as platform NumberPicker views inside a platform
     * AlertDialog. AndroidPicker's AddressPicker draws its own WheelView wheels in its own popup
     * instead.
     */
    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = wheel(wheels, !hideProvince);
        cityWheel = wheel(wheels, true);
        countyWheel = wheel(wheels, !hideCounty);
        fill(provinceWheel, provinceNames(), selected[0]);
        fill(cityWheel, cityNames(), selected[1]);
        fill(countyWheel, countyNames(), selected[2]);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, cityNames(), null);
                fill(countyWheel, countyNames(), null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(countyWheel, countyNames(), null);
            }
        });
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = provinces.get(provinceWheel.getValue());
                        City city = province.getCities().get(cityWheel.getValue());
                        County county = hideCounty || city.getCounties().isEmpty()
                                ? null : city.getCounties().get(countyWheel.getValue());
                        if (listener != null) {
                            listener.onAddressPicked(province, city, county);
                        }
                    }
                })
                .show();
    }

    private NumberPicker wheel(LinearLayout parent, boolean visible) {
        NumberPicker wheel = new NumberPicker(activity);
        if (visible) {
            parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return wheel;
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        return names;
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        for (City city : provinces.get(provinceWheel.getValue()).getCities()) {
            names.add(city.getAreaName());
        }
        return names;
    }

    private List<String> countyNames() {
        List<String> names = new ArrayList<>();
        List<City> cities = provinces.get(provinceWheel.getValue()).getCities();
        for (County county : cities.get(cityWheel.getValue()).getCounties()) {
            names.add(county.getAreaName());
        }
        return names;
    }

    /** Shows the names on the wheel and selects the given one (else the first). */
    private static void fill(NumberPicker wheel, List<String> names, String select) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.size() - 1));
        wheel.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        int index = select == null ? -1 : names.indexOf(select);
        wheel.setValue(Math.max(0, index));
    }
}
