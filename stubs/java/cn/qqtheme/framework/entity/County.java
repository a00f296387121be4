// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County: a county (district).
package cn.qqtheme.framework.entity;

/**
 * A county (district) of the address data.
 */
public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
