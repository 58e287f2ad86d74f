/*
 * Shares one static listener list across the process; each method locks on the class, and
 * notifyLocation hands the Location to every listener registered when it starts.
 */
package com.misanix.weipaipro.service;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the device's location to the pages that wait for it.
 */
public class LocationService {

	public interface LocationServiceListener {
		void onLocationChanged(Location location);
	}

	private static final List<LocationServiceListener> LISTENERS = new ArrayList<LocationServiceListener>();

	public static synchronized void addListener(LocationServiceListener listener) {
		LISTENERS.add(listener);
	}

	public static synchronized void removeListener(LocationServiceListener listener) {
		LISTENERS.remove(listener);
	}

	public static synchronized void notifyLocation(Location location) {
		// Loops over a copy, so a listener that adds or removes itself inside onLocationChanged
		// does not upset the iteration.
		for (LocationServiceListener listener : new ArrayList<LocationServiceListener>(LISTENERS)) {
			listener.onLocationChanged(location);
		}
	}
}
