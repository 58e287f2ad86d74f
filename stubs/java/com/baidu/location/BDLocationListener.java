// Stand-in for Baidu location (com.baidu.location): never contacts anything; reports no fix, or the location a caller set.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
