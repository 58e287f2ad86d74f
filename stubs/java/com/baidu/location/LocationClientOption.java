// Stand-in for Baidu location (com.baidu.location): never contacts anything; reports no fix, or the location a caller set.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps, needAddress, locationNotify, describe, poiList, ignoreKill, ignoreCache, simulateGps, disableCache;

    public void setLocationMode(LocationMode m) { mode = m; }
    public void setCoorType(String t) { coorType = t; }
    /**
     * Only stored, since nothing in these stubs reads it, so no repeated reports follow; in the
     * Baidu SDK a span of 1000 ms or more makes the client report periodically.
     */
    public void setScanSpan(int ms) { scanSpan = ms; }
    public void disableCache(boolean b) { disableCache = b; }
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public void setOpenGps(boolean b) { openGps = b; }
    public void setLocationNotify(boolean b) { locationNotify = b; }
    public void setIsNeedLocationDescribe(boolean b) { describe = b; }
    public void setIsNeedLocationPoiList(boolean b) { poiList = b; }
    public void setIgnoreKillProcess(boolean b) { ignoreKill = b; }
    public void SetIgnoreCacheException(boolean b) { ignoreCache = b; }
    public void setEnableSimulateGps(boolean b) { simulateGps = b; }
}
