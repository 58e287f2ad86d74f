// Stand-in for Boxing's loader.IBoxingCallback (com.bilibili:boxing, not served) under its shrunken
// name: a() = onSuccess, a(Exception) = onFail.
package com.bilibili.a.a;

public interface a_2 {
    void a();

    void a(Exception e);
}
