// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the render targets registered per stream key; no frames ever arrive here. */
public class TXRtmpApi {
    private static final Map<String, b_2> RENDERERS = new ConcurrentHashMap<>();

    /** A render target: receives a decoded frame (width, height, texture). */
    public interface b_2 {
        void a(int width, int height, int texture);
    }

    public static void addRenderNotify(String key, b_2 target) {
        if (key != null && target != null) RENDERERS.put(key, target);
    }

    public static void delRenderNotify(String key) {
        if (key != null) RENDERERS.remove(key);
    }
}
