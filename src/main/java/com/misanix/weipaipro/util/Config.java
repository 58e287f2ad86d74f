package com.misanix.weipaipro.util;

import com.misanix.weipaipro.Model.api.network.ApiClient;

/**
 * Servers of the "ui" version. All start at the one back-end setting shared with the current version
 * (ApiClient.baseUrl, system property "misanix.api.base"); the /config reply may name other servers.
 */
public class Config {
	private static String _httpServer;
	private static String _httpUploadServer;
	private static String _pmServer;

	private static String base() {
		String url = ApiClient.baseUrl;
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	public static String getConfigServer() {
		return base();
	}

	public static String getHttpServer() {
		return _httpServer != null ? _httpServer : base();
	}

	public static void setHttpServer(String httpServer) {
		_httpServer = httpServer;
	}

	public static String getHttpUploadServer() {
		return _httpUploadServer != null ? _httpUploadServer : base();
	}

	public static void setHttpUploadServer(String httpUploadServer) {
		_httpUploadServer = httpUploadServer;
	}

	public static String getPmServer() {
		return _pmServer != null ? _pmServer : base();
	}

	public static void setPmServer(String pmServer) {
		_pmServer = pmServer;
	}

	public static String getPayServer() {
		return base();
	}
}
