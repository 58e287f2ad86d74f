// Stand-in for Baidu location (com.baidu.location): never contacts anything; reports no fix, or the location a caller set.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    /**
     * This stub has no setters for the coordinates or the address, so they come only from the
     * constructor. The SDK's BDLocation has setLatitude, setLongitude and similar setters.
     */
    private double latitude = 4.9E-324, longitude = 4.9E-324;
    private String province, city, cityCode, addrStr, coorType = "bd09ll";
    private long time = System.currentTimeMillis();

    public BDLocation() {
    }

    /** A fix at the given place, e.g. one a caller or test sets with LocationClient.setFixedLocation. */
    public BDLocation(double latitude, double longitude, String province, String city, String cityCode, String addrStr) {
        this.locType = TypeNetWorkLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
    }

    BDLocation copy() {
        BDLocation l = new BDLocation(latitude, longitude, province, city, cityCode, addrStr);
        l.locType = locType;
        return l;
    }

    public int getLocType() { return locType; }
    public void setLocType(int t) { locType = t; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAddrStr() { return addrStr; }
    public String getCoorType() { return coorType; }
    public String getTime() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time)); }
}
