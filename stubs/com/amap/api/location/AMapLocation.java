// Stand-in for the AMap location SDK's AMapLocation: a location fix (error code 0) or a failure.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    /**
     * Unlike the SDK's AMapLocation, which extends android.location.Location and has setters for
     * these fields, this stub fixes every value at construction.
     */
    public AMapLocation(int errorCode, String errorInfo, double latitude, double longitude,
                        String city, String district) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
