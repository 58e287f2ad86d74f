package com.misanix.weipaipro.util;

import java.util.Observable;

/**
 * Tells the video pages that shared state (follows, likes, gifts) changed: notifyStateChanged
 * hands the changed object to every observer.
 */
public class StateObservable extends Observable {
	private static final StateObservable INSTANCE = new StateObservable();

	public static StateObservable getInstance() {
		return INSTANCE;
	}

	public void notifyStateChanged(Object state) {
		setChanged();
		notifyObservers(state);
	}
}
