// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.Province: a province with its cities.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address data: its name and cities.
 */
public class Province {
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
