/*
 * Contract for a single URL download whose boolean result reports success.
 */
package com.misanix.weipaipro.bitmap.download;

import java.io.OutputStream;

public interface Downloader {
	
	/**将 url 指向的内容下载到输出流
	 * */
	public boolean downloadToLocalStreamByUrl(String urlString, OutputStream outputStream);
}
