/*
 * Both public methods build a UTF-8 request body and pass it to post. post sends it over
 * HttpURLConnection on the calling thread and returns the response bytes, or null when the address
 * is refused or anything throws. httpPost sends the text as XML. httpPost2 encodes name/value
 * pairs as a URL-encoded form.
 */
package com.misanix.weipaipro.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Blocking POSTs of the payment page. Only the back-end (ConstantUtil's servers, the one base-URL
 * setting) is contacted: any other address gets no request and the answer null.
 */
public class Util {

	public static byte[] httpPost(String url, String entity) {
		// A null entity is sent as an empty body instead of failing.
		return post(url, entity == null ? "" : entity, "text/xml; charset=UTF-8");
	}

	public static byte[] httpPost2(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			// Pairs are joined with '&' in list order, and an empty list gives an empty body. A
			// null value is sent as an empty one, so name "a" with value null becomes "a=".
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Returns null, the same as a failed request.
			return null;
		}
		return post(url, form.toString(), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	private static byte[] post(String url, String body, String contentType) {
		// The url must begin with one of the two ConstantUtil prefixes; a null url also gets null.
		if (url == null || !(url.startsWith(ConstantUtil.PAY_SERVER) || url.startsWith(ConstantUtil.BASE_URL))) {
			return null;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read stops returning data. A null stream gives an empty
			// array.
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
			return bytes.toByteArray();
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (java.io.IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}
	}
}
