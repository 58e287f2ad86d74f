// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.onekeyshare;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Copies what a URL (e.g. one the app's server handed out) holds into a stream. */
public class Downloader {
    public boolean downloadToLocalStreamByUrl(String url, OutputStream out) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
