// Stand-in for NetEase LDNetDiagnoService's LDNetDiagnoService (not served): an
// AsyncTask that checks the network for one domain on this machine: the app and device facts it was
// given, the local network interfaces and the domain's DNS resolution (with its time). Each line goes
// to the listener's OnNetDiagnoUpdated(..) as it is found; the whole log to OnNetDiagnoFinished(..) at
// the end.
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.os.AsyncTask;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Only the local interfaces and the domain's DNS lookup are checked here, while the NetEase
 * service goes on to TCP connection, ping and traceroute tests of the domain, so those sections
 * never reach this log.
 */
public class LDNetDiagnoService extends AsyncTask<String, String, String> {
    private final Context context;
    private final String appCode, appName, appVersion, uid, deviceId, domain, carrierName;
    private final LDNetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String uid, String deviceId,
               String domain, String carrierName, String gpsLongitude, String gpsLatitude, String custom, LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.deviceId = deviceId;
        this.domain = domain;
        this.carrierName = carrierName;
        this.listener = listener;
    }

    /**
     * The flag is only stored, and since nothing here runs a traceroute it changes nothing; the
     * NetEase service uses it to choose its JNI traceroute.
     */
    public void setIfUseJNICTrace(boolean useJniTrace) {
        this.useJniTrace = useJniTrace;
    }

    public void stopNetDialogsis() {
        cancel(true);
    }

    private void line(String text) {
        publishProgress(text + "\n");
    }

    @Override
    protected String doInBackground(String... params) {
        line("开始诊断...");
        line("应用code:\t" + appCode);
        line("应用名称:\t" + appName);
        line("应用版本:\t" + appVersion);
        line("用户id:\t" + uid);
        line("机器ID:\t" + deviceId);
        line("运营商:\t" + carrierName);
        line("诊断域名:\t" + domain);
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (isCancelled()) return null;
                if (!nif.isUp()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    line("本地IP(" + nif.getName() + "):\t" + address.getHostAddress());
                }
            }
        } catch (Exception e) {
            line("本地网络:\t" + e);
        }
        line("\nDNS解析结果:");
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            long took = System.currentTimeMillis() - start;
            for (InetAddress address : addresses) line("\t" + domain + " -> " + address.getHostAddress());
            line("\t解析时间: " + took + "ms");
        } catch (Exception e) {
            line("\t解析失败: " + e.getMessage() + " (" + (System.currentTimeMillis() - start) + "ms)");
        }
        line("\n诊断结束");
        return log.toString();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        for (String value : values) {
            log.append(value);
            if (listener != null) listener.OnNetDiagnoUpdated(value);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) listener.OnNetDiagnoFinished(log.toString());
    }
}
