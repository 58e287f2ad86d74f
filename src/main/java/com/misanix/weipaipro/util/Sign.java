package com.misanix.weipaipro.util;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The "sign" header of a request: the MD5 of the URL, the headers and parameters sorted by name
 * (name=value joined with '&') and the secret key.
 */
public class Sign {

	public static String getSignature(String url, Map<String, String> params, String secret) throws IOException {
		StringBuilder text = new StringBuilder(url);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			text.append(text.length() == url.length() ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
		}
		return StringUtils.md5(text.append(secret).toString());
	}
}
