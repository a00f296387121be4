package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's CoordinateConverter: turns a point given in another
 * coordinate system into Baidu's BD-09. From COMMON (GCJ-02, what the location stand-in gives) it
 * adds a small fixed offset of +0.0060 latitude and +0.0065 longitude, roughly the shift between
 * the two systems around Beijing; it is not the exact conversion.
 */
public class CoordinateConverter {

    /** Coordinate systems a point can be converted from. */
    public enum CoordType {
        COMMON
    }

    private static final double LATITUDE_OFFSET = 0.0060;
    private static final double LONGITUDE_OFFSET = 0.0065;

    private LatLng source;
    private CoordType from = CoordType.COMMON;

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    /** The converted point, or null when no point was given. */
    public LatLng convert() {
        if (source == null) {
            return null;
        }
        return new LatLng(source.latitude + LATITUDE_OFFSET, source.longitude + LONGITUDE_OFFSET);
    }
}
