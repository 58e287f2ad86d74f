// Stand-in for Boxing's model.entity.BaseMedia (com.bilibili:boxing, not served): one chosen media file.
package com.bilibili.boxing.model.entity;

public class BaseMedia {
    private final String path;
    private final long size;

    public BaseMedia(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
