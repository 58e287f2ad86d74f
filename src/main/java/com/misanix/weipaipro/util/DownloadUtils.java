package com.misanix.weipaipro.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Performs a blocking HTTP GET into a local file on the calling thread.
 */
public class DownloadUtils {

	private final static int CONNECT_TIMEOUT = 10 * 1000;
	private final static int DATA_TIMEOUT = 10 * 1000;
	private final static int DATA_BUFFER = 1024 * 4;

	public static interface DownloadListener {
		/**
		 * Invoked when downloading
		 * 
		 * @param progress
		 *            The percentage has downloaded
		 */
		public void downloading(int progress);

		/**
		 * Invoked when download finish
		 */
		public void downloaded();

	}

	public static long download(String downUrl, File localFile, boolean append,
			DownloadListener downloadListener) throws Exception {

		FileOutputStream fos = null;
		InputStream is = null;

		HttpUriRequest request = null;
		HttpResponse response = null;

		// -1 means no 200 response was received, and it triggers the exception below. A 200
		// response sets this to at least 0.
		long fileSize = -1;
		int tempSize = 0;
		long remoteSize = 0;
		int percent = 0;

		request = new HttpGet(downUrl);
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, DATA_TIMEOUT);
		HttpClient client = new DefaultHttpClient(params);

		try {
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				remoteSize = response.getEntity().getContentLength();

				fos = new FileOutputStream(localFile);

				byte buffer[] = new byte[DATA_BUFFER];
				while ((tempSize = is.read(buffer)) > 0) {
					fos.write(buffer, 0, tempSize);
					if (fileSize < 0) {
						fileSize = 0;
					}
					fileSize += tempSize;
					// When the length is known, the first chunk always reports. After that, each
					// chunk reports while the real percentage exceeds percent + 2, and percent only
					// climbs by 2 each time.
					// With a 1000-byte body at 400 bytes and percent 2, 40 - 2 > 2 reports and
					// percent becomes 4.
					if (remoteSize > 0 && (percent == 0 || (int) (fileSize * 100 / remoteSize) - 2 > percent)) {
						percent += 2;
						if (downloadListener != null) {
							downloadListener.downloading((int) (fileSize * 100 / remoteSize));
						}
					}
				}
				// an empty response still counts as a successful download
				if (fileSize < 0) {
					fileSize = 0;
				}
			}
		} finally {
			// Both streams are closed even when reading throws, and the file stream is closed
			// first.
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
		}

		if (fileSize < 0) {
			throw new Exception("Download file fail: " + downUrl);
		}

		// This runs only for a 200 response, after both streams are closed.
		if (downloadListener != null) {
			downloadListener.downloaded();
		}

		return fileSize;
	}

}
