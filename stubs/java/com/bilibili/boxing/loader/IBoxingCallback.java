// Stand-in for Boxing's loader.IBoxingCallback (com.bilibili:boxing, not served).
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
