/*
 * Holds only a point and five address strings, zero or null until set; the SDK's BDLocation also
 * reports a result type, accuracy and more, which this stub lacks.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one location fix, its coordinates (GCJ-02)
 * and its address parts.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String street;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The full address, e.g. "北京市海淀区颐和园路5号". */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /** The city, e.g. "北京市". */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
