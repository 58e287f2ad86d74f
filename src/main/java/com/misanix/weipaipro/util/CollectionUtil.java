/*
 * Indexes contacts by user id; when two share an id, the later one in the list wins, and a null
 * list throws.
 */
package com.misanix.weipaipro.util;

import com.misanix.weipaipro.ui.bean.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
	/** The contacts by user id. */
	public static Map<String, Contact> list2map(List<Contact> list) {
		Map<String, Contact> map = new HashMap<String, Contact>();
		for (Contact contact : list) {
			map.put(contact.getUserId(), contact);
		}
		return map;
	}
}
