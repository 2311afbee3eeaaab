// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (a device). Each start()
// delivers, on the main looper, one fix at the position a test set with setLocationForTest or,
// failing that, the system properties bradetec.location.province, .city, .district, .longitude
// and .latitude. With no province set the device has no fix and delivers nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation locationForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        }
    };

    /**
     * The context is ignored here, while Baidu's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    /** For tests only: the device's position from now on; a null province leaves it with no fix. */
    public static void setLocationForTest(String province, String city, String district,
            double longitude, double latitude) {
        locationForTest = province == null ? null
                : new BDLocation(province, city, district, longitude, latitude);
    }

    private static BDLocation currentLocation() {
        if (locationForTest != null) {
            return locationForTest;
        }
        String province = System.getProperty("bradetec.location.province");
        if (province == null) {
            return null;
        }
        return new BDLocation(province, System.getProperty("bradetec.location.city"),
                System.getProperty("bradetec.location.district"),
                Double.parseDouble(System.getProperty("bradetec.location.longitude", "0")),
                Double.parseDouble(System.getProperty("bradetec.location.latitude", "0")));
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored here, so mode and scan span change nothing; Baidu's client applies
     * them and keeps giving fixes every scan span while started.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
