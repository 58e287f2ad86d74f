// Stand-in for NetEase LDNetDiagnoService's LDNetDiagnoListener (not served) under its shrunken name:
// a(String) = OnNetDiagnoFinished (the whole log), b(String) = OnNetDiagnoUpdated (new log text).
package com.netease.LDNetDiagnoService;

public interface b_2 {
    void a(String log);

    void b(String log);
}
