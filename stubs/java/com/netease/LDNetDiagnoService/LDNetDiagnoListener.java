// Stand-in for NetEase LDNetDiagnoService's LDNetDiagnoListener (not served): OnNetDiagnoFinished gets
// the whole log, OnNetDiagnoUpdated the new log text.
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
