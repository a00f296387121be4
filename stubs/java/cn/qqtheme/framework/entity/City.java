// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.City: a city with its counties.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the address data: its name and counties (districts).
 */
public class City {
    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
