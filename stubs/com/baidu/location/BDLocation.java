// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one fix with its place.
package com.baidu.location;

public class BDLocation {

    private final String province;
    private final String city;
    private final String district;
    private final double longitude;
    private final double latitude;

    /**
     * The constructor is package-private and the fields are fixed, unlike the SDK's BDLocation,
     * which has a public constructor and setters.
     */
    BDLocation(String province, String city, String district, double longitude, double latitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
