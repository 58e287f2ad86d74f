// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge, not served): carries one answer.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
