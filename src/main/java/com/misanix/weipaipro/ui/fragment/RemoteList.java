/*
 * Converts a remote response into list data for the adapter.
 */
package com.misanix.weipaipro.ui.fragment;

public interface RemoteList {
	Object fillData(Object response);
}
