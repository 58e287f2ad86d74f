/*
 * Source of cached list pages, queried by cache id and page number.
 */
package com.misanix.weipaipro.ui.fragment;

public interface LocalList {
	Object getLocalList(String cacheId, int page);
}
