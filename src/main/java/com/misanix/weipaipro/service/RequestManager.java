/*
 * Each public entry point wraps its caller's listener in a private Reply and passes the request to
 * perform. perform reads the saved user id and token on the calling thread, runs the exchange on a
 * pool of three threads shared by the class, and posts status, body and error back through a
 * main-looper Handler, so every listener runs on the UI thread. open builds the connection: a
 * query string for GET, otherwise a URL-encoded form or, when a file is set, a multipart body;
 * readAll drains the reply.
 */
package com.misanix.weipaipro.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.misanix.weipaipro.activity.ApiError;
import com.misanix.weipaipro.activity.ApiResponse;
import com.misanix.weipaipro.activity.OnResponseListener;
import com.misanix.weipaipro.util.SharePreUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the requests RequestFactory builds to the back-end and hands the reply text to the
 * caller's callback on the main thread. The signed-in user (SharePreUtil "misanix_userid" /
 * "misanix_token") goes along as the headers Misanix-Userid and Misanix-Token. The trailing int of
 * each call (502 for a next page, 503 for a first page) is the caller's request code.
 */
public class RequestManager {
	/**
	 * Built lazily by getInstance; it keeps only the application context, so the singleton holds
	 * no activity.
	 */
	private static RequestManager instance;
	/**
	 * Static, so all callers share it: at most three requests run at once and later ones wait in
	 * its queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** One request: method, full URL and form fields; a file goes as a multipart part. */
	public static class ApiRequest {
		/**
		 * Overwritten by the constructor; open sends any method other than "GET" (in any case) as
		 * POST.
		 */
		public String method = "POST";
		public String url;
		/**
		 * Insertion order is kept, so fields go out in the order put added them; putting a key
		 * again replaces its value in its first place.
		 */
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public String fileKey;
		public File file;

		public ApiRequest(String method, String url) {
			this.method = method;
			this.url = url;
		}

		public ApiRequest put(String key, String value) {
			// Null becomes an empty string, so URLEncoder.encode and the multipart writer never
			// get a null value.
			params.put(key, value == null ? "" : value);
			return this;
		}

		public String getUrl() {
			return url;
		}

		public Map<String, String> getParams() {
			return params;
		}
	}

	public static class Request extends ApiRequest {
		public Request(String method, String url) {
			super(method, url);
		}
	}

	/** Why a request got no reply: the HTTP status (0 when none) and the message. */
	public static class RequestInfo {
		public final int code;
		public final String message;

		public RequestInfo(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}

	public interface Callback {
		void onSuccess(String response);

		/**
		 * The empty defaults let a caller implement only onSuccess; send still calls onFinish
		 * after either outcome.
		 */
		default void onFailure(RequestInfo error) {
		}

		default void onFinish() {
		}
	}

	public static abstract class RequestCallback {
		protected void onResponse(String response) {
		}

		protected void onError(RequestInfo error) {
		}
	}

	private RequestManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;
	}

	public static RequestManager get(Context context) {
		return getInstance(context);
	}

	public void send(ApiRequest request, final Callback callback, int requestCode) {
		perform(request, new Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				// error is null for any status below 400, so e.g. a 204 reaches onSuccess; a 404
				// reaches onFailure as code 404 with message "HTTP 404", and its body is dropped.
				if (error == null) {
					callback.onSuccess(body);
				} else {
					callback.onFailure(new RequestInfo(status, error.getMessage()));
				}
				callback.onFinish();
			}
		});
	}

	public void request(ApiRequest request, Callback callback, int requestCode) {
		send(request, callback, requestCode);
	}

	public void execute(ApiRequest request, final RequestCallback callback, int requestCode) {
		perform(request, new Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				if (error == null) {
					callback.onResponse(body);
				} else {
					callback.onError(new RequestInfo(status, error.getMessage()));
				}
			}
		});
	}

	public void sendRequest(final ApiRequest request, final ResponseHandler handler, int requestCode) {
		perform(request, new Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				if (error == null) {
					handler.onSuccess(status, body);
				} else {
					// body is the server's error text for a reply of 400 or above, and null when
					// the connection itself threw.
					handler.onFail(status, error, body);
				}
			}
		});
	}

	public void sendRequest(final ApiRequest request, final DataLoadListener listener, int requestCode) {
		perform(request, new Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				if (error == null) {
					listener.onSuccess(body, request);
				} else {
					listener.onError(error.getMessage(), request);
				}
			}
		});
	}

	/** Sends a request that carries a file (multipart). */
	public void uploadFile(ApiRequest request, DataLoadListener listener, int requestCode) {
		sendRequest(request, listener, requestCode);
	}

	/** The reply as ApiResponse; error is null only when the server answered with state 1. */
	public void sendRequest(final ApiRequest request, final OnResponseListener listener, int requestCode) {
		perform(request, new Reply() {
			@Override
			public void done(int status, String body, Throwable error) {
				ApiResponse res = null;
				ApiError apiError = null;
				// Transport or HTTP failures give code 0 and leave res null; a body the
				// ApiResponse constructor rejects also gives code 0.
				if (error != null) {
					apiError = new ApiError(0, error.getMessage());
				} else {
					try {
						res = new ApiResponse(body);
						// A parsed reply with any state but 1 keeps res and reports that state
						// with the server's reason.
						if (res.getState() != 1) {
							apiError = new ApiError(res.getState(), res.getReason());
						}
					} catch (Exception e) {
						apiError = new ApiError(0, e.getMessage());
					}
				}
				listener.onResponse(request, res, apiError);
			}
		});
	}

	private interface Reply {
		void done(int status, String body, Throwable error);
	}

	private void perform(final ApiRequest request, final Reply reply) {
		// Read here, before queuing, so the headers match the sign-in state at the moment of the
		// call rather than when a pool thread picks it up.
		SharePreUtil sp = new SharePreUtil(mContext);
		final String userId = sp.getValue("misanix_userid", "");
		final String token = sp.getValue("misanix_token", "");
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				Throwable error = null;
				HttpURLConnection conn = null;
				try {
					conn = open(request, userId, token);
					status = conn.getResponseCode();
					// Replies of 400 and above carry their text on the error stream, which may be
					// null; the body is then empty.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = in != null ? readAll(in) : "";
					if (status >= 400) {
						error = new Exception("HTTP " + status);
					}
				} catch (Throwable t) {
					// Throwable is caught so any failure reaches the reply instead of ending the
					// pool task unreported.
					error = t;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final int s = status;
				final String b = body;
				final Throwable e = error;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						reply.done(s, b, e);
					}
				});
			}
		});
	}

	private static HttpURLConnection open(ApiRequest request, String userId, String token) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : request.params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		boolean get = "GET".equalsIgnoreCase(request.method);
		String url = request.url;
		if (get && form.length() > 0) {
			// E.g. url "/a?x=1" with param p=2 becomes "/a?x=1&p=2"; "/a" becomes "/a?p=2".
			url += (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s per read; a timeout arrives at the reply as an error with
		// status 0.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		// Both headers are set only when a user id is saved; the token goes along even if it is
		// empty.
		if (!TextUtils.isEmpty(userId)) {
			conn.setRequestProperty("Misanix-Userid", userId);
			conn.setRequestProperty("Misanix-Token", token);
		}
		if (get) {
			return conn;
		}
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (request.file == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return conn;
		}
		// The time-based boundary opens every part and, with a trailing "--", closes the body.
		String boundary = "----misanix" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		try {
			for (Map.Entry<String, String> e : request.params.entrySet()) {
				// Each text field is its own part with the value written as UTF-8, not
				// URL-encoded.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			// The file part comes after all fields, named by fileKey and carrying the file's own
			// name.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + request.fileKey + "\"; filename=\""
					+ request.file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(request.file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return conn;
	}

	/**
	 * Holds the whole reply in memory and decodes it as UTF-8 whatever charset the server
	 * declares.
	 */
	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
