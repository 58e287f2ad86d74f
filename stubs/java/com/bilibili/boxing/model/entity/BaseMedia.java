// Stand-in for Boxing's model.entity.BaseMedia (com.bilibili:boxing, not served): one chosen media file.
package com.bilibili.boxing.model.entity;

import com.bilibili.a.b.c.b_2;

public class BaseMedia extends b_2 {
    public BaseMedia(String path, long size) {
        super(path, size);
    }

    public String getPath() {
        return c();
    }

    public long getSize() {
        return b();
    }
}
