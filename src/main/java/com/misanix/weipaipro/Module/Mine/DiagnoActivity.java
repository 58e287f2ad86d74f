/*
 * Runs a network diagnosis against a fixed list of hosts, one after another, and collects the
 * reports into one text the user can copy. onCreate starts the first host. Each
 * OnNetDiagnoFinished appends the finished report and starts the next host, using currentIndex as
 * the count of runs started so far. OnNetDiagnoUpdated streams progress into the on-screen text
 * while a run is active. After the last host, a dialog copies the combined text to the clipboard
 * and closes the activity; onDestroy stops whatever run is still going.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.misanix.weipaipro.util.ActivityUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:网络诊断
 */

public class DiagnoActivity extends Activity implements LDNetDiagnoListener {

    private TextView resultView;
    private List<String> domains = new ArrayList<>();

    /**
     * Number of hosts whose diagnosis has started, so the host that just finished is
     * domains.get(currentIndex - 1).
     */
    private int currentIndex;

    /**
     * Only the most recent service is kept, since a new one is created for each host.
     */
    private LDNetDiagnoService diagnoTool;
    /**
     * Null until the first report arrives, then grows by one section for each later host that has
     * the marker.
     */
    private String resultText;

    public String getCarrierName() {
        // Maps a few SIM operator codes to fixed carrier labels; a null code or any other code
        // gives the fallback label.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        String operator = telephonyManager.getSimOperator();
        if (operator == null) {
            return "未知";
        }
        if (operator.equals("46000") || operator.equals("46002")) {
            return "移动";
        }
        if (operator.equals("46001")) {
            return "联通";
        }
        if (operator.equals("46003")) {
            return "电信";
        }
        return "未知";
    }

    @Override
    public void OnNetDiagnoFinished(String s) {
        // The first report is kept whole, header included; later reports are cut to start at the
        // DNS result section, which keeps their header out of the combined text.
        if (currentIndex == 1) {
            resultText = s;
        } else {
            int start = s.indexOf("DNS解析结果");
            // A later report without that marker is left out of the combined text, but the chain
            // still moves on to the next host.
            if (start >= 0) {
                s = s.substring(start);
                resultText += String.format("诊断域名 %s...\n\n%s", domains.get(currentIndex - 1), s);
            }
        }


        // Trace with five hosts: onCreate leaves currentIndex at 1. Each finish starts the next
        // host and increments the count. When the fifth report arrives, currentIndex equals the
        // size 5, so the dialog is shown.
        if (currentIndex < domains.size()) {
            startDiagnosis(domains.get(currentIndex));
            currentIndex++;
        } else {
            // Not cancelable, so the only way out is the button, which copies the trimmed text and
            // finishes.
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("演示网络诊断")
                    .setMessage("点击确定复制诊断结果")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText(null, resultText.trim()));
                            ToastUtils.showToast("复制成功!");
                            dialogInterface.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void OnNetDiagnoUpdated(String s) {
        // Appends rather than replaces, so the screen shows every host's progress in order.
        String result = resultView.getText().toString();
        resultView.setText(result + s);
    }

    public void startDiagnosis(String domain) {
        diagnoTool = new LDNetDiagnoService(
                getApplicationContext(),
                "demoapp",
                "演示",
                ActivityUtil.getVersionName(this),
                Account.id(),
                DeviceUtil.getDeviceId(this),
                domain,
                getCarrierName(),
                "-",
                "-",
                "-",
                this);
        diagnoTool.setIfUseJNICTrace(true);
        // Runs in the background; results come back only through the two listener callbacks on
        // this activity.
        diagnoTool.execute(new String[0]);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagno);
        resultView = (TextView) findViewById(R.id.text);

        domains.add("pay.demoapp.example");
        domains.add("enc.demoapp.example");
        domains.add("203.0.113.146");
        domains.add("aliv.demoapp.example");
        domains.add("video.demoapp.example");

        currentIndex = 0;
        if (currentIndex < domains.size()) {
            startDiagnosis(domains.get(currentIndex));
            currentIndex++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (diagnoTool != null) {
            // Only the run in progress can still be active, because each next host starts only
            // after the previous one finished.
            diagnoTool.stopNetDialogsis();
            diagnoTool = null;
        }
    }
}
