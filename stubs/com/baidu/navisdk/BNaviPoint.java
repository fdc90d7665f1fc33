// Stand-in for the navigation SDK's route point; the SDK is not served by any registry.
package com.baidu.navisdk;

/**
 * One end of a route: a position in the given coordinate system and its name. Only the name is
 * read, as the stand-in never navigates.
 */
public class BNaviPoint {

    public enum CoordinateType {
        BD09_MC
    }

    private final String mName;

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType type) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
