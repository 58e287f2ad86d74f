// Stand-in for Boxing's model.entity.BaseMedia (com.bilibili:boxing, not served) under its shrunken
// name: one chosen media file; b() = getSize, c() = getPath.
package com.bilibili.a.b.c;

public class b_2 {
    private final String path;
    private final long size;

    public b_2(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public long b() {
        return size;
    }

    public String c() {
        return path;
    }
}
