package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Place data of the Baidu SDK stand-ins (no Baidu service here): the fixed position the location
 * stand-in reports (a campus in 北京市 海淀区) and the places of that city that the suggestion and
 * POI searches look up.
 */
public final class StandInPlaces {

    /** One place: name, address, city, district and point (BD-09, as the search SDK gives). */
    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final LatLng location;

        Place(String name, String address, String district, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = CITY;
            this.district = district;
            this.location = new LatLng(latitude, longitude);
        }
    }

    public static final String PROVINCE = "北京市";
    public static final String CITY = "北京市";
    public static final String DISTRICT = "海淀区";
    public static final String STREET = "颐和园路";
    public static final String ADDRESS = "北京市海淀区颐和园路5号";
    /** The fixed position of the location stand-in, in GCJ-02 ("common") coordinates. */
    public static final double LATITUDE = 39.986913;
    public static final double LONGITUDE = 116.305874;

    private static final List<Place> PLACES = Arrays.asList(
            new Place("北京大学", "北京市海淀区颐和园路5号", "海淀区", 39.992907, 116.312511),
            new Place("清华大学", "北京市海淀区双清路30号", "海淀区", 40.006140, 116.332848),
            new Place("中国人民大学", "北京市海淀区中关村大街59号", "海淀区", 39.975432, 116.325033),
            new Place("北京航空航天大学", "北京市海淀区学院路37号", "海淀区", 39.987121, 116.354206),
            new Place("北京理工大学", "北京市海淀区中关村南大街5号", "海淀区", 39.966431, 116.324118),
            new Place("国家图书馆", "北京市海淀区中关村南大街33号", "海淀区", 39.949705, 116.329012),
            new Place("颐和园", "北京市海淀区新建宫门路19号", "海淀区", 40.006311, 116.281621),
            new Place("圆明园遗址公园", "北京市海淀区清华西路28号", "海淀区", 40.014807, 116.309317),
            new Place("北京大学第三医院", "北京市海淀区花园北路49号", "海淀区", 39.987724, 116.365521),
            new Place("中关村图书大厦", "北京市海淀区北四环西路68号", "海淀区", 39.989403, 116.313620),
            new Place("五道口购物中心", "北京市海淀区成府路28号", "海淀区", 39.999124, 116.344937),
            new Place("海淀公园", "北京市海淀区新建宫门路2号", "海淀区", 39.997811, 116.302247),
            new Place("天安门广场", "北京市东城区东长安街", "东城区", 39.910925, 116.404015),
            new Place("北京站", "北京市东城区毛家湾胡同甲13号", "东城区", 39.909110, 116.433440),
            new Place("国家体育场", "北京市朝阳区国家体育场南路1号", "朝阳区", 39.999316, 116.403048),
            new Place("三里屯太古里", "北京市朝阳区三里屯路19号", "朝阳区", 39.940614, 116.461327),
            new Place("北京西站", "北京市丰台区莲花池东路118号", "丰台区", 39.901237, 116.328108));

    private StandInPlaces() {
    }

    /**
     * The places of {@code city} (any city when it is empty; "北京" and "北京市" are the same) whose
     * name, address or district contains {@code keyword}; an empty keyword matches none.
     */
    public static List<Place> find(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim().toLowerCase();
        String wanted = city == null ? "" : trimCity(city.trim());
        for (Place place : PLACES) {
            if (!wanted.isEmpty() && !trimCity(place.city).equals(wanted)) {
                continue;
            }
            if (place.name.toLowerCase().contains(key) || place.address.toLowerCase().contains(key)
                    || place.district.contains(key)) {
                found.add(place);
            }
        }
        return found;
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
