// Stand-in for the navigation SDK's route point; the SDK is not served by any registry.
package com.baidu.navisdk;

/**
 * One end of a route: a position in the given coordinate system and its name.
 */
public class BNaviPoint {

    public enum CoordinateType {
        BD09_MC, GCJ02, WGS84
    }

    private final double mLongitude;
    private final double mLatitude;
    private final String mName;
    private final CoordinateType mType;

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType type) {
        mLongitude = longitude;
        mLatitude = latitude;
        mName = name;
        mType = type;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getName() {
        return mName;
    }

    public CoordinateType getCoordinateType() {
        return mType;
    }
}
